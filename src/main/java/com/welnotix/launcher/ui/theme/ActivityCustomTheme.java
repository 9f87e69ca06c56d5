/*
 * Builds and saves a custom launcher theme from choices the user makes on one screen: a name,
 * cropped images for app icons, a mask shape, a cropped background, fonts and an accent colour.
 * The activity owns the shared ThemeConfig and the crop cache folder, and it routes picker and
 * UCrop results back into the inner editor view. When the user taps apply, the editor runs
 * saveTheme on a worker thread. saveTheme writes the background, thumbnail, preview, mask and
 * recoloured icons into a new theme folder, fills the config as it goes and finally serialises it
 * to theme.json. The worker reports progress, success or failure through a Handler, which shows
 * them on the UI thread, returns the theme name to the caller and finishes the activity.
 */
package com.welnotix.launcher.ui.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.ImagePicker;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.MediaSaver;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.ads.BannerView;
import com.yalantis.ucrop.UCrop;

import app.dialog.LoadingDialog;

import app.launcher.model.AppItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import app.data.AppEntry;
import app.data.FontStyle;
import app.data.FolderStyle;
import app.data.IconOtherStyle;
import app.data.LibraryStyle;
import app.data.NotificationStyle;
import app.data.ControlCenterStyle;
import app.data.SearchStyle;
import app.data.ThemeConfig;

import app.ui.adapter.ColorPickerAdapter;
import app.ui.adapter.MarkAdapter;
import app.ui.adapter.SelectableItemAdapter;

import app.ui.widgets.HeaderView;

import app.theme3.FontPicker;

import countdown2.CountdownRenderer;

public class ActivityCustomTheme extends BaseActivityOverlayNotification {
    /**
     * Shared between the activity and the editor; each save step fills in its own fields before
     * writeThemeJson serialises the whole object.
     */
    public ThemeConfig config;
    /**
     * Scratch folder for crop outputs; it is emptied in onCreate and again after a save, so files
     * in it only last one editing session.
     */
    public String cacheDir;
    /**
     * Destination of the most recent crop; it is set just before UCrop starts and read back when
     * the crop result arrives.
     */
    public String imagePath;
    public ThemeEditorView editor;

    /**
     * Runs a two-stage flow per image: the picker result (code 3 for an icon, 4 for the
     * background) starts a UCrop into a fresh timestamped file in cacheDir. The crop result
     * (UCrop.REQUEST_CROP for icons, 52 for backgrounds) then hands that file to the editor.
     * Cancelled or empty results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 3) {
                // Icon crops are forced to a square 256 by 256 output.
                imagePath = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                UCrop.of(data.getData(), Uri.fromFile(new File(imagePath)))
                        .withAspectRatio(256, 256)
                        .withMaxResultSize(256, 256)
                        .start(this);
            } else if (requestCode == 4) {
                imagePath = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                // The background crop uses the aspect ratio and maximum size stored by PrefsStore,
                // so the saved image matches those dimensions.
                int[] point = PrefsStore.getSmallSizes(this);
                // background crops come back with request code 52
                UCrop.of(data.getData(), Uri.fromFile(new File(imagePath)))
                        .withAspectRatio(point[0], point[1])
                        .withMaxResultSize(point[0], point[1])
                        .start(this, 52);
            } else {
                if (requestCode == UCrop.REQUEST_CROP) {
                    if (imagePath != null) {
                        // Applies to whichever app cell was tapped last (selectedItem).
                        editor.setItemImage(imagePath);
                    } else {
                        LauncherUtils.showToast(this, R.string.error);
                    }
                } else if (requestCode == 52) {
                    if (imagePath != null) {
                        editor.setBackgroundImage(imagePath);
                    } else {
                        LauncherUtils.showToast(this, R.string.error);
                    }
                }

            }
        }

    }

    /**
     * Creates a fresh config and clears leftover crop files before building the editor, so nothing
     * from an earlier session leaks into the new theme.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new ThemeConfig();
        cacheDir = LauncherUtils.getThemeCacheDir(this);
        LauncherUtils.deleteDirectoryAsync(cacheDir, false);
        editor = new ThemeEditorView(this);
        setContentView(editor);
    }

    /**
     * Each lifecycle callback forwards to the banner so the ad is paused, resumed and destroyed
     * together with the activity.
     */
    @Override
    public void onDestroy() {
        editor.bannerView.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        editor.bannerView.pauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        editor.bannerView.resumeAd();
    }

