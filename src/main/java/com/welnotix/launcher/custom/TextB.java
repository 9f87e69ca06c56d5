/*
 * A TextView that sets an asset font when built and can later switch to a typeface taken from the
 * application object through applyAppTypeface.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.MyApp;

public class TextB  extends TextView {
    
    public TextB(Context context) {
        super(context);
        applyTypeface();
    }
    
    public TextB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }
    
    public TextB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
    
    public void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf");
        setTypeface(typeface);
    }
    /**
     * With a MyApp instance it takes typeface 3 from it. With null it reapplies the asset font, so
     * the view always ends with some font set.
     */
    public void applyAppTypeface(MyApp application) {
        if(application!=null) {
            Typeface typeface = application.getTypeface(3);
            setTypeface(typeface);
        }else {
            applyTypeface();
        }
        
    }
    
}
