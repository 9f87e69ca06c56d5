/*
 * A horizontal row with a grey title on the left and an icon on the right whose visibility marks
 * the row as chosen. Both constructors run initView, which reads the title from the layout's
 * attributes and builds the two children. After that, setEna only toggles the icon.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class ViewChances extends LinearLayout {
    public ImageView icon;

    public ViewChances(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ViewChances);
        // Index 0 is the first attribute of the ViewChances styleable. The result is null when the
        // layout leaves it unset.
        String title = types.getString(0);
        types.recycle();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TextM textTitle = new TextM(context);
        textTitle.setText(title);
        textTitle.setTextColor(Color.parseColor("#939393"));
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 lets the title fill whatever space the icon leaves.
        LayoutParams paramsTitle = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        addView(textTitle, paramsTitle);

        icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_choose_theme);
        // The cast happens before doubling, so a dimension of 21.5 becomes 21 and then 42. A
        // quarter of that, 10, pads each side of the icon.
        int size = (int) context.getResources().getDimension(R.dimen.size_image)*2;
        icon.setPadding(size/4,size/4,size/4,size/4);
        LayoutParams paramsIcon = new LayoutParams(size,size);
        addView(icon, paramsIcon);
    }

    public ViewChances(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setEna(boolean checked) {
        // INVISIBLE rather than GONE keeps the icon's space, so the title width stays the same
        // either way.
        if(checked) icon.setVisibility(View.VISIBLE);
        else icon.setVisibility(View.INVISIBLE);
    }
}