    /**
     * Editor UI and save pipeline. Fields filled by the user's choices (markPath, backgroundPath,
     * selectedColor, the items' icon paths) are read by the save steps on the worker thread.
     * Fields filled during saving (themeDir, backgroundBitmap, markBitmap) link those steps, which
     * is why saveTheme runs them in a fixed order.
     */
    public class ThemeEditorView extends HeaderView {
        public final BannerView bannerView;
        public final EditText nameEdit;

        public final Handler handler;
        public final SelectableItemAdapter itemAdapter;
        public final ArrayList<AppItem> items;
        public final ScrollView scrollView;
        public final ImageView backgroundView;
        public final FontPicker fontPicker;
        public final LoadingDialog loadingDialog;
        public String markPath, backgroundPath;
        public Bitmap backgroundBitmap;
        public Bitmap markBitmap;
        public AppItem selectedItem;
        public int selectedColor;
        public String themeDir;
        public String themeName;

        /**
         * Builds the layout top to bottom in a scroll view placed between the header and the apply
         * button: name field, icon grid, mask grid, background card, font picker and colour grid.
         * All sizes are fractions of the screen width; for a 1080 px wide screen, smallDP is 43,
         * the apply button is 118 px high and its text is 47.52 px.
         */
        @SuppressLint({"ResourceType", "NotifyDataSetChanged"})
        public ThemeEditorView(Context context) {
            super(context);
            loadingDialog = new LoadingDialog(context, getString(R.string.init_data));
            this.items = new ArrayList<>();
            this.markPath = "file:///android_asset/mark/circu.png";
            this.selectedColor = 0;
            setTitle(R.string.custom);

            int dp = getResources().getDisplayMetrics().widthPixels;
            int smallDP = 4 * dp / 100;
            showBackButton();
            bannerView = new BannerView(getContext());
            // The banner and apply button need ids because the apply button is positioned ABOVE
            // the banner and the scroll view ABOVE the apply button.
            bannerView.setId(98530);
            bannerView.loadAd("ca-app-pub-0000000000000000/0000000000");
            bannerView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Bottom margin equal to the stored navigation size keeps the banner clear of the
            // navigation area.
            bannerParams.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));
            addToCard(bannerView, bannerParams);

