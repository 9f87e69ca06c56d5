/*
 * A picker for four screen styles, shown as a row of image tiles over a row of captions. Each tile
 * has a fixed id from 200 to 203, and clicking it highlights it through selectView and reports the
 * id to the listener set with setStyleResult. setStyle picks a tile by the same id and goes
 * through the same click path, so the listener also hears choices made from code. selectedView
 * tracks the single highlighted tile.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class ViewStyleScreen extends LinearLayout {
    public OnStyleChangeListener styleListener;
    /**
     * The tile that currently shows the chosen background. It is null before the first selection
     * and is the only one reset when another tile is picked.
     */
    public View selectedView;
    public ImageView ledView, notchView, holeView, infinityView;
    
    public ViewStyleScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * Highlights first and then notifies. A null listener is skipped, so selection works before
     * setStyleResult is called.
     */
    private void onClick(View v) {
        selectView(v);
        if(styleListener!=null) styleListener.onStyleChanged(v.getId());
    }
    
    public final void initView() {
        setOrientation(VERTICAL);
        int pad = (int) getResources().getDimension(R.dimen._10dp);
        
        LinearLayout styles = new LinearLayout(getContext());
        styles.setOrientation(HORIZONTAL);
        LayoutParams params0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(styles, params0);
        
        
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Tile height is the screen width, minus twice max_stroke and eleven pads, split four
        // ways. For a 1080-pixel screen, max_stroke 40 and pad 20, that is (1000 − 220) / 4 = 195
        // pixels.
        float dis = displayMetrics.widthPixels - getResources().getDimension(R.dimen.max_stroke) * 2;
        float paddings = pad*11;
        float sizes = (dis - paddings)/4;
        
        ledView = createStyleView(200, R.drawable.ic_default_led);
        // Zero width with weight 1 splits the row equally while the computed value fixes only the
        // height, so a tile is square only when the two happen to match.
        LayoutParams params1 = new LayoutParams(0, (int) sizes,1);
        params1.setMargins(pad,pad,pad,pad/2);
        styles.addView(ledView, params1);
        
        notchView = createStyleView(201, R.drawable.ic_notch);
        LayoutParams params = new LayoutParams(0, (int) sizes,1);
        params.setMargins(pad,pad,pad,pad/2);
        styles.addView(notchView, params);
        
        holeView = createStyleView(202, R.drawable.ic_hole);
        LayoutParams params2 = new LayoutParams(0, (int) sizes,1);
        params2.setMargins(pad,pad,pad,pad/2);
        styles.addView(holeView, params2);
    
        infinityView = createStyleView(203, R.drawable.ic_infinity);
        LayoutParams params3 = new LayoutParams(0, (int) sizes,1);
        params3.setMargins(pad,pad,pad,pad/2);
        styles.addView(infinityView, params3);
        
        LinearLayout titles = new LinearLayout(getContext());
        titles.setOrientation(HORIZONTAL);
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titles, params4);
        
        // All four captions share this one LayoutParams with weight 1, giving four equal columns
        // under the tiles.
        LayoutParams pararmsTit = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        titles.addView(createLabel(R.string.default_s),pararmsTit);
        titles.addView(createLabel(R.string.notch),pararmsTit);
        titles.addView(createLabel(R.string.hole),pararmsTit);
        titles.addView(createLabel(R.string.infinity),pararmsTit);
    }
    
    public final ImageView createStyleView(int id, int img) {
        ImageView styleView = new ImageView(getContext());
        // The view id is also the style code sent to the listener and matched in setStyle, so
        // these values must stay in step with setStyle's cases.
        styleView.setId(id);
        styleView.setImageResource(img);
        styleView.setBackgroundResource(R.drawable.bg_im_no_choose);
        styleView.setOnClickListener(this::onClick);
        return styleView;
    }
    public final TextM createLabel(int id) {
        TextM label = new TextM(getContext());
        label.setText(id);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return label;
    }
    public final void selectView(View selected) {
        // Resetting the previous tile first keeps exactly one tile highlighted. Picking the same
        // tile again just resets and re-highlights it.
        if(selectedView!=null) selectedView.setBackgroundResource(R.drawable.bg_im_no_choose);
        selected.setBackgroundResource(R.drawable.bg_im_choose);
        this.selectedView = selected;
    }
    
    public void setStyle(int id) {
        // Ids outside 200 to 203 match no case and cause neither a selection nor a callback.
        switch (id) {
            case 200:
                onClick(ledView);
                break;
            case 201:
                onClick(notchView);
                break;
            case 202:
                onClick(holeView);
                break;
            case 203:
                onClick(infinityView);
                break;
        }
    }
    
    public ViewStyleScreen(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    public interface OnStyleChangeListener{
        void onStyleChanged(int id);
    }
    
    public void setStyleResult(OnStyleChangeListener styleListener) {
        this.styleListener = styleListener;
    }
}
