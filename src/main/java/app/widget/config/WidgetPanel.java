/*
 * Provides the slide-up sheet shared by the widget configuration panels: a rounded white panel
 * with a header, a preview card, a tab bar, a RecyclerView of choices and a bottom action button.
 * bind must run first to supply the host workspace, the dimming overlay and the ConfigCallback.
 * Then bindData (a placed widget) or setConfig (a new item) sets apps and calls animateIn. Each
 * tab swaps the shared list between lazily built colour, font and avatar adapters, whose picks
 * come back through callbacks that subclasses override. A null pick asks the callback, behind a
 * storage-permission check, for an image, and onResult routes the returned path back.
 */
package app.widget.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AvatarAdapter;
import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.widget2.FolderActions;
import app.widget2.TabBarView;

import app.launcher.folder.DraggableCardView;

import app.launcher.model.WidgetItem;

import app.home2.SwipeListener;
import app.home2.WorkspaceLayout;

import app.color.ColorOption;

public class WidgetPanel extends RelativeLayout implements TabBarView.OnTabSelectedListener {

    /**
     * Sheet that holds all the content; the outer full-size layout receives the swipe gestures and
     * moves this sheet.
     */
    public final RelativeLayout panel;
    public final ImageView icon;
    public final TextM title;
    public final ImageView previewImage;
    public final TabBarView tabBar;
    public final RecyclerView list;

    public final LinearLayout addButton;

    /**
     * Preview card whose size animateIn sets from the widget area.
     */
    public final CardView previewCard;
    public WorkspaceLayout host;

    /**
     * Widget view being edited. It is null when the panel only received a new item through
     * setConfig, which changes what close does.
     */
    public DraggableCardView appData;
    /**
     * Item being configured; its area drives the preview size, the style grid columns and the
     * permission requests.
     */
    public WidgetItem apps;
    public ConfigCallback saver;
    public FolderActions overlay;
    /**
     * String resource id of the selected tab, 0 before the first selection; onTabSelected compares
     * against it to ignore reselection.
     */
    public int currentTab;

    public AvatarAdapter avatarAdapter;
    public FontAdapter fontAdapter;
    public ColorAdapter colorAdapter;


    @SuppressLint("ResourceType")
    public WidgetPanel(Context context) {
        super(context);

        // Swipe down or a tap slides the panel out. Swipe up or cancel springs it back to 0 over
        // 400 ms.
        SwipeListener swipeListener = new SwipeListener(context, new SwipeListener.SwipeCallback() {
            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onLongPress3() {

            }

            @Override
            public void onLongPressEnd() {

            }

            @Override
            public void onHorizontalScroll(float scrollX) {

            }

            @Override
            public void onVerticalScroll(float scrollY) {
                // Only downward drags move the sheet; negative scroll values are ignored, so the
                // sheet never rises above its resting position.
                if (scrollY >= 0) {
                    panel.setTranslationY(scrollY);
                }
            }

            @Override
            public void onSwipeDown() {
                slideOut();
            }

            @Override
            public void onSwipeUp() {
                onCancel();
            }

            @Override
            public void onCancel() {
                panel.animate()
                        .translationY(0)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator(1.3f))
                        .start();
            }


            @Override
            public void onClick() {
                slideOut();
            }
        });

        setOnTouchListener(swipeListener);
        // All sizes scale with screen width W. At W = 1080 the sheet starts 180 px from the top
        // (W/6), p16 margins are 60 px and the icon card side h1 is 86 px.
        int W = getResources().getDisplayMetrics().widthPixels;
        panel = new RelativeLayout(context);
        // Only the top corners are rounded, with a radius of 21% of W.
        panel.setBackground(LauncherUtils.createTopRoundedDrawable(Color.WHITE, W * 21 / 100));
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.setMargins(0, W / 6, 0, 0);
        addView(panel, p);