            TextView tvApply = new TextB(context);
            tvApply.setGravity(Gravity.CENTER);
            tvApply.setId(6546);
            tvApply.setText(R.string.ok_creative);
            tvApply.setTextColor(Color.WHITE);
            tvApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.4f * ((float) dp) / 100.0f);
            tvApply.setBackgroundResource(R.drawable.sel_tv_apply);
            tvApply.setOnClickListener(this::onSaveClick);
            RelativeLayout.LayoutParams tvApplyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 11 * dp / 100);
            tvApplyParams.addRule(RelativeLayout.ABOVE, bannerView.getId());
            tvApplyParams.setMargins(smallDP, smallDP, smallDP, smallDP / 2);
            addToCard(tvApply, tvApplyParams);

            scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            scrollViewParams.addRule(RelativeLayout.ABOVE, tvApply.getId());
            addToCard(scrollView, scrollViewParams);
            LinearLayout editLayout = new LinearLayout(context);
            editLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(editLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            addSectionTitle(R.string.name_theme, editLayout);
            this.nameEdit = new EditText(context);
            this.nameEdit.setHint(R.string.hint_name_theme);
            this.nameEdit.setHintTextColor(Color.parseColor("#afafaf"));
            this.nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.1f * ((float) dp) / 100.0f);
            // One twenty-fifth of the width, e.g. 43 px on a 1080 px screen, used as the standard
            // padding.
            int size10Dp = dp / 25;
            this.nameEdit.setPadding(size10Dp, size10Dp, size10Dp, size10Dp);
            this.nameEdit.setBackgroundColor(Color.TRANSPARENT);
            this.nameEdit.setTextColor(Color.BLACK);
            this.nameEdit.setTypeface(this.nameEdit.getTypeface(), Typeface.BOLD);
            this.nameEdit.setSingleLine();
            this.nameEdit.setEllipsize(TextUtils.TruncateAt.END);
            editLayout.addView(this.nameEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            addSectionTitle(R.string.icons, editLayout);
            RecyclerView rclIcon = new RecyclerView(context);
            // The adapter receives the starting mask path so cells can be shown with the current
            // mask; a tap on a cell opens the image picker for that app.
            itemAdapter = new SelectableItemAdapter(this.items, this.markPath, this::onItemClick);
            rclIcon.setAdapter(itemAdapter);
            rclIcon.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            editLayout.addView(rclIcon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Fills items in the background and refreshes the grid when loading completes; until
            // then the icon list is empty.
            AppLoader.loadAppListAsync(getContext(), items, itemAdapter::notifyDataSetChanged);


            addSectionTitle(R.string.mark, editLayout);
            ArrayList<String> iconList = new ArrayList<>();
            // Every file in the assets folder "mark" becomes a selectable mask, addressed by its
            // android_asset URL. If listing fails, the mask grid is left empty.
            try {
                String[] assetList = getContext().getAssets().list("mark");
                if (assetList != null && assetList.length > 0) {
                    for (String icon : assetList) {
                        iconList.add("file:///android_asset/mark/" + icon);
                    }
                }
            } catch (IOException ignored) {
            }
            RecyclerView rclIconMark = new RecyclerView(context);
            rclIconMark.setAdapter(new MarkAdapter(iconList, false, this::onMarkSelected));
            rclIconMark.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            editLayout.addView(rclIconMark, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            addSectionTitle(R.string.background, editLayout);
            CardView cardView = new CardView(context);
            cardView.setCardBackgroundColor(Color.WHITE);
            cardView.setCardElevation(((float) dp) / 50.0f);
            cardView.setRadius(((float) dp) / 70.0f);
            backgroundView = new ImageView(context);
            backgroundView.setImageResource(R.drawable.im_place_wallpaper);
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundView.setOnClickListener(this::onBackgroundClick);
            LinearLayout.LayoutParams rlBgParams = new LinearLayout.LayoutParams(dp / 3, dp / 3);
            rlBgParams.gravity = Gravity.END;
            rlBgParams.setMargins(size10Dp, size10Dp, size10Dp, size10Dp);
            editLayout.addView(cardView, rlBgParams);
            cardView.addView(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            addSectionTitle(R.string.font, editLayout);
            this.fontPicker = new FontPicker(context);
            this.fontPicker.setEdtName(this.nameEdit);
            editLayout.addView(this.fontPicker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            addSectionTitle(R.string.color, editLayout);
            RecyclerView rclColor = new RecyclerView(context);
            // A picked colour only sets selectedColor; it is read when the theme is saved.
            rclColor.setAdapter(new ColorPickerAdapter(context, this::onColorSelected));
            rclColor.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false));
            editLayout.addView(rclColor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Blank spacer, one twentieth of the width, so the last row is not flush with the
            // apply button.
            editLayout.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, dp / 20);
            // Handler(Callback) binds to the looper of the thread running this constructor, the UI
            // thread, so messages sent from the save thread are handled on the UI thread.
            this.handler = new Handler(this::handleMessage);
        }

        /**
         * Validates the name before saving. An empty name scrolls to the top and flashes the
         * field. Otherwise the name gets an underscore and the current millis appended, for
         * example "Blue_1700000000000", and is checked against the folder names already in the
         * custom theme directory. A match shows name_exists and stops.
         */
        public final void onSaveClick(View tv) {
            themeName = nameEdit.getText().toString();
            if (themeName.isEmpty()) {
                scrollView.smoothScrollTo(0, 0);
                nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_highlight));
                return;
            }
            themeName += "_" + System.currentTimeMillis();
            File dir = new File(LauncherUtils.getThemeCustomDir(getContext()));
            String[] results = dir.list();
            if (results != null && results.length > 0) {
                int length = results.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (results[i].equals(themeName)) {
                        LauncherUtils.showToast(ActivityCustomTheme.this, R.string.name_exists);
                        scrollView.smoothScrollTo(0, 0);
                        nameEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_highlight));
                        return;
                    } else {
                        i++;
                    }
                }
            }
            // Saving does file and bitmap work, so it runs on a new thread while the dialog blocks
            // the UI; the result comes back through handler.
            loadingDialog.show();
            new Thread(this::saveTheme).start();
        }

        /**
         * The order is required: createBackgroundImage sets themeDir and backgroundBitmap, and
         * createThumbnail loads markBitmap. createPreview and saveMarkImage read those, and
         * saveAppIcons recycles markBitmap, so it must be the last step that draws with it.
         * theme.json is written last so it holds every field set above.
         */
        private void saveTheme() {
            createBackgroundImage();
            createThumbnail();
            createPreview();
            saveMarkImage();
            applyColorToConfig();
            applyFontsToConfig();
            saveAppIcons();
            boolean isSave = writeThemeJson();
            sendStatus(R.string.clear_memory);
            // The crop files are no longer needed once their contents are copied into the theme
            // folder.
            LauncherUtils.deleteDirectoryAsync(ActivityCustomTheme.this.cacheDir, false);
            // Success is only signalled when the JSON was written; on failure writeThemeJson has
            // already sent message 2.
            if (isSave) {
                handler.sendEmptyMessage(1);
            }
        }

        /**
         * Stores the chosen asset URL for createThumbnail and passes it to the adapter.
         */
        private void onMarkSelected(String mark) {
            nameEdit.clearFocus();
            markPath = mark;
            itemAdapter.setQuery(mark);
        }

        private void onBackgroundClick(View v) {
            nameEdit.clearFocus();
            ImagePicker.pickImage(ActivityCustomTheme.this, 4);
        }

        private void onColorSelected(int color) {
            nameEdit.clearFocus();
            selectedColor = color;
        }

        /**
         * Remembers the tapped app before picking, because the crop result arrives later through
         * onActivityResult and is applied to selectedItem.
         */
        public final void onItemClick(int position) {
            nameEdit.clearFocus();
            selectedItem = items.get(position);
            ImagePicker.pickImage(ActivityCustomTheme.this, 3);
        }

        // 1: theme saved, 2: saving failed, otherwise: progress text in msg.obj
        private boolean handleMessage(Message msg) {
            // On success the theme name goes back to the caller under "action_data" with
            // RESULT_OK. On failure the partly written theme folder is deleted before finishing.
            if (msg.what == 1) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                LauncherUtils.showToast(getContext(), R.string.done);
                Intent intent = new Intent();
                intent.putExtra("action_data", themeName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (msg.what == 2) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                LauncherUtils.showToast(getContext(), R.string.error);
                LauncherUtils.deleteDirectoryAsync(themeDir, true);
                finish();
            } else {
                // Reached by sendStatus, which uses what 3 and puts the text in obj.
                loadingDialog.setMessageText((String) msg.obj);
            }
            return true;
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            ActivityCustomTheme.this.onBackPressed();
        }

        public final void addSectionTitle(int stringID, LinearLayout linearLayout) {
            int dp = getResources().getDisplayMetrics().widthPixels;
            TextView textView = new TextM(getContext());
            textView.setTextColor(Color.parseColor("#797979"));
            textView.setBackgroundColor(Color.parseColor("#F5F7FA"));
            int size10Dp = dp / 25;
            textView.setPadding(size10Dp, size10Dp, size10Dp, dp / 45);
            textView.setText(stringID);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.9f * ((float) dp) / 100.0f);
            linearLayout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Writes a masked PNG for each app that has a custom icon and records package-to-file
         * pairs in config.apps. The mask is drawn stretched to the icon's size, then the icon is
         * drawn with SRC_IN, so icon pixels survive only where the mask is opaque. An app whose
         * file fails to decode or save is skipped. config.apps is left untouched when no app has a
         * custom icon.
         */
        public final void saveAppIcons() {
            ArrayList<AppEntry> states = new ArrayList<>();
            for (AppItem item : items) {
                if (item.getPathIcon() != null && !item.getPathIcon().isEmpty()) {
                    // Label plus current millis keeps files from apps with the same label apart.
                    String name = item.getLabel() + System.currentTimeMillis() + ".png";
                    try {
                        Bitmap src = BitmapFactory.decodeFile(item.getPathIcon());
                        if (src != null) {
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(result);
                            canvas.drawBitmap(this.markBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
                            canvas.drawBitmap(src, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
                            LauncherUtils.savePngBitmap(this.themeDir + "/" + name, result);
                            result.recycle();
                            src.recycle();
                            states.add(new AppEntry(item.getPackageName(), name));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // markBitmap is released here, after its last use in the save pipeline.
            markBitmap.recycle();
            if (states.size() > 0) {
                config.apps = states;
            }
        }

        /**
         * Creates the theme folder (a single mkdir under the custom theme directory) and, if a
         * background was cropped, decodes it for the later drawing steps and copies the file as
         * imageBg.jpg. If any step throws, the bitmap and the partial file are discarded,
         * config.background stays unset, and the thumbnail and preview fall back to a solid
         * colour.
         */
        public final void createBackgroundImage() {
            this.themeDir = LauncherUtils.getThemeCustomDir(getContext()) + "/" + themeName;
            File dirFile = new File(themeDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            if (this.backgroundPath != null) {
                File fileBg = new File(this.themeDir + "/imageBg.jpg");
                try {
                    this.backgroundBitmap = BitmapFactory.decodeFile(this.backgroundPath);
                    fileBg.createNewFile();
                    MediaSaver.copyFile(new File(this.backgroundPath), fileBg);
                    config.background = "imageBg.jpg";
                } catch (Exception e) {
                    if (this.backgroundBitmap != null) {
                        this.backgroundBitmap.recycle();
                        this.backgroundBitmap = null;
                    }
                    if (fileBg.exists()) {
                        fileBg.delete();
                    }
                }
            }
        }

        /**
         * selectedColor 0 means no colour was picked: only textColor is set to white and the style
         * sections are left unset. Otherwise the RGB part is formatted without alpha, e.g.
         * 0xFF3366CC becomes "#3366CC", and that string is applied to every UI section style and
         * the text colour.
         */
        public final void applyColorToConfig() {
            if (selectedColor == 0) {
                config.textColor = "#ffffff";
            } else {
                String color = String.format("#%06X", selectedColor & 0xFFFFFF);
                config.library = new LibraryStyle(color);
                config.folder = new FolderStyle(color);
                config.dock = new LibraryStyle(color);
                config.notification = new NotificationStyle(color);
                config.controlCenter = new ControlCenterStyle(color);
                config.iconOther = new IconOtherStyle(color);
                config.textColor = color;
                config.search = new SearchStyle(color);
            }
        }

        /**
         * Copies the light, medium and bold fonts currently chosen in the picker into
         * config.fonts.
         */
        public final void applyFontsToConfig() {
            FontStyle builder = new FontStyle();
            builder.light = this.fontPicker.getLight();
            builder.medium = this.fontPicker.getMedium();
            builder.bold = this.fontPicker.getBold();
            config.fonts = builder;
        }

        /**
         * Serialises the whole config with Gson into theme.json in the theme folder. Any
         * IOException sends message 2 and returns false, which stops saveTheme from reporting
         * success.
         */
        public final boolean writeThemeJson() {
            String dataJson = new Gson().toJson(config);
            try {
                File infoFile = new File(this.themeDir + "/theme.json");
                infoFile.createNewFile();
                try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(infoFile))) {
                    writer.write(dataJson);
                }
                return true;
            } catch (IOException e) {
                this.handler.sendEmptyMessage(2);
                return false;
            }
        }

        /**
         * Stores the loaded mask as im_mark.png so the theme carries the shape used for its icons.
         */
        public final void saveMarkImage() {
            LauncherUtils.savePngBitmap(this.themeDir + "/im_mark.png", this.markBitmap);
            config.mark = "im_mark.png";
        }

        /**
         * Draws a 700 px wide preview of a home screen. Its height follows the background's aspect
         * ratio, e.g. 1080 by 1920 gives 700 by 1244, or the stored screen ratio when there is no
         * background. A translucent rounded dock spans x 18 to 682 and the bottom 169 px above an
         * 18 px margin. Up to 24 apps are drawn: the first four in the dock and the rest in a
         * four-column grid with labels.
         */
        public final void createPreview() {
            Bitmap src;
            Canvas canvas;
            if (this.backgroundBitmap != null) {
                src = Bitmap.createBitmap(700, (700 * this.backgroundBitmap.getHeight()) / this.backgroundBitmap.getWidth(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(src);
                canvas.drawBitmap(this.backgroundBitmap, null, new RectF(0.0f, 0.0f, (float) src.getWidth(), (float) src.getHeight()), null);
            } else {
                int[] point = PrefsStore.getSmallSizes(getContext());
                src = Bitmap.createBitmap(700, (point[1] * 700) / point[0], Bitmap.Config.ARGB_8888);
                canvas = new Canvas(src);
                canvas.drawColor(Color.parseColor("#5396FF"));
            }
            Paint paintRoundRec = new Paint(Paint.FILTER_BITMAP_FLAG);
            paintRoundRec.setStyle(Paint.Style.FILL);
            if (this.selectedColor == 0) {
                paintRoundRec.setColor(Color.parseColor("#bbbbbb"));
            } else {
                paintRoundRec.setColor(this.selectedColor);
            }
            // Alpha 90 of 255 makes the dock panel translucent; alpha is then restored to full for
            // the icons and labels.
            paintRoundRec.setAlpha(90);
            canvas.drawRoundRect(new RectF(18.0f, (float) (src.getHeight() - 187), (float) (src.getWidth() - 18), (float) (src.getHeight() - 18)), 63.636364f, 63.636364f, paintRoundRec);
            paintRoundRec.setAlpha(255);
            if (this.selectedColor == 0) {
                paintRoundRec.setColor(Color.WHITE);
            } else {
                paintRoundRec.setColor(this.selectedColor);
            }
            String medium = fontPicker.getMedium();
            // Keeps the part after the first slash, e.g. "fonts/a.ttf" becomes "a.ttf"; with no
            // slash indexOf returns -1 and the whole string is kept.
            medium = medium.substring(medium.indexOf("/") + 1);
            for (int i = 0; i < items.size() && i < 24; i++) {
                AppItem item = items.get(i);
                // Set again on every pass because the text branch below clears the xfermode, and
                // icons must be rendered through the mask with DST_IN.
                paintRoundRec.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Bitmap original = item.renderIconWithOverlay(this.markBitmap, null, paintRoundRec);
                if (i < 4) {
                    // Dock slots step 161 px (56 gap plus 105 icon): i = 0..3 gives left edges 56,
                    // 217, 378, 539, with the tops 155 px above the bottom.
                    float l = (float) ((56 * (i + 1)) + (105 * i));
                    float t = (float) (src.getHeight() - 155);
                    float r = l + ((float) 105);
                    float b = t + ((float) 105);
                    RectF dst = new RectF(l, t, r, b);
                    canvas.drawBitmap(original, null, dst, null);
                } else {
                    // Apps 4 to 23 fill 5 rows of 4 starting at y 140 with a 170 px row pitch;
                    // e.g. i = 23 gives row 4, col 3, at left 539 and top 820.
                    int row = (i - 4) / 4;
                    int col = (i - 4) % 4;

                    float  l = (float) (56 + col * 161);
                    float t = (float) (140 + row * 170);
                    float r = l +(float) 105;
                    float b = t +(float)105;

                    RectF dst = new RectF(l, t, r, b);
                    canvas.drawBitmap(original, null, dst, null);
                    // Labels must be drawn without DST_IN, otherwise the text would act as a mask
                    // instead of painting.
                    paintRoundRec.setXfermode(null);
                    // Each label is centred in a 105 px wide box from 115 to 145 px below the
                    // icon's top, using the medium font at 19.25 px.
                    CountdownRenderer.drawCenteredText(
                            getContext(),
                            canvas,
                            paintRoundRec,
                            item.getLabel(),
                            medium,
                            19.25f, new Rect((int) l, (int) (t + 115f), (int) (l + 105f), (int) (b + 40f)));
                }
                original.recycle();

            }
            LauncherUtils.saveBitmapAsJpeg(themeDir + "/im_preview.jpg", src);
            ArrayList<String> list = new ArrayList<>();
            list.add("im_preview.jpg");
            config.prev = list;
            src.recycle();
        }

        /**
         * Draws a 400 by 483 thumbnail showing up to 16 masked icons in a 4 by 4 grid. It also
         * loads markBitmap, which the later steps reuse. The background is used only when it is
         * taller than the 483:400 ratio: a 1080 by 1920 image is cropped to its top 1080 by 1304
         * and scaled down, while a square or landscape image gets the solid fill.
         */
        public final void createThumbnail() {
            Bitmap src = Bitmap.createBitmap(400, 483, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(src);
            if (this.backgroundBitmap == null || this.backgroundBitmap.getHeight() <= (this.backgroundBitmap.getWidth() * 483) / 400) {
                canvas.drawColor(Color.parseColor("#5396FF"));
            } else {
                canvas.drawBitmap(this.backgroundBitmap, new Rect(0, 0, this.backgroundBitmap.getWidth(), (this.backgroundBitmap.getWidth() * 483) / 400), new Rect(0, 0, 400, 483), null);
            }
            // Converts the asset URL back to an asset-relative path, e.g. the default becomes
            // "mark/circu.png".
            this.markBitmap = LauncherUtils.loadAssetBitmap(getContext(), this.markPath.replace("file:///android_asset/", ""));
            Paint paintRoundRec = new Paint(Paint.FILTER_BITMAP_FLAG);
            paintRoundRec.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            for (int i = 0; i < this.items.size() && i < 16; i++) {
                int row = i / 4;
                int col = i % 4;
                AppItem item = items.get(i);
                Bitmap result = item.renderIconWithOverlay(this.markBitmap, null, paintRoundRec);
                // Cells are 60 px with 32 px gaps: columns and rows start at 32, 124, 216 and 308,
                // ending at 368.
                int l = (32 * (col + 1)) + (60 * col);
                int t = (32 * (row + 1)) + (60 * row);
                int r = l + 60;
                int b = t + 60;
                Rect dst = new Rect(l, t, r, b);
                canvas.drawBitmap(result, null, dst, null);
                result.recycle();
            }
            LauncherUtils.saveBitmapAsJpeg(this.themeDir + "/thumb.jpg", src);
            config.thumb = "thumb.jpg";
            src.recycle();
        }

        /**
         * Runs on the save thread, so the text reaches the dialog only through the handler.
         */
        public final void sendStatus(int idRes) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = getString(idRes);
            handler.sendMessage(msg);
        }

        /**
         * Replacing the background deletes the previous crop file, so only the latest one is left
         * in cacheDir.
         */
        public void setBackgroundImage(String imagePath) {
            if (backgroundPath != null) {
                LauncherUtils.deleteFileAsync(backgroundPath);
            }
            this.backgroundPath = imagePath;
            Glide.with(getContext()).load(imagePath).into(backgroundView);
        }

        /**
         * Ignored if no app cell was tapped. A previous custom icon file for that app is deleted
         * before the new path is stored, and only that app's cell is refreshed.
         */
        public void setItemImage(String imagePath) {
            if (selectedItem == null) return;

            if (selectedItem.getPathIcon() != null && !selectedItem.getPathIcon().isEmpty()) {
                LauncherUtils.deleteFileAsync(selectedItem.getPathIcon());
            }
            selectedItem.setPathIcon(imagePath);
            itemAdapter.notifyItemChanged(items.indexOf(selectedItem));
        }
    }

}
