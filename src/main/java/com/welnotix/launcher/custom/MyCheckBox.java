/*
 * A checkbox that replaces its typeface with a font loaded from the app's assets. Each of the
 * three view constructors applies it right after the superclass has read its XML attributes.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

public class MyCheckBox extends AppCompatCheckBox {
    
    public MyCheckBox(@NonNull Context context) {
        super(context);
        applyTypeface();
    }
    
    public MyCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    
    public MyCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
    
    /**
     * Builds a new Typeface from the asset file on every call, so each instance reads the font
     * anew instead of sharing one.
     */
    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.ttf");
        setTypeface(typeface);
    }
}
