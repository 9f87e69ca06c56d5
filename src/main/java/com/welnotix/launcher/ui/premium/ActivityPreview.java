package com.welnotix.launcher.ui.premium;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.premium.PremiumPreviewView;

/**
 * The premium preview: basic against premium features, with a button to the purchase screen.
 * Its whole content is a PremiumPreviewView.
 */
public class ActivityPreview extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PremiumPreviewView(this));
    }

    public void closePreview() {
        finish();
    }
}