        int p16 = (int) (W * 5.6f / 100);
        int h1 = W * 2 / 25;
        // icon
        CardView cardView = new CardView(context);
        cardView.setCardElevation(W * 1.5f / 100);
        // The corner radius is 42/180 of the card side, about 20 px for an 86 px card.
        cardView.setRadius(h1 * 42f / 180);
        // Ids 600 to 603 let RelativeLayout rules here and in subclasses (for example BELOW 600)
        // place views relative to these.
        cardView.setId(600);
        LayoutParams p1 = new LayoutParams(h1, h1);
        p1.setMargins(p16, p16, p16 * 3 / 4, W * 3 / 100);
        panel.addView(cardView, p1);

        icon = new ImageView(context);
        icon.setId(599);
        icon.setImageResource(R.drawable.icon_app_launcher);

        cardView.addView(icon, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //title icon
        title = new TextM(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // Subclasses replace this text with their own title.
        title.setText(com.karumi.dexter.R.string.app_name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, W * 3.5f / 100);
        LayoutParams pTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        pTitle.addRule(END_OF, cardView.getId());
        pTitle.addRule(ALIGN_TOP, cardView.getId());
        pTitle.addRule(ALIGN_BOTTOM, cardView.getId());
        panel.addView(title, pTitle);


        //close
        ImageView imgClose = new ImageView(context);
        // The close icon only slides the panel out. It does not call close, so subclass write-back
        // and the deselection callback are skipped.
        imgClose.setOnClickListener(this::onCloseClick);
        imgClose.setBackgroundResource(R.drawable.bg_im_close);
        imgClose.setImageResource(R.drawable.ic_close_widget);
        int sz = W * 3 / 50;
        LayoutParams p3 = new LayoutParams(sz, sz);
        p3.addRule(ALIGN_PARENT_END);
        p3.setMargins(0, p16, p16, 0);
        panel.addView(imgClose, p3);


        // edit
        addButton = new LinearLayout(context);
        addButton.setId(601);
        addButton.setOrientation(LinearLayout.HORIZONTAL);
        // The bottom button calls close, the path through which subclasses commit their edits.
        addButton.setOnClickListener(this::onEditClick);
        addButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        addButton.setGravity(Gravity.CENTER);
        LayoutParams p4 = new LayoutParams(LayoutParams.MATCH_PARENT, W * 13 / 100);
        // When the navigation bar is shown the bottom margin doubles, to 120 px instead of 60 px
        // at W = 1080.
        if (PrefsStore.isNavigationBarShown(context)) {
            p4.setMargins(p16, W * 3 / 100, p16, p16 * 2);
        } else {
            p4.setMargins(p16, W * 3 / 100, p16, p16);
        }
        p4.addRule(ALIGN_PARENT_BOTTOM);
        panel.addView(addButton, p4);
        ImageView icEdit = new ImageView(context);
        icEdit.setImageResource(R.drawable.ic_edit);
        int iconSize = (int) (W * 4.4f / 100);
        addButton.addView(icEdit, iconSize, iconSize);
        TextView tvEdit = new TextM(context);
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, W * 4f / 100);
        tvEdit.setTextColor(Color.WHITE);
        tvEdit.setText(R.string.change_widget);
        int pEdit = (int) (W * 1.6f / 100);
        tvEdit.setPadding(pEdit, 0, pEdit, 0);
        addButton.addView(tvEdit, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        // preview
        RelativeLayout selImage = new RelativeLayout(context);
        selImage.setId(602);
        // The preview area is W/2 tall; the card inside gets its real size in animateIn.
        LayoutParams pSelImg = new LayoutParams(LayoutParams.MATCH_PARENT, W / 2);
        pSelImg.addRule(BELOW, cardView.getId());
        panel.addView(selImage, pSelImg);
        previewCard = new CardView(context);
        previewCard.setCardBackgroundColor(Color.WHITE);
        previewCard.setRadius(W / 21.6f);
        previewCard.setCardElevation(W / 17f);

        selImage.addView(previewCard, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewCard.addView(previewImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        int p24 = W / 50;
        tabBar = new TabBarView(context);
        tabBar.setId(603);
        tabBar.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#eeeeee"), W / 4f));
        LayoutParams pTabs = new LayoutParams(LayoutParams.MATCH_PARENT, W * 11 / 100);
        pTabs.addRule(BELOW, selImage.getId());
        pTabs.setMargins(p24, 0, p24, p24);
        panel.addView(tabBar, pTabs);

        list = new RecyclerView(context);
        LayoutParams pRec = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pRec.addRule(BELOW, tabBar.getId());
        // The list fills the space between the tab bar and the bottom button.
        pRec.addRule(ABOVE, addButton.getId());
        panel.addView(list, pRec);
    }

    private void detach() {
        // Removal is skipped if the panel is no longer a child of the host container.
        if (host.getRlAll().indexOfChild(WidgetPanel.this) != -1) {
            host.getRlAll().removeView(WidgetPanel.this);
        }
        // The callback is told of the dismissal each time a slide-out finishes.
        saver.onDismiss();
        // The overlay is used only when the host is not on page 0, the same check used by slideOut
        // and animateIn.
        if (host.getPageShow() != 0) overlay.setVisibility(View.GONE);
    }

    public void onAvatarPicked(String imgPath) {
        // A null path requests a new image through saveWithPermission with type 302; non-null
        // paths are left to subclasses.
        if (imgPath == null) saveWithPermission(302, apps.getArea());

    }

    /**
     * Does nothing here; panels with font tabs override it and tell the tabs apart by currentTab.
     */
    public void onFontPicked(String font) {

    }

    public void onColorPicked(int type, ColorOption wallPaper) {
        // A null option requests an image through saveWithPermission with type 301; real options
        // are handled by subclasses.
        if (wallPaper == null) saveWithPermission(301, apps.getArea());
    }


    public void setTextToTab(int[] ints) {
        // Tab ids are string resource ids, and the bar reports selections back to this panel's
        // onTabSelected.
        tabBar.setItems(ints, this);
    }

    @Override
    public void onTabSelected(int tab) {
        // Reselecting the current tab returns here, but a subclass override still runs its own tab
        // checks after super returns.
        if (tab == currentTab) return;
        currentTab = tab;
        if (tab == R.string.bg_color) {
            if (colorAdapter == null) {
                // One colour adapter serves both the background and the text-colour tabs. Its
                // boolean constructor argument comes from whichever tab creates it first;
                // showAllItems or showColorItems then decides what it lists.
                colorAdapter = new ColorAdapter(getContext(), false, this::onColorPicked);
            }
            // The adapter and grid are replaced only when another adapter was showing, so moving
            // between two colour tabs keeps the same ones.
            if (list.getAdapter() != colorAdapter) {
                list.setAdapter(colorAdapter);
                list.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
            }
            colorAdapter.showAllItems();
        } else if (tab == R.string.tv_color || tab == R.string.today || tab == R.string.other) {
            if (colorAdapter == null) {
                colorAdapter = new ColorAdapter(getContext(), true, this::onColorPicked);
            }
            if (list.getAdapter() != colorAdapter) {
                list.setAdapter(colorAdapter);
                list.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
            }
            colorAdapter.showColorItems();
        } else if (tab == R.string.font || tab == R.string.font_2) {
            if (fontAdapter == null) {
                // The font grid is built once, uses three columns and serves both font tabs.
                fontAdapter = new FontAdapter(getContext(), "AG", this::onFontPicked);
            }
            list.setAdapter(fontAdapter);
            list.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        } else if (tab == R.string.avatar) {
            if (avatarAdapter == null) {
                avatarAdapter = new AvatarAdapter(getContext(), this::onAvatarPicked);
            }
            // The avatar grid is built once and uses five columns; picks go to onAvatarPicked.
            list.setAdapter(avatarAdapter);
            list.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        }

    }

    public void close() {
        slideOut();
        // Only a new item, with no appData, reports deselection of apps to the host's listener.
        if (appData == null) host.widgetSelectionListener.onWidgetDeselected(apps);
    }

    public void slideOut() {
        // The overlay fades out alongside the sheet only when the host page is not 0.
        if (host.getPageShow() != 0)
            overlay.animate().alpha(0).setDuration(400).start();
        // The sheet drops by the host's full height over 400 ms, with its scale set back to 1, and
        // detach runs once the animation ends.
        panel.animate()
                .scaleX(1).scaleY(1).translationY(host.getHeight())
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(WidgetPanel.this::detach)
                .start();
    }

    public void onResult(String path, int requestCode) {
        // Request code 299 always goes to the avatar callback. Other codes are routed by tab: the
        // background tab treats the path as a colour pick, the avatar tab also adds it to the
        // avatar list, and other tabs ignore it.
        if (requestCode == 299) {
            onAvatarPicked(path);
        } else {
            if (currentTab == R.string.bg_color) {
                // The path is wrapped in a ColorOption with a null first argument and passed as a
                // colour pick of type 0.
                onColorPicked(0, new ColorOption(null, path));
            } else if (currentTab == R.string.avatar) {
                onAvatarPicked(path);
                if (avatarAdapter != null) avatarAdapter.addAvatar(path);
            }
        }
    }

    public void saveWithPermission(int type, int size) {
        // From Android 10 (API 29) the callback runs directly. Earlier versions first request
        // WRITE_EXTERNAL_STORAGE through Dexter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saver.onSelect(type, size);
        } else Dexter.withContext(getContext())
                .withPermission(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                ).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        saver.onSelect(type, size);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        // On denial only a toast is shown and the callback is not invoked.
                        LauncherUtils.showToast(getContext(), R.string.permission_denied);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // The rationale step continues the request without showing extra UI.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Must run before the panel is shown or closed, because animateIn, slideOut and detach all use
     * host, overlay and saver.
     */
    public void bind(WorkspaceLayout layoutHost, FolderActions folderActions, ConfigCallback saver) {
        this.host = layoutHost;
        this.overlay = folderActions;
        this.saver = saver;
    }

    public final void animateIn() {
        int W = getResources().getDisplayMetrics().widthPixels;
        int w1, h1;
        // Preview size is a square at 35% of W by default, 75.7% wide by 35% tall for area 8, and
        // a 45% square for area 16. At W = 1080 that gives 378x378, 817x378 and 486x486.
        w1 = (int) (W * 3.5f / 10);
        h1 = w1;
        if (apps.getArea() == 8) {
            w1 = (int) (W * 7.57f / 10);
        } else if (apps.getArea() == 16) {
            w1 = (int) (W * 4.5f / 10);
            h1 = w1;
        }
        RelativeLayout.LayoutParams p21 = new RelativeLayout.LayoutParams(w1, h1);
        p21.addRule(CENTER_IN_PARENT);
        previewCard.setLayoutParams(p21);

        //--------------------animate
        panel.setTranslationY(host.getHeight());
        // The sheet was placed one host height below its resting spot and eases up to 0 over 400
        // ms.
        panel.animate()
                .translationY(0)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
        // When the host page is not 0, the overlay is made visible and faded from 0 to 1 while the
        // sheet rises.
        if (host.getPageShow() != 0) {
            if (overlay.getVisibility() == View.GONE)
                overlay.setVisibility(View.VISIBLE);
            overlay.setAlpha(0);
            overlay.animate().alpha(1).setDuration(400).start();
        }
    }

    public void bindData(DraggableCardView view) {
        // Keeps the view so that close can tell a placed widget from a new item; apps is taken
        // from that view.
        appData = view;
        apps = (WidgetItem) view.getApps();
        animateIn();
    }

    public void setConfig(WidgetItem apps) {
        // appData is not set here, so close treats the item as new.
        this.apps = apps;
        animateIn();
    }

    private void onCloseClick(View view) {
        slideOut();
    }

    private void onEditClick(View view) {
        close();
    }

}
