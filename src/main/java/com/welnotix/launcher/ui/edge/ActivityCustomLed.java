/*
 * Edits one led theme against a live animated border preview. The theme arrives as Gson JSON in
 * the data_intent extra; when that is absent, empty or parses to null, the default theme is used.
 * The colour, style, title and shape panels all receive the same theme and preview to change in
 * place. Saving returns the theme as JSON under data_intent with RESULT_OK. Results from screens
 * opened by the title panel are routed back to it by request code.
 */
package com.welnotix.launcher.ui.edge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shape.panel.ColorPanel;
import app.shape.panel.ShapePanel;
import app.shape.panel.StylePanel;
import app.shape.panel.TitlePanel;
import app.ui.widget.AnimatedBorderView;
import app.widget.config2.ElementStyle;
import app.widget.config2.WidgetConfig;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.ads.BannerView;

import java.lang.reflect.Type;

public class ActivityCustomLed extends BaseActivityOverlayNotification {
    //    Declare view
    public BannerView adsView;
    public TitlePanel controller;
    public AnimatedBorderView ledPreview;
    public WidgetConfig theme;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String d = getIntent().getStringExtra("data_intent");
        if(d!=null&&!d.isEmpty()) {
            // The anonymous TypeToken subclass captures WidgetConfig as the target type for Gson.
            Type type = new TypeToken<WidgetConfig>() {
            }.getType();
            theme = new Gson().fromJson(d, type);
        }
        if (theme == null)
            theme = PrefsStore.getDefaultTheme(this);
        setContentView(R.layout.activity_edit);
//        Create the border led preview
        ledPreview = new AnimatedBorderView(this);
        ledPreview.setMyItem(theme);
        RelativeLayout rl = findViewById(R.id.rl_edit);
        // Inserted at child index 0 so the preview is drawn beneath the editor controls already in
        // rl_edit.
        rl.addView(ledPreview,0,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        setupViews();
        // The animation starts only after the panels have been attached to the preview, and
        // onDestroy stops it.
        ledPreview.startAnimation();
    }

    public final void setupViews() {
//        set on back click
        findViewById(R.id.im_back).setOnClickListener(this::onBackClick);
//        set on create click
        findViewById(R.id.tv_create).setOnClickListener(this::onSaveClick);
// Set name
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(theme.getName());
//        Create edit panels
        new ColorPanel(this, theme, ledPreview);
        new StylePanel(this, theme, ledPreview);
        // Only the title panel is kept in a field, because onActivityResult forwards icon and
        // style results to it.
        controller = new TitlePanel(this, theme, ledPreview);
        new ShapePanel(this, theme, ledPreview);
//        set up banner ad
        adsView = findViewById(R.id.v_ads);
        adsView.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public void onDestroy() {
        ledPreview.stopAnimation();
        adsView.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adsView.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adsView.resumeAd();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    public final void onSaveClick(View view) {
        Intent intent = new Intent();
        // The theme object, which the panels changed in place, is serialised as the result for the
        // caller.
        intent.putExtra("data_intent", new Gson().toJson(theme));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            // Request 3 returns an icon path and request 4 an ElementStyle as JSON; other codes
            // and non-OK results are ignored.
            if (requestCode == 3) {
                String path=data.getStringExtra("data_intent");
                if (path != null)
                    controller.onCustomIcon(path);
            } else if (requestCode == 4) {
                String string = data.getStringExtra("data_intent");
                if(!string.isEmpty()) {
                    Type type = new TypeToken<ElementStyle>() {
                    }.getType();
                    ElementStyle style = new Gson().fromJson(string, type);
                    if (style != null) {
                        controller.applyChange(style);
                    }
                }
            }
        }
    }
}
