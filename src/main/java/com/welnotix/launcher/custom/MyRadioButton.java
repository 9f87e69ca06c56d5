/*
 * A radio button that swaps in a font from the app's assets in each of its three constructors.
 * This runs after the superclass has read its XML attributes.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class MyRadioButton extends AppCompatRadioButton {
    
    public MyRadioButton(Context context) {
        super(context);
        applyTypeface();
    }
    
    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    
    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
    
    /**
     * Each call creates a fresh Typeface from the asset file rather than reusing a shared one.
     */
    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.ttf");
        setTypeface(typeface);
    }
}
