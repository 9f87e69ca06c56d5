/*
 * A TextView with an asset font set at construction, which applyAppTypeface can later replace with
 * one held by the application object.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.MyApp;

public class TextM extends TextView {
    public TextM(Context context) {
        super(context);
        applyTypeface();
    }

    public TextM(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TextM(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    public final void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.ttf");
        setTypeface(typeface);
    }

    /**
     * Uses typeface 2 from a non-null MyApp. For null it reapplies the constructor's asset font,
     * so some font is always applied.
     */
    public void applyAppTypeface(MyApp application) {
        if(application!=null) {
            Typeface typeface = application.getTypeface(2);
            setTypeface(typeface);
        }else {
            applyTypeface();
        }

    }
}
