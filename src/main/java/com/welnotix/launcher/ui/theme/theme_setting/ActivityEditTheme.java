/*
 * Hosts a full-screen editor for one theme configuration, which arrives as JSON under
 * "data_service". When Done is tapped, it returns the edited configuration as JSON under the same
 * key with RESULT_OK. onCreate parses the configuration into themeData and then builds
 * ThemeEditorView, which reads and changes that one shared object through getThemeData for every
 * preview, panel and widget change. Each settings area or bottom button opens a BasePanel subclass
 * that is given the activity, the configuration, the view and a shared overlay view. Back closes
 * an open panel before it leaves the activity. A picked image goes to a crop activity with request
 * code 3 and comes back through onActivityResult to onPathChosen.
 */
package com.welnotix.launcher.ui.theme.theme_setting;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.ui.ActionView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.CustomImageAdapter;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.utils.PrefsStore;
import com.yalantis.ucrop.UCrop;

import app.model3.BackgroundStyle;
import app.model3.WidgetConfig;

import app.widget4.RemovableWidgetView;

import app.theme.panels.BasePanel;
import app.theme.panels.ColorPanel;
import app.theme.panels.EmojiPanel;
import app.theme.panels.FontColorPanel;
import app.theme.panels.PhotoShufflePanel;
import app.theme.panels.WidgetPanel;
import app.theme.panels.WidgetPanel2;

import weather.WeatherData;

import androidx.core.content.PermissionChecker;

