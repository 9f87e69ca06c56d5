package com.welnotix.launcher;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the settings and editor screens. Subclasses only override the lifecycle and use
 * registerForActivityResult, so it adds nothing to AppCompatActivity.
 */
public class BaseActivityOverlayNotification extends AppCompatActivity {
}
