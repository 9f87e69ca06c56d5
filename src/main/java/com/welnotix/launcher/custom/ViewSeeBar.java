/*
 * A labeled slider: a vertical layout with a white caption over a styled SeekBar that runs 0 to
 * 100 by default. initView builds both children and attaches seekBarListener, which passes only
 * user-made changes to the listener set through setValueResult. setMax, setText and setValue act
 * on the children directly, so values set from code never reach that listener.
 */
package com.welnotix.launcher.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class ViewSeeBar extends LinearLayout {
    /**
     * Null until setValueResult is called. Drags made while it is null are dropped.
     */
    public OnValueChangeListener listener;
    public SeekBar seekBar;
    public TextM label;

    public ViewSeeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initView(AttributeSet attrs) {
        TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.ViewSeeBar);
        String stt = types.getString(0);
        types.recycle();

        setOrientation(VERTICAL);

        int pad = (int) getResources().getDimension(R.dimen._15dp);
        label = new TextM(getContext());
        // The caption is left empty when the layout omits the first ViewSeeBar attribute.
        if(stt!=null) label.setText(stt);
        label.setPadding(pad, 0, pad, 0);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(label, params);

        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        seekBar.setSplitTrack(false);
        seekBar.setThumb(getResources().getDrawable(R.drawable.custom_thumb));
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_style));
        // Side padding is a third larger than the caption's. A 15-pixel pad gives 20 pixels on
        // each side and 15 above and below.
        seekBar.setPadding(pad + pad/3, pad, pad + pad/3, pad);
        // seekBarListener is an instance field initializer, which Java runs right after super
        // returns, so it is already set when the constructor calls initView.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(seekBar, params1);
    }
    public ViewSeeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }
    public void setText(int id) {
        label.setText(id);
    }
    public void setValue(int value) {
        seekBar.setProgress(value);
    }

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Progress set from code, including through setValue, reports fromUser as false and
            // stops here.
            if(!b) return;
            if (i < 0) {
                i = 0;
            } else if (i > seekBar.getMax()) {
                i = seekBar.getMax();
            }
            if(listener!=null) {
                // The callback receives this ViewSeeBar rather than the inner SeekBar, so one
                // listener can tell several sliders apart.
                listener.onValueChanged(ViewSeeBar.this, i);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };
    public void setValueResult(OnValueChangeListener listener) {
        this.listener = listener;
    }
    public interface OnValueChangeListener{
        void onValueChanged(View view, int value);
    }
}