import weather.WeatherAnimView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityEditTheme extends AppCompatActivity {

    /**
     * Built in onCreate only after themeData parses. It stays null when onCreate finishes early,
     * which is why onDestroy checks it.
     */
    public ThemeEditorView editorView;
    /**
     * The single configuration shared by every panel and preview. It is parsed once, changed in
     * place and serialized back by saveAndFinish.
     */
    public WidgetConfig themeData;
    /**
     * The crop destination chosen for each pick. onActivityResult replaces it with the crop output
     * path when that result names one.
     */
    public String outputPath;
    public final ActivityResultLauncher<Intent> pickImageLauncher;

    public ActivityEditTheme() {
        // Registration happens at construction because the Activity Result API requires it before
        // the activity reaches STARTED. Every result is routed to onImagePicked.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onImagePicked(result)
        );
    }

    /**
     * Root editor view. RelativeLayout draws children in the order they are added, so the
     * constructor's add order is the stacking order: background or weather animation, ActionView
     * preview, Cancel and Done, the two settings panels, then bottom panel, overlay and widget
     * row, then the two bottom buttons.
     */
    public class ThemeEditorView extends RelativeLayout implements RemovableWidgetView.WidgetRemoveListener {

        public final View topPanel;
        public final View middlePanel;
        public final View bottomPanel;
        public final View overlayView;
        public final ActionView widgetPanel;
        public final LinearLayout widgetContainer;

        /**
         * The panel shown last, which onBackPressedInEditor hides. Each opener assigns it before
         * calling show() so back always closes the panel the user sees.
         */
        public BasePanel currentEditor;
        /**
         * Each editor panel is created on its first tap and reused afterward, so a panel keeps its
         * own state between openings.
         */
        public WidgetPanel widgetEditor;
        public ColorPanel colorEditor;
        public WidgetPanel2 alphaEditor;
        public FontColorPanel sizeEditor;
        public PhotoShufflePanel photoEditor;
        public EmojiPanel emojiEditor;
        public WeatherAnimView weatherView;

        /**
         * Mirrors the RemovableWidgetView children of widgetContainer, so highlight and color
         * changes can reach every widget.
         */
        public final ArrayList<RemovableWidgetView> widgetViews;
        public ImageView backgroundImage;

        /**
         * Sum of the getLayoutType sizes of the widgets in the row. It grows in addWidgetView and
         * shrinks in onWidgetRemove, and addWidgetChecked holds it within MAX_WIDGET_COUNT.
         */
        public int widgetWidthUsed;

        @SuppressLint("ResourceType")
        public ThemeEditorView(Context context) {
            super(context);

            setBackgroundColor(getResources().getColor(R.color.color_bg_main));

            WeatherData weatherData = PrefsStore.getDataWeather(context);
            widgetViews = new ArrayList<>();
            // Types 4 and 2 get no backgroundImage, so the field stays null for them, and
            // loadBackground skips those two types. For every other type it is the bottom child.
            int wallpaperType = getThemeData(ActivityEditTheme.this).getType();
            if (wallpaperType != 4 && wallpaperType != 2) {
                backgroundImage = new ImageView(context);
                backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Type 2 shows the animated weather view instead. Of the remaining types, only type 0
            // loads an image here.
            if (wallpaperType == 2) {
                weatherView = new WeatherAnimView(context);
                addView(weatherView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                weatherView.setDataWeather(weatherData);
            } else {
                if (wallpaperType == 0) {
                    // The system wallpaper is read only when storage permission is granted.
                    // Without permission, or when no wallpaper drawable is returned, the bundled
                    // default image is used.
                    if (PermissionChecker.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
                        if (drawable != null) {
                            backgroundImage.setImageDrawable(drawable);
                        } else {
                            backgroundImage.setImageResource(R.drawable.im_bg_def);
                        }
                    } else {
                        backgroundImage.setImageResource(R.drawable.im_bg_def);
                    }
                }
            }

            // Full-size preview placed above the background. Its setup call comes after the panels
            // and the overlay exist.
            widgetPanel = new ActionView(context);
            addView(widgetPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // All sizes below scale from screenMin, the shorter screen side. The third entry of
            // values is added to the top margin of both Cancel and Done.
            int[] values = PrefsStore.getSmallSizes(context);
            int screenMin = LauncherUtils.getMinScreenDimension(context);

            // With screenMin 1080 the button is 205 px wide (20520/100 truncated), its vertical
            // padding is 7 px and its text size is 41.04 px.
            int cancelWidth = screenMin * 19 / 100;
            TextView cancelText = new TextB(context);
            int margin = screenMin / 150;
            cancelText.setPadding(0, margin, 0, margin);
            cancelText.setText(R.string.cancel);
            cancelText.setOnClickListener(this::onCancelClicked);
            cancelText.setGravity(Gravity.CENTER_HORIZONTAL);
            cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenMin * 3.8f) / 100);
            cancelText.setTextColor(Color.parseColor("#a0000000"));
            cancelText.setBackgroundResource(R.drawable.sel_tv_done_wallpaper);
            LayoutParams cancelParams = new LayoutParams(cancelWidth, LayoutParams.WRAP_CONTENT);
            // With screenMin 1080, paddingSmall is 21 px as the side margin and paddingLarge is 5
            // px, which plus values[2] gives the top margin.
            int paddingSmall = screenMin / 50;
            int paddingLarge = screenMin / 200;
            cancelParams.setMargins(paddingSmall, paddingLarge + values[2], 0, 0);
            addView(cancelText, cancelParams);

            TextView doneText = new TextB(context);
            doneText.setPadding(0, margin, 0, margin);
            doneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenMin * 3.8f) / 100);
            doneText.setText(R.string.done);
            doneText.setOnClickListener(this::onDoneClicked);
            doneText.setGravity(Gravity.CENTER_HORIZONTAL);
            doneText.setTextColor(Color.parseColor("#a0000000"));
            doneText.setBackgroundResource(R.drawable.sel_tv_done_wallpaper);
            LayoutParams doneParams = new LayoutParams(cancelWidth, LayoutParams.WRAP_CONTENT);
            // Done mirrors Cancel on the opposite edge.
            doneParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            doneParams.setMargins(0, paddingLarge + values[2], paddingSmall, 0);
            addView(doneText, doneParams);

            // With screenMin 1080 the top panel is 86 px tall and 211 px from the top, and the
            // middle panel is 237 px tall and 315 px from the top. Both are inset 54 px on each
            // side.
            int panelTopHeight = (screenMin * 8) / 100;
            int panelTopMargin = (int) ((screenMin * 19.6f) / 100);
            int panelHorizontalMargin = screenMin / 20;
            topPanel = createPanel(panelTopHeight, panelTopMargin, panelHorizontalMargin);
            topPanel.setOnClickListener(this::onAlphaTabClicked);

            int middleHeight = (screenMin * 22) / 100;
            int middleMargin = (int) ((screenMin * 29.2f) / 100);
            middlePanel = createPanel(middleHeight, middleMargin, panelHorizontalMargin);
            middlePanel.setOnClickListener(this::onSizeTabClicked);

            widgetContainer = new LinearLayout(context);
            // A fixed id is needed so the bottom panel's ALIGN_TOP and ALIGN_BOTTOM rules can
            // refer to this row.
            widgetContainer.setId(ID_WIDGET);
            widgetContainer.setOrientation(LinearLayout.HORIZONTAL);
            widgetContainer.setGravity(Gravity.CENTER);

            LayoutTransition transition = new LayoutTransition();
            // CHANGING animates the remaining widgets sliding when
            // one is added or removed.
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.setDuration(550L);
            widgetContainer.setLayoutTransition(transition);

            // With screenMin 1080 the row is 248 px tall and starts 574 px from the top, just
            // below the middle panel, which ends at 315 + 237 = 552 px.
            int containerHeight = (screenMin * 23) / 100;
            int containerMargin = (int) ((screenMin * 53.2f) / 100);
            LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, containerHeight);
            containerParams.setMargins(0, containerMargin, 0, 0);
            addView(widgetContainer, containerParams);

            bottomPanel = new View(getContext());
            bottomPanel.setBackgroundResource(R.drawable.bg_view_setting);
            bottomPanel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while the overlay is visible, so a second editor cannot
                    // open on top of one that is already open.
                    if (overlayView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (widgetEditor == null) {
                        ThemeEditorView editorView = ThemeEditorView.this;
                        // overlayView is assigned further down, but it is read here only at click
                        // time, after the constructor has finished.
                        widgetEditor = new WidgetPanel(getActivity(), getThemeData(ActivityEditTheme.this), editorView, overlayView);
                    }
                    currentEditor = widgetEditor;
                    widgetEditor.show();
                    fadeOtherPanels(view);
                    // Every widget is switched to its highlighted background while this editor is
                    // open. onBackPressedInEditor clears it again.
                    for (RemovableWidgetView widgetView : widgetViews) {
                        widgetView.setBgWidget(true);
                    }
                }
            });

            LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            overlayParams.setMargins(panelHorizontalMargin, 0, panelHorizontalMargin, 0);
            // ALIGN_TOP and ALIGN_BOTTOM make this panel exactly as tall as the
            // widget row, as a backdrop.
            overlayParams.addRule(RelativeLayout.ALIGN_TOP, widgetContainer.getId());
            overlayParams.addRule(RelativeLayout.ALIGN_BOTTOM, widgetContainer.getId());
            // Inserting at the row's index puts this panel just beneath the widget row. The
            // overlay is then inserted at the row's new index, so the order becomes panel,
            // overlay, row. The overlay covers everything added before it, while the widget row
            // and the buttons added later stay above it and can still be tapped.
            addView(bottomPanel, indexOfChild(widgetContainer), overlayParams);

            overlayView = new View(context);
            overlayView.setVisibility(View.GONE);
            // Tapping the dimmed area acts like back and closes the open editor.
            overlayView.setOnClickListener(this::onOverlayClicked);
            addView(overlayView, indexOfChild(widgetContainer), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            widgetPanel.setup(LauncherUtils.getMinScreenDimension(context), getThemeData(ActivityEditTheme.this));

            // Restores the saved widgets through addWidgetView, which does not add them to
            // themeData again. This keeps the stored list free of duplicates and skips the size
            // budget check.
            if (getThemeData(ActivityEditTheme.this).getWidgetList() != null && !getThemeData(ActivityEditTheme.this).getWidgetList().isEmpty()) {
                for (int widgetType : getThemeData(ActivityEditTheme.this).getWidgetList()) {
                    addWidgetView(widgetType);
                }
            }

            // Runs after backgroundImage exists, since it loads into that view.
            loadBackground();

            // With screenMin 1080 each button is 129 px square with 21 px padding, sits 72 px from
            // its side edge and 154 px above the bottom.
            int buttonSize = screenMin * 12 / 100;
            int iconPadding = screenMin * 2 / 100;
            ImageView actionButton = new ImageView(context);
            actionButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            actionButton.setBackgroundResource(R.drawable.sel_im_action);
            actionButton.setColorFilter(Color.WHITE);
            actionButton.setOnClickListener(this::onActionClicked);
            LayoutParams actionParams = new LayoutParams(buttonSize, buttonSize);
            // Both buttons sit screenMin/7 above the bottom edge, which
            // is 154 px on a 1080 px screen.
            actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int actionMarginHorizontal = screenMin / 15;
            int actionMarginBottom = screenMin / 7;
            actionParams.setMargins(actionMarginHorizontal, 0, 0, actionMarginBottom);
            addView(actionButton, actionParams);

            ImageView colorButton = new ImageView(context);
            colorButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            colorButton.setBackgroundResource(R.drawable.sel_im_action);
            colorButton.setColorFilter(Color.WHITE);
            colorButton.setOnClickListener(this::onColorClicked);
            LayoutParams colorParams = new LayoutParams(buttonSize, buttonSize);
            colorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            colorParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            colorParams.setMargins(0, 0, actionMarginHorizontal, actionMarginBottom);
            addView(colorButton, colorParams);

            // Types 1 and 5 show a photo icon and type 3 shows a color icon. Type 4 shows an emoji
            // icon and is the only type that keeps the color button. Any other type hides both
            // buttons.
            int type = getThemeData(ActivityEditTheme.this).getType();
            if (type != 1) {
                if (type == 3) {
                    actionButton.setImageResource(R.drawable.ic_category_color);
                    colorButton.setVisibility(View.GONE);
                } else if (type == 4) {
                    actionButton.setImageResource(R.drawable.ic_category_emoji);
                    colorButton.setImageResource(R.drawable.ic_category_color);
                } else if (type != 5) {
                    actionButton.setVisibility(View.GONE);
                    colorButton.setVisibility(View.GONE);
                } else {
                    actionButton.setImageResource(R.drawable.ic_category_photo);
                    colorButton.setVisibility(View.GONE);
                }
            } else {
                actionButton.setImageResource(R.drawable.ic_category_photo);
                colorButton.setVisibility(View.GONE);
            }
        }

        /**
         * Sets RESULT_CANCELED and then goes through onBackPressed. If an editor is open, that
         * first tap only closes it and a second tap leaves.
         */
        private void onCancelClicked(View view) {
            ActivityEditTheme.this.setResult(RESULT_CANCELED);
            ActivityEditTheme.this.onBackPressed();
        }

        /**
         * Saves even while an editor panel is still open.
         */
        private void onDoneClicked(View view) {
            saveAndFinish();
        }

        /**
         * Opens the WidgetPanel2 editor and fades out the other two panels. onBackPressedInEditor
         * restores them.
         */
        private void onAlphaTabClicked(View view) {
            if (alphaEditor == null) {
                alphaEditor = new WidgetPanel2(ActivityEditTheme.this,
                        getThemeData(ActivityEditTheme.this), this, overlayView);
            }
            currentEditor = alphaEditor;
            alphaEditor.show();
            fadeOtherPanels(view);
        }

        private void onSizeTabClicked(View view) {
            if (sizeEditor == null) {
                sizeEditor = new FontColorPanel(ActivityEditTheme.this,
                        getThemeData(ActivityEditTheme.this), this, overlayView);
            }
            currentEditor = sizeEditor;
            sizeEditor.show();
            fadeOtherPanels(view);
        }

        /**
         * The panel is added as a child right away, so the order of createPanel calls decides
         * stacking.
         */
        public final View createPanel(int height, int topMargin, int horizontalMargin) {
            View panel = new View(getContext());
            panel.setBackgroundResource(R.drawable.bg_view_setting);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            params.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
            addView(panel, params);
            return panel;
        }

        private void onOverlayClicked(View view) {
            ActivityEditTheme.this.onBackPressed();
        }

        /**
         * Dispatches by theme type. Type 1 opens the image picker directly, type 3 does the same
         * as the color button, type 4 opens the emoji panel and type 5 opens the photo panel. Any
         * other type does nothing, and its button is hidden. Unlike the tab handlers, none of
         * these paths calls fadeOtherPanels.
         */
        public final void onActionClicked(View view) {
            int type = getThemeData(ActivityEditTheme.this).getType();
            if (type != 1) {
                if (type != 3) {
                    if (type == 4) {
                        if (emojiEditor == null) {
                            emojiEditor = new EmojiPanel(ActivityEditTheme.this,
                                    getThemeData(ActivityEditTheme.this), this, overlayView);
                        }
                        currentEditor = emojiEditor;
                        emojiEditor.show();
                    } else if (type == 5) {
                        if (photoEditor == null) {
                            photoEditor = new PhotoShufflePanel(ActivityEditTheme.this, getThemeData(ActivityEditTheme.this), this, overlayView, new CustomImageAdapter.OnImageActionListener() {
                                @Override
                                public void onAddClicked() {
                                    // The picked and cropped image reaches onPathChosen, which
                                    // appends it for type 5.
                                    LauncherUtils.launchImagePicker(pickImageLauncher);
                                }

                                @Override
                                public void onItemRemoved(String path) {
                                    // Reloads so the first remaining path, or the default image
                                    // when none remain, replaces the removed one.
                                    loadBackground();
                                }
                            });
                        }
                        currentEditor = photoEditor;
                        photoEditor.show();
                    }
                } else {
                    onColorClicked(view);
                }
            } else {
                LauncherUtils.launchImagePicker(pickImageLauncher);
            }
        }

        public void onColorClicked(View view) {
            if (colorEditor == null) {
                colorEditor = new ColorPanel(ActivityEditTheme.this,
                        getThemeData(ActivityEditTheme.this), this, overlayView);
            }
            currentEditor = colorEditor;
            colorEditor.show();
        }

        /**
         * Serializes the whole configuration under the same key onCreate reads, so the caller gets
         * back the object it passed in, now edited.
         */
        public final void saveAndFinish() {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data_service", new Gson().toJson(getThemeData(ActivityEditTheme.this)));
            ActivityEditTheme.this.setResult(RESULT_OK, resultIntent);
            ActivityEditTheme.this.finish();
        }

        /**
         * Loads the background image. Type 5 with no paths shows the default drawable. For other
         * types except 4 and 2, the first path wins; with no paths but some colors, a gradient is
         * built from colors, useRadian and angle. With paths [a, b], only a is shown.
         */
        public final void loadBackground() {
            BackgroundStyle background = getThemeData(ActivityEditTheme.this).getItemBackground();
            if (background == null) {
                return;
            }
            // The type 5 check comes first so that an empty photo set shows the default image
            // instead of leaving the last one on screen.
            if (getThemeData(ActivityEditTheme.this).getType() == 5 && background.getPaths().isEmpty()) {
                Glide.with(this).load(R.drawable.im_bg_def).into(backgroundImage);
            } else if (getThemeData(ActivityEditTheme.this).getType() != 4 && getThemeData(ActivityEditTheme.this).getType() != 2) {
                if (background.paths != null && !background.paths.isEmpty()) {
                    Glide.with(this).load(background.paths.get(0)).into(backgroundImage);
                } else if (background.colors != null && !background.colors.isEmpty()) {
                    backgroundImage.setImageDrawable(LauncherUtils.createColorGradient(background.colors, background.useRadian, background.angle));
                }
            }
        }

        /**
         * Fades the two panels that were not tapped to alpha 0 over 450 ms. Passing a view that is
         * none of the three fades all of them.
         */
        public final void fadeOtherPanels(View except) {
            if (except != topPanel) {
                topPanel.animate().alpha(0.0f).setDuration(450L).start();
            }
            if (except != middlePanel) {
                middlePanel.animate().alpha(0.0f).setDuration(450L).start();
            }
            if (except != bottomPanel) {
                bottomPanel.animate().alpha(0.0f).setDuration(450L).start();
            }
        }

        /**
         * Reloads the background and sets up the preview again from the current configuration, for
         * use after a panel changes it.
         */
        public void refreshContent() {
            loadBackground();
            widgetPanel.setup(LauncherUtils.getMinScreenDimension(getContext()), getThemeData(ActivityEditTheme.this));
        }

        /**
         * Adds a widget view without a budget check and without touching the configuration. Its
         * highlight follows the overlay's state, so a widget added while an editor is open matches
         * the others.
         */
        public final void addWidgetView(int widgetId) {
            int size = LauncherUtils2.getLayoutType(widgetId);
            widgetWidthUsed += size;
            RemovableWidgetView widgetView = new RemovableWidgetView(getContext());
            widgetView.setRemoveWidgetResult(this);
            widgetView.setWidget(widgetId, size, getThemeData(ActivityEditTheme.this).getColor());
            widgetView.setBgWidget(overlayView.getVisibility() == View.VISIBLE);
            widgetContainer.addView(widgetView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            widgetViews.add(widgetView);
        }

        public void addWidgetChecked(int widgetId) {
            int size = LauncherUtils2.getLayoutType(widgetId);
            // MAX_WIDGET_COUNT caps total size, not the number of widgets. With 3 units used, a
            // widget of size 2 makes 5, which is over 4, so a toast is shown and nothing is added.
            if (widgetWidthUsed + size <= MAX_WIDGET_COUNT) {
                addWidgetView(widgetId);
                getThemeData(ActivityEditTheme.this).addWidget(widgetId);
            } else {
                Toast.makeText(ActivityEditTheme.this, R.string.full, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Type 1 replaces the path list with the new path, and type 5 appends to it. Other types
         * ignore the path. In this file the picker is launched for type 5 only from photoEditor's
         * add callback, so photoEditor exists by the time this runs.
         */
        public void onPathChosen(String path) {
            BackgroundStyle background = getThemeData(ActivityEditTheme.this).getItemBackground();
            if (background == null) {
                return;
            }
            if (getThemeData(ActivityEditTheme.this).getType() == 1) {
                background.setPaths(path);
                loadBackground();
            } else if (getThemeData(ActivityEditTheme.this).getType() == 5) {
                background.addPath(path);
                photoEditor.onPhotoAdded();
                loadBackground();
            }
        }

        @Override
        public void onWidgetRemove(RemovableWidgetView widgetView) {
            int size = LauncherUtils2.getLayoutType(widgetView.getType());
            widgetWidthUsed -= size;
            getThemeData(ActivityEditTheme.this).removeWidget(widgetView.getType());
            widgetViews.remove(widgetView);
            // The view is removed only if it is still a child of the row.
            if (widgetContainer.indexOfChild(widgetView) != -1) {
                widgetContainer.removeView(widgetView);
            }
        }

        /**
         * Clears every widget highlight whatever the state. When no editor is open it returns
         * false so the activity handles back normally. Otherwise it hides the current editor,
         * brings all three panels back to full opacity over the same 450 ms used for fading, and
         * consumes the back press.
         */
        public boolean onBackPressedInEditor() {
            for (RemovableWidgetView widgetView : widgetViews) {
                widgetView.setBgWidget(false);
            }
            if (overlayView.getVisibility() != View.VISIBLE) {
                return false;
            }
            currentEditor.hide();
            topPanel.animate().alpha(1.0f).setDuration(450L).start();
            middlePanel.animate().alpha(1.0f).setDuration(450L).start();
            bottomPanel.animate().alpha(1.0f).setDuration(450L).start();
            return true;
        }

        /**
         * Applies the configuration's current color to every widget and then resets the preview.
         */
        public void onColorsChanged() {
            for (RemovableWidgetView widgetView : widgetViews) {
                widgetView.setColorWidget(getThemeData(ActivityEditTheme.this).getColor());
            }
            resetPreview();
        }

        public void resetPreview() {
            widgetPanel.reset();
        }

        public WeatherAnimView getWeatherView() {
            return weatherView;
        }
        
        final ActivityEditTheme getActivity() {
            return ActivityEditTheme.this;
        }
    }

    /**
     * A fixed view id for the widget row, used by the bottom panel's alignment rules.
     */
    public static final int ID_WIDGET = 68455;
    /**
     * A budget in getLayoutType size units: for example, two widgets of size 2 fill it.
     */
    private static final int MAX_WIDGET_COUNT = 4;

    /**
     * Ignores a cancelled pick or one with no data. Otherwise it sends the picked image to UCrop,
     * using request code 3, which onActivityResult handles.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        if (result.getData() == null) {
            return;
        }
        // Kept in a field for onActivityResult, which takes the path from the crop result instead
        // when that result names its output.
        outputPath = LauncherUtils.getWallpaperLockAltDir(this) + "/" + System.currentTimeMillis() + ".jpg";
        // The first two entries set the crop aspect ratio, and the result is limited to 1500 by
        // 1500 px.
        int[] previewSizes = PrefsStore.getSmallSizes(this);
        try {
            Uri destUri = Uri.fromFile(new File(outputPath));
            UCrop.of(result.getData().getData(), destUri)
                    .withAspectRatio(previewSizes[0], previewSizes[1])
                    .withMaxResultSize(1500, 1500)
                    .start(this, 3);
        } catch (Exception e) {
            // Fall back to a MediaStore content URI built from the picked item's id
            Cursor cursor = getContentResolver().query(result.getData().getData(),
                    new String[]{MediaStore.Images.Media._ID}, null, null, null);
            // Reads the first row's _ID and rebuilds an external images URI from it for a second
            // crop attempt.
            cursor.moveToFirst();
            long id = cursor.getLong(0);
            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cursor.close();
            Uri destUri = Uri.fromFile(new File(outputPath));
            UCrop.of(imageUri, destUri)
                    .withAspectRatio(previewSizes[0], previewSizes[1])
                    .withMaxResultSize(1500, 1500)
                    .start(this, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null && UCrop.getOutput(data) != null) {
                outputPath = UCrop.getOutput(data).getPath();
            }
            editorView.onPathChosen(outputPath);
        }
    }

    /**
     * These forwarders let code holding the activity, such as the panels, reach the editor view.
     */
    public void addWidget(int widgetType) {
        editorView.addWidgetChecked(widgetType);
    }

    public void onColorChanged() {
        editorView.onColorsChanged();
    }

    public void onResetPreview() {
        editorView.resetPreview();
    }

    public void onRefresh() {
        editorView.refreshContent();
    }

    @Override
    public void onBackPressed() {
        // An open editor takes the back press first. Only when none is open does the activity
        // close.
        if (editorView.onBackPressedInEditor()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lays the content out behind the transparent status and navigation bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Reads the configuration JSON. Malformed JSON finishes the activity before any view is
        // built.
        String dataJson = getIntent().getStringExtra("data_service");
        if (dataJson != null && !dataJson.isEmpty()) {
            try {
                Type type = new TypeToken<WidgetConfig>() {}.getType();
                themeData = new Gson().fromJson(dataJson, type);
            } catch (Exception ignored) {
                finish();
                return;
            }
        }

        // A missing or empty extra leaves themeData null, so the activity finishes instead of
        // building the editor.
        if (themeData == null) {
            finish();
            return;
        }

        editorView = new ThemeEditorView(this);
        setContentView(editorView);
    }

    @Override
    public void onDestroy() {
        // editorView can be null here when onCreate finished early.
        if (editorView != null && editorView.getWeatherView() != null) {
            editorView.getWeatherView().resetParticles();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only type 2 creates the weather view. Its animation is stopped while paused and
        // restarted in onResume.
        if (editorView.getWeatherView() != null) {
            editorView.getWeatherView().stopAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editorView.getWeatherView() != null) {
            editorView.getWeatherView().startAnimation();
        }
    }

    /**
     * A static accessor used throughout the view. It returns null before onCreate parses the
     * configuration.
     */
    public static WidgetConfig getThemeData(ActivityEditTheme theme) {
        return theme.themeData;
    }

}
