/*
 * Shows the saved wallpaper configurations in a horizontal list, lets the user switch, delete or
 * edit them, and slides a picker panel up over the list to add new ones. WallpaperListView builds
 * the list screen and handles item callbacks, while the activity owns the two constraint states
 * that hide or show the picker. Both the picker and the edit action go through
 * chooseWallpaperListener, which opens ActivityEditTheme after the interstitial request. The
 * editor's JSON result returns through handleEditResult into saveWallpaper, which persists the
 * list and restarts the service when the active config changed. screenDimens must be set before
 * WallpaperListView is built, because its constructor reads it.
 */
package com.welnotix.launcher.ui.theme.theme_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.SelectableWallpaperAdapter;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ThemeItemListener;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LocationCallback;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;
import com.welnotix.remiads.utils.AppUtils;

import mirevel.InterstitialManager;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.LockScreenDialog;
import app.dialog.LoadingDialog;

import app.model3.WidgetConfig;

import app.widget4.WallpaperPickerView;
import app.widget4.WidgetActionListener;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import weather.WeatherData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivitySettingWallpaper extends AppCompatActivity {

    /**
     * Inner class so it can read the activity's screenDimens and call onBackPressed, beginChange
     * and startService directly; the adapter reports item taps and edits back to it through
     * ThemeItemListener.
     */
    public class WallpaperListView extends RelativeLayout implements ThemeItemListener {

        /**
         * Same list instance the adapter displays, so each add or remove here must be followed by
         * the matching notifyItem call; mutations and the background file scan synchronize on it.
         */
        public final ArrayList<WidgetConfig> wallpapers;
        public final SelectableWallpaperAdapter wallpaperAdapter;
        public final RecyclerView wallpaperRecycler;
        public final VideoView previewVideo;

        /**
         * Id of the config currently in use, read from PrefsStore and changed only in onUse.
         */
        public int selectedId;

        @SuppressLint("ResourceType")
        public WallpaperListView(Context context) {
            super(context);
            // Read before the adapter is created, since the adapter receives it to mark the active
            // item.
            selectedId = PrefsStore.getThemeChoose(context);
            // Sizes are fractions of the smaller screen side; at 1080 px smallSize is 10 and size
            // is 108.
            int screenSize = LauncherUtils.getMinScreenDimension(context);
            int smallSize = screenSize / 100;
            int size = screenSize / 10;
            ImageView button = new ImageView(context);
            button.setPadding(smallSize, smallSize, smallSize, smallSize);
            // Id 100 is the anchor the title and the scroll view are positioned against.
            button.setId(100);
            button.setOnClickListener(this::onBackClick);
            button.setImageResource(R.drawable.ic_back_black);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(size, size);
            // The top margin adds the third entry of the activity's screenDimens, which onCreate
            // fills before this constructor runs.
            buttonParams.setMargins(0, smallSize + screenDimens[2], 0, smallSize);
            addView(button, buttonParams);
            TextView textView = new TextB(context);
            textView.setText(R.string.wallpaper);
            textView.setTextColor(Color.parseColor("#121212"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 4.3f) / 100);
            // Aligned to the back button's top and bottom so the title is vertically centred on it
            // and horizontally centred in the screen.
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            textViewParams.addRule(RelativeLayout.ALIGN_TOP, button.getId());
            textViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, button.getId());
            textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(textView, textViewParams);
            ScrollView scrollView = new ScrollView(context);
            OverScrollDecoratorHelper.setUpOverScroll(scrollView);
            // Filling the viewport stretches the content column to the screen height, so the
            // weighted spacer at the end can take the leftover space.
            scrollView.setFillViewport(true);
            LayoutParams scrollViewParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            scrollViewParams.addRule(RelativeLayout.BELOW, button.getId());
            addView(scrollView, scrollViewParams);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setBackgroundColor(Color.WHITE);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setId(101);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(createDivider(), FrameLayout.LayoutParams.MATCH_PARENT, 1);
            TextL textView2 = new TextL(context);
            textView2.setText(R.string.my_wallpaper);
            textView2.setPadding(0, smallSize * 3, 0, smallSize * 2);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 4.0f) / 100);
            textView2.setTextColor(Color.parseColor("#a2a2a2"));
            linearLayout.addView(textView2, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            wallpapers = PrefsStore.getSettings(context);
            wallpaperRecycler = new RecyclerView(context);
            wallpaperRecycler.setId(101);
            // The adapter gets the shared list and the active id, and reports taps to this view.
            wallpaperAdapter = new SelectableWallpaperAdapter(context, wallpapers, selectedId, this);
            wallpaperRecycler.setAdapter(wallpaperAdapter);
            wallpaperRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            wallpaperRecycler.setHasFixedSize(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // At 1080 px marginMeasure is 43, used for the list's bottom margin and the inset
            // divider.
            int marginMeasure = screenSize / 25;
            layoutParams.setMargins(0, 0, 0, marginMeasure);
            linearLayout.addView(wallpaperRecycler, layoutParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(marginMeasure, 0, marginMeasure, 0);
            linearLayout.addView(createDivider(), params);
            LinearLayout addNewLayout = new LinearLayout(context);
            addNewLayout.setOnClickListener(this::onAddClick);
            addNewLayout.setOrientation(LinearLayout.HORIZONTAL);
            addNewLayout.setGravity(Gravity.CENTER_VERTICAL);
            int padding = screenSize / 20;
            addNewLayout.setPadding(padding, 0, padding, 0);
            // The add row is 13% of the smaller screen side tall, about 140 px at 1080.
            linearLayout.addView(addNewLayout, FrameLayout.LayoutParams.MATCH_PARENT, screenSize * 13 / 100);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_add_new_theme);
            addNewLayout.addView(imageView, padding, padding);
            TextView textView3 = new TextM(context);
            textView3.setTextColor(Color.parseColor("#3478f6"));
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 4.0f) / 100);
            textView3.setText(R.string.add_new_wallpaper);
            textView3.setPadding(smallSize * 2, 0, smallSize * 2, 0);
            addNewLayout.addView(textView3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearLayout.addView(createDivider(), FrameLayout.LayoutParams.MATCH_PARENT, 1);
            View view = new View(context);
            view.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            linearLayout.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, size);
            linearLayout.addView(createDivider(), FrameLayout.LayoutParams.MATCH_PARENT, 1);
            RelativeLayout previewLayout = new RelativeLayout(context);
            previewLayout.setBackgroundColor(Color.parseColor("#e3e3e9"));
            linearLayout.addView(previewLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int previewSize = screenSize * 14 / 100;
            previewVideo = new VideoView(context);
            previewVideo.setId(120);
            // Height keeps a 153:320 ratio to the width; with previewSize 151 the height is
            // 151*320/153 = 315 after integer division.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(previewSize, previewSize * 320 / 153);
            layoutParams2.setMargins(padding, padding, size, padding);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
            previewLayout.addView(previewVideo, layoutParams2);
            TextView textView4 = new TextB(context);
            textView4.setId(121);
            textView4.setTextColor(Color.parseColor("#121212"));
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 3.4f) / 100);
            textView4.setText(R.string.title_preview);
            RelativeLayout.LayoutParams textViewParams4 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Placed to the start of the video so the title text fills the space left of the
            // preview.
            textViewParams4.addRule(RelativeLayout.START_OF, previewVideo.getId());
            textViewParams4.setMargins(marginMeasure, marginMeasure, 0, smallSize);
            previewLayout.addView(textView4, textViewParams4);
            TextView textView5 = new TextM(context);
            textView5.setTextColor(Color.parseColor("#8e8e92"));
            textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 3.4f) / 100);
            textView5.setText(R.string.content_preview);
            RelativeLayout.LayoutParams textViewParams5 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textViewParams5.addRule(RelativeLayout.START_OF, previewVideo.getId());
            textViewParams5.addRule(RelativeLayout.BELOW, textView4.getId());
            textViewParams5.setMargins(marginMeasure, 0, 0, marginMeasure);
            previewLayout.addView(textView5, textViewParams5);
            linearLayout.addView(createDivider(), FrameLayout.LayoutParams.MATCH_PARENT, 1);
            view = new View(context);
            view.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
            view.setMinimumHeight(screenSize / 8);
            // Zero height with weight 1 makes this spacer absorb whatever height remains, but
            // never less than screenSize/8.
            linearLayout.addView(view, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1f));

            // The clip is loaded from a raw resource through an android.resource URI; looping can
            // only be set once the MediaPlayer is prepared.
            previewVideo.setVideoURI(Uri.parse("android.resource://" + ActivitySettingWallpaper.this.getPackageName() + "/" + R.raw.preview_video));
            previewVideo.setOnPreparedListener(mp -> mp.setLooping(true));
            // Starts the unused-file cleanup on a background thread as soon as the view exists.
            loadWallpapersAsync();
        }

        private void onBackClick(View view) {
            // Goes through the activity's override, so with the picker open this collapses it
            // instead of leaving.
            onBackPressed();
        }

        public final void onAddClick(View view) {
            beginChange();
        }

        // Removes files from the wallpaper directory that no saved wallpaper of type 5 or 1 refers to.
        private void deleteUnusedFiles() {
            // file.list returns null when the path is not a readable directory, and that case
            // skips the cleanup.
            String path = LauncherUtils.getWallpaperLockAltDir(getContext());
            File file = new File(path);
            String[] strings = file.list();
            if (strings != null && strings.length != 0) {
                for (String string : strings) {
                    boolean canDelete = true;
                    // The lock is held while scanning all configs for one file name so UI-thread
                    // adds and removes cannot change the list mid-iteration.
                    synchronized (wallpapers) {
                        for (WidgetConfig config : wallpapers) {
                            if (config.getItemBackground() != null && config.getItemBackground().paths != null
                                    && !config.getItemBackground().paths.isEmpty()) {
                                if (config.getType() == 5
                                        || config.getType() == 1) {
                                    boolean self = false;
                                    for (String path1 : config.getItemBackground().paths) {
                                        // A substring test: the file a.jpg is kept if any stored
                                        // path contains "a.jpg" anywhere, for example
                                        // "/dir/a.jpg".
                                        if (path1.contains(string)) {
                                            self = true;
                                            break;
                                        }
                                    }
                                    if (self) {
                                        canDelete = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A file survives only if some config of type 5 or 1 refers to it; paths in
                    // configs of other types do not protect it.
                    if (canDelete) {
                        new File(path + "/" + string).delete();
                    }
                }
            }
        }

        @Override
        public void onItemSelected(WidgetConfig config) {
            // Tapping the active wallpaper does nothing; tapping any other one asks to delete it.
            if (config.getId() == selectedId) {
                return;
            }
            new ConfirmDialog(getContext(), R.string.delete, R.string.delete_content, R.string.delete, new AgreeCallback() {
                @Override
                public void onAgree() {
                    synchronized (wallpapers) {
                        // The index is taken before removal because notifyItemRemoved needs the
                        // old position.
                        int i = wallpapers.indexOf(config);
                        wallpapers.remove(config);
                        wallpaperAdapter.notifyItemRemoved(i);
                    }
                    // The whole list is written back after the removal.
                    PrefsStore.setSettings(getContext(), wallpapers);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }

        @Override
        public void onItemEdited(WidgetConfig config) {
            new LockScreenDialog(getContext(), new LockScreenDialog.LockScreenListener() {
                @Override
                public void onUse() {
                    // Marks the config as active in the adapter and prefs, then restarts the
                    // service with the new choice.
                    selectedId = config.getId();
                    wallpaperAdapter.selectWallpaper(selectedId);
                    PrefsStore.setThemeChoose(ActivitySettingWallpaper.this, selectedId);
                    startWallpaperService();
                }

                @Override
                public void onEdit() {
                    // Editing reuses the picker's path, so the interstitial request runs before
                    // the editor opens.
                    chooseWallpaperListener.onSettingSelected(config);
                }
            }).show();
        }

        public void saveWallpaper(WidgetConfig config) {
            synchronized (wallpapers) {
                // An id of -1 marks a new config: it gets the highest existing id plus one, so ids
                // 0, 3, 1 give 4 and an empty list gives 0.
                if (config.getId() == -1) {
                    int maxID = -1;
                    for (WidgetConfig t : wallpapers) {
                        if (t.getId() > maxID) {
                            maxID = t.getId();
                        }
                    }
                    maxID++;
                    config.setId(maxID);
                    wallpapers.add(config);
                    // New entries are appended, so the inserted position and the scroll target are
                    // both the last index.
                    wallpaperAdapter.notifyItemInserted(wallpapers.size() - 1);
                    wallpaperRecycler.scrollToPosition(wallpapers.size() - 1);
                } else {
                    // An existing id is replaced at the same index to keep the item's position; if
                    // no id matches, the list is unchanged but still saved.
                    for (WidgetConfig t : wallpapers) {
                        if (t.getId() == config.getId()) {
                            int i = wallpapers.indexOf(t);
                            wallpapers.remove(t);
                            wallpapers.add(i, config);
                            wallpaperAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            PrefsStore.setSettings(getContext(), wallpapers);
            // The service is restarted only when the saved config is the active one.
            if (selectedId == config.getId()) {
                startWallpaperService();
            }
        }

        public final void loadWallpapersAsync() {
            // Only launches the file cleanup; the list itself was already loaded in the
            // constructor.
            new Thread(this::deleteUnusedFiles).start();
        }

        public final View createDivider() {
            View view = new View(getContext());
            // Callers set the height, normally 1 px, when adding the divider.
            view.setBackgroundColor(Color.parseColor("#a2a2a2"));
            return view;
        }

        public final void startWallpaperService() {
            Intent intent = new Intent(ActivitySettingWallpaper.this, ServiceControl.class);
            // Sends ServiceControl the fixed value 166 under the data_id_notification extra.
            intent.putExtra("data_id_notification", 166);
            startService(intent);
        }

        public void pausePreview() {
            // Called from the activity's onPause and onResume so the preview plays only while the
            // screen is visible.
            previewVideo.pause();
        }

        public void resumePreview() {
            previewVideo.start();
        }
    }

    /**
     * Shown during the weather fetch; onDestroy cancels it if it is still showing.
     */
    public LoadingDialog loadingDialog;

    public ActivitySettingWallpaper() {
        super();
    }

    /**
     * Only an OK result carrying a non-empty data_service string is used; a JSON parse failure is
     * ignored, and saveWallpaper decides from the id whether the config is new or a replacement.
     */
    private void handleEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String string = result.getData().getStringExtra("data_service");
            if (string != null && !string.isEmpty()) {
                try {
                    Type type = new WallpaperTypeToken(this).getType();
                    WidgetConfig wallpaper = new Gson().fromJson(string, type);
                    if (wallpaper != null) {
                        wallpaperList.saveWallpaper(wallpaper);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the picker is expanded, back collapses it instead of finishing the activity.
        if (inTransition) {
            chooseWallpaperListener.onCancel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Filled from PrefsStore.getSmallSizes in onCreate; index 2 is added as an extra top offset in
     * the list header and the expanded picker.
     */
    public int[] screenDimens;
    public WallpaperListView wallpaperList;
    /**
     * The two layout states: picker below the screen with the overlay gone, or picker raised over
     * the list with the overlay shown.
     */
    public ConstraintSet collapsedConstraints;
    public ConstraintSet expandedConstraints;
    public ConstraintLayout rootLayout;
    /**
     * True while the picker is expanded; set by beginChange and cleared by the listener's
     * onCancel.
     */
    public boolean inTransition;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flag;
        // Light status bar icons need API 23 and light navigation bar icons need API 26, so those
        // flags are added only at those levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flag);
        // Together with the transparent bars, this lets the layout draw under the status and
        // navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Must run before WallpaperListView is built, since its constructor reads screenDimens[2].
        screenDimens = PrefsStore.getSmallSizes(this);

        rootLayout = new ConstraintLayout(ActivitySettingWallpaper.this);
        wallpaperList = new WallpaperListView(this);
        wallpaperList.setId(5464);
        // Width and height 0 let the constraints below decide each child's size.
        rootLayout.addView(wallpaperList, 0, 0);

        View v = new View(this);
        v.setId(5466);
        // A translucent black overlay that dims the list while the picker is open.
        v.setBackgroundColor(Color.parseColor("#60000000"));
        rootLayout.addView(v, 0, 0);

        WallpaperPickerView wallpaperPickerView = new WallpaperPickerView(this);
        wallpaperPickerView.setId(5465);
        wallpaperPickerView.setChooseWallpaperResult(chooseWallpaperListener);
        rootLayout.addView(wallpaperPickerView, 0, 0);
        ConstraintSet constraintSet = new ConstraintSet();
        // The base set copies the current children and pins the list and overlay to all four
        // parent edges; both states are cloned from it.
        constraintSet.clone(rootLayout);
        constraintSet.connect(wallpaperList.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(wallpaperList.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(wallpaperList.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(wallpaperList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(v.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(v.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(v.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(v.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        collapsedConstraints = new ConstraintSet();
        expandedConstraints = new ConstraintSet();
        collapsedConstraints.clone(constraintSet);
        expandedConstraints.clone(constraintSet);

        // Picker sits below the screen, overlay hidden
        collapsedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        collapsedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        collapsedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        collapsedConstraints.setVisibility(v.getId(), View.GONE);

        // Picker slides up over the list, overlay shown
        expandedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        expandedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        expandedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // The raised picker stops below the top by minScreen/15 plus screenDimens[2]; at 1080 px
        // that is 72 px plus the offset.
        expandedConstraints.connect(wallpaperPickerView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                LauncherUtils.getMinScreenDimension(ActivitySettingWallpaper.this) / 15 + screenDimens[2]);
        expandedConstraints.setVisibility(v.getId(), View.VISIBLE);

        // Applied before setContentView so the first frame shows the picker hidden.
        collapsedConstraints.applyTo(rootLayout);
        setContentView(rootLayout);
        // Weather is fetched only when PrefsStore reports that a refresh is needed.
        if (PrefsStore.needsWeatherRefresh(this)) {
            loadWeatherWallpaper();
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Cancelling here keeps a still-open dialog from outliving the activity's window.
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        wallpaperList.pausePreview();
        super.onPause();
        InterstitialManager.getInstance().pauseAds(this);
    }

    @Override
    public void onResume() {
        wallpaperList.resumePreview();
        InterstitialManager.getInstance().resumeAds(this);
        super.onResume();
    }

    public final void loadWeatherWallpaper() {
        // Location is checked first, then the network; each failure shows a dialog whose retry
        // runs this method again and whose cancel finishes the activity.
        if (!LauncherUtils.isLocationAvailable(this)) {
            showErrorDialog(R.string.turn_on_location, R.string.error_location);
            return;
        } else if (!AppUtils.isNetworkAvailable(this)) {
            showErrorDialog(R.string.no_internet, R.string.error_internet);
            return;
        }
        loadingDialog = new LoadingDialog(this, getString(R.string.load_weather));
        // Not cancelable, so the user waits until the location callback closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        LauncherUtils.fetchLastLocation(this, new LocationCallback() {

            @Override
            public void onLocation(String[] latLong) {
                // The dialog closes as soon as the location arrives, before the weather request is
                // made.
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // latLong[0] and latLong[1] are passed on in that order, along with the city name
                // looked up for them.
                WeatherApi.fetchWeatherAsync(ActivitySettingWallpaper.this, latLong[0], latLong[1], LauncherUtils.getCityName(ActivitySettingWallpaper.this, latLong[0], latLong[1]), new Handler(message -> {
                    // Only message code 1 is treated as a result, and it is dropped if the
                    // activity is finishing, destroyed or being recreated.
                    if (message.what == 1 && !isDestroyed() && !isFinishing() && !isChangingConfigurations()) {
                        WeatherData weatherData = (WeatherData) message.obj;
                        if (weatherData != null) {
                            PrefsStore.setWeatherData(ActivitySettingWallpaper.this, weatherData, true);
                        }
                    }
                    // Returning true marks every message as handled.
                    return true;
                }));
            }

            @Override
            public void onError() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                LauncherUtils.showToast(ActivitySettingWallpaper.this, R.string.error);
            }
        });
    }

    public final void openEditor(WidgetConfig config) {
        Intent intent = new Intent(ActivitySettingWallpaper.this, ActivityEditTheme.class);
        // The config travels as JSON under data_service, the same key handleEditResult reads back.
        intent.putExtra("data_service", new Gson().toJson(config));
        editThemeLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> editThemeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleEditResult);

    /**
     * Both the fade and the bounds change run for 1 s with a decelerate factor of 3; this must be
     * called before applying a constraint set so that the change is animated.
     */
    public final void animateLayoutChange() {
        Transition transitionFade = new Fade();
        transitionFade.setInterpolator(new DecelerateInterpolator(3));
        transitionFade.setDuration(1000L);
        Transition transitionResize = new ChangeBounds();
        transitionResize.setInterpolator(new DecelerateInterpolator(3));
        transitionResize.setDuration(1000L);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(transitionFade);
        transitionSet.addTransition(transitionResize);
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
    }

    public final void showErrorDialog(int title, int message) {
        // Retry reruns the weather load, while cancel closes the whole activity.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, message, R.string.try_again, new AgreeCallback() {
            @Override
            public void onAgree() {
                loadWeatherWallpaper();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        confirmDialog.show();
    }

    public final void beginChange() {
        // The flag is set before the layout change so a back press during the animation already
        // collapses the picker.
        inTransition = true;
        animateLayoutChange();
        expandedConstraints.applyTo(rootLayout);
    }

    /**
     * Shared by the picker view and the edit dialog; onCancel collapses the picker and
     * onSettingSelected leads to the editor.
     */
    public final WidgetActionListener chooseWallpaperListener = new WidgetActionListener() {
        @Override
        public void onCancel() {
            inTransition = false;
            animateLayoutChange();
            collapsedConstraints.applyTo(rootLayout);
        }

        private void openEditorAfterAd(WidgetConfig config) {
            openEditor(config);
        }

        @Override
        public void onSettingSelected(WidgetConfig config) {
            // The editor is opened from the callback handed to the interstitial manager, not
            // directly.
            InterstitialManager.getInstance().requestShow(ActivitySettingWallpaper.this, () -> openEditorAfterAd(config));
        }

    };
}
