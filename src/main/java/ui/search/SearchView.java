/*
 * Builds a full-screen search panel: a search bar pinned to the bottom, and above it a scrollable
 * column with a suggestion grid, a shortcuts list, an app search list, contacts and a swipe area.
 * Every change to the search text goes through filter to all four result views and switches the
 * action icon between microphone and delete. showPanel and hidePanel fade the panel and its shade,
 * and they show or hide the keyboard after a 200 ms delay; swipes on the touch area and overscroll
 * on the result column also move focus or close the panel. setCallbacks must run before setup,
 * because setup hands the current listener to the result views; setup must run before applyTheme,
 * setData, filter and the show or hide calls, because those use the views it creates. A contact
 * result opens a PopupResultView through showResults, which is detached again once the popup's
 * dismiss callback fires.
 */
package ui.search;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

import app.anim.Interpolators;
import app.data.ThemeConfig;
import app.home2.SwipeListener;
import app.panel.CategoryPanel;
import phone.PhoneNumber;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.search.AppSearchView;
import app.search.ContactsSearchView;
import app.search.ShortcutsView;
import app.search.SuggestionPanel;
import app.widget2.FolderActions;
import app.widget2.TouchableIconView;

import java.util.ArrayList;

public class SearchView extends RelativeLayout {

    public SuggestionPanel appGrid;
    public ContactsSearchView contactList;
    public ShortcutsView fileList;
    public AppSearchView shortcutList;
    public SearchCallback listener;
    public EditText searchInput;
    public LinearLayout searchBar;
    public ImageView actionIcon;
    public FolderActions shade;
    public MyApp app;
    /**
     * Stored by showPanel; hidePanel fades the shade only when this is non-zero.
     */
    public int mode;
    /**
     * Tracks which drawable the action icon shows, so the icon is only reset when it actually
     * changes.
     */
    public int iconRes;
    public PopupResultView resultPopup;

    /**
     * 70% of the screen width (756 px at 1080 px wide); it sets the touch area's minimum height
     * and scales drag distances in onDrag.
     */
    public final int panelWidth = getResources().getDisplayMetrics().widthPixels*7/10;

    public SearchView(Context context) {
        super(context);
        touchArea = new View(context);
        touchArea.setMinimumHeight(panelWidth/2);
        // These gestures act on the area below the result lists, which setup adds at the end of
        // the scrolling column.
        touchArea.setOnTouchListener(new SwipeListener(context, new SwipeListener.SwipeCallback() {
            @Override
            public void onSwipeDown() {
                searchInput.requestFocus();
                AppLauncher.showKeyboard(getContext(), searchInput);
                // Undoes any downward offset left by onVerticalScroll while the keyboard comes up.
                animate()
                        .translationY(0)
                        .setDuration(400)
                        .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.205, 0.245, 0.98))
                        .start();
            }

            @Override
            public void onSwipeUp() {
                // The first swipe up only drops the keyboard; the next one closes the panel.
                if (searchInput.isFocused()) {
                    searchInput.clearFocus();
                    AppLauncher.hideKeyboard(getContext(), searchInput);
                } else {
                    hidePanel();
                }
            }

            @Override
            public void onSwipeLeft() {
                hidePanel();
            }

            @Override
            public void onSwipeRight() {
                hidePanel();
            }

            @Override
            public void onClick() {
                hidePanel();
            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onLongPress3() {
                hidePanel();
            }

            @Override
            public void onHorizontalScroll(float totalDeltaX) {

            }

            @Override
            public void onVerticalScroll(float totalDeltaY) {
                // Only downward drags move the panel, at a third of the finger's travel: a 300 px
                // drag shifts it by 100 px.
                if (totalDeltaY >= 0) {
                    setTranslationY(totalDeltaY / 3);
                }
            }

            @Override
            public void onLongPressEnd() {

            }

            @Override
            public void onCancel() {
                hidePanel();
            }
        }));
    }

    /**
     * The icon shows a microphone while the field is empty; in that state a tap reports back,
     * otherwise it clears the text, and the text watcher then refilters with an empty query and
     * restores the microphone.
     */
    private void onActionClick(View v) {
        if (searchInput.getText().toString().isEmpty()) {
            listener.onBack();
        } else {
            searchInput.setText("");
        }
    }

    // Overscroll state change: 1 -> 3 focuses the search field, 2 -> 3 drops focus or closes the panel
    private void onScrollEvent(IOverScrollDecor e, int dir, int state) {
        if (dir == 1 && state == 3) {
            searchInput.requestFocus();
            AppLauncher.showKeyboard(getContext(), searchInput);

        } else if (dir == 2 && state == 3) {
            // Same two-step behaviour as a swipe up on the touch area.
            if (searchInput.isFocused()) {
                searchInput.clearFocus();
                AppLauncher.hideKeyboard(getContext(), searchInput);
            } else {
                hidePanel();
            }
        }
    }

    /**
     * keyboardHeight sets the spacer at the top of the results, the negative bottom margin of the
     * scroll area and the height of the blur strip. listener is read here, so setCallbacks must
     * come first.
     */
    @SuppressLint("ResourceType")
    public void setup(int keyboardHeight, MyApp app) {
        this.app = app;
        final int w = getResources().getDisplayMetrics().widthPixels;
        final int pad = w / 50;
        // The search bar is this tall: 129 px at 1080 px wide.
        final int actionSize = (int) ((w * 12f) / 100);

        final LinearLayout panel = new LinearLayout(getContext());
        panel.setFitsSystemWindows(true);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The panel needs an id because the scroll area's ABOVE rule refers to it by id.
        panel.setId(654654);
        final LinearLayout panelContent = new LinearLayout(getContext());
        panelContent.setOrientation(LinearLayout.VERTICAL);
        panelContent.setBackgroundColor(Color.parseColor("#25000000"));
        panel.addView(panelContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        searchBar = new LinearLayout(getContext());
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER);
        searchBar.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_search),  (w*17/100)));
        final LayoutParams barlp = new LayoutParams(MATCH_PARENT, actionSize);
        barlp.setMargins(pad, pad, pad, pad);
        panelContent.addView(searchBar, barlp);

        final int iconPadding = w * 3 / 100;
        final int iconSize = (int) ((w * 4.5f) / 100);
        final ImageView searchIcon = new TouchableIconView(getContext());
        searchIcon.setImageResource(R.drawable.ic_search);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
        lp.setMargins(iconPadding, 0, iconPadding * 2 / 3, 0);
        searchBar.addView(searchIcon, lp);

        searchInput = new EditText(getContext());
        searchInput.setSingleLine();
        searchInput.setTextColor(Color.WHITE);
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setHint(R.string.search);
        searchInput.setHintTextColor(Color.parseColor("#aaffffff"));
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (w * 4.5f) / 100);
        // Zero width with weight 1 gives the input all the width left between the two icons.
        searchBar.addView(searchInput, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the text set by clearSearch, setTextSearch and
                // onActionClick.
                filter(s.toString());
                if (s.toString().isEmpty()) {
                    if (iconRes != R.drawable.ic_microphone) {
                        iconRes = R.drawable.ic_microphone;
                        actionIcon.setImageResource(iconRes);
                    }
                } else {
                    if (iconRes != R.drawable.ic_del) {
                        iconRes = R.drawable.ic_del;
                        actionIcon.setImageResource(iconRes);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The text watcher only touches actionIcon when the text changes, and by then this field
        // is set.
        actionIcon = new TouchableIconView(getContext());
        iconRes = R.drawable.ic_microphone;
        actionIcon.setImageResource(iconRes);
        actionIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The icon is 4.5% of the width plus padding on both sides, e.g. 48 + 2*32 = 112 px wide
        // at 1080 px.
        searchBar.addView(actionIcon, iconSize + iconPadding * 2, actionSize);
        actionIcon.setOnClickListener(this::onActionClick);

        final ScrollView scrHolder = new ScrollView(getContext());
        scrHolder.setFillViewport(true);
        scrHolder.setVerticalScrollBarEnabled(false);
        final LayoutParams scrlp = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        scrlp.addRule(RelativeLayout.ABOVE, panel.getId());
        // The negative bottom margin stretches the scroll area keyboardHeight pixels down past the
        // panel's top edge, so it overlaps the search panel.
        scrlp.setMargins(0, 0, 0, -keyboardHeight);
        addView(scrHolder, scrlp);
        // Overscroll state changes at either end of the result column go to onScrollEvent.
        OverScrollDecoratorHelper.setUpOverScroll(scrHolder).setOverScrollStateListener(this::onScrollEvent);

        final LinearLayout content = new LinearLayout(getContext());
        // The fade transition animates result views as they appear, disappear or change
        // visibility, such as the initially hidden shortcuts list.
        content.setLayoutTransition(LauncherUtils.createFadeLinearTransition());
        content.setOrientation(LinearLayout.VERTICAL);
        scrHolder.addView(content, MATCH_PARENT, MATCH_PARENT);
        View blank = new View(getContext());
        // The spacer at the top of the results is as tall as the keyboard.
        content.addView(blank, MATCH_PARENT, keyboardHeight);
        appGrid = new SuggestionPanel(getContext());
        appGrid.setId(122);
        // Passes the listener value as it is at this moment; if setCallbacks has not run, the
        // panel gets null.
        appGrid.bind(listener, app);
        content.addView(appGrid, MATCH_PARENT, WRAP_CONTENT);

        fileList = new ShortcutsView(getContext());
        fileList.setId(124);
        fileList.setVisibility(View.GONE);
        LinearLayout.LayoutParams fileParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        fileParams.setMargins(pad, w/20, pad, 0);
        content.addView(fileList, fileParams);

        shortcutList = new AppSearchView(getContext());
        shortcutList.setId(123);
        shortcutList.setup(listener, app);
        LinearLayout.LayoutParams shortcutParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        shortcutParams.setMargins(0, pad, 0, 0);
        content.addView(shortcutList, shortcutParams);

        contactList = new ContactsSearchView(getContext());
        contactList.setId(125);
        // A contact's numbers open in the popup at the point the contact view reports.
        contactList.setContactResult(this::showResults);
        LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        contactParams.setMargins(0, pad, 0, 0);
        content.addView(contactList, contactParams);

        // Added last and at least panelWidth/2 tall (378 px at 1080 px), so there is always room
        // below the results to swipe.
        content.addView(touchArea, MATCH_PARENT, MATCH_PARENT);

        LayoutParams baselp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        baselp.addRule(ALIGN_PARENT_BOTTOM);
        addView(panel, baselp);

        RealtimeBlurView blurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.layout_blur, null);
        blurView.r(true, true);
        blurView.setOverlayColor(Color.TRANSPARENT);
        // With no position rules the blur strip sits at the top of this view, keyboardHeight
        // pixels tall.
        addView(blurView, new RelativeLayout.LayoutParams(MATCH_PARENT, keyboardHeight));
    }

    public final View touchArea;

    public void applyTheme() {
        // The result views are null until setup runs, hence the checks; searchBar and searchInput
        // below have no such check.
        if (appGrid != null) appGrid.refreshBackground();
        if (shortcutList != null) shortcutList.updateTheme();
        if (fileList != null) fileList.updateTheme(app);
        if (contactList != null) contactList.updateTheme(app);

        ThemeConfig t = (app != null) ? app.theme : null;
        // With no theme, the bar gets the default colour with radius w*3/25 (about 129.6 px at
        // 1080 px) and the bundled font.
        if (t == null) {
            searchBar.setBackground(LauncherUtils.createRoundedDrawable(
                    getResources().getColor(R.color.bg_search),
                    (getResources().getDisplayMetrics().widthPixels * 3f / 25)
            ));
            searchInput.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/IOS_1.ttf"));
            return;
        }
        searchInput.setTypeface(app.getTypeface(2));

        BitmapDrawable d = null;
        // A theme image for the bar takes priority over a theme colour. Any exception while
        // resolving or decoding it is swallowed, and a null bitmap falls back to the colour path.
        if (t.search != null && t.search.small != null && !t.search.small.isEmpty()) {
            try {
                String path = app.resolveThemePath(t.search.small);
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) d = new BitmapDrawable(getResources(), bmp);
            } catch (Exception ignored) {}
        }
        if (d != null) {
            searchBar.setBackground(d);
        } else {
            int col = getResources().getColor(R.color.bg_search);
            if (t.search != null && t.search.color != null && !t.search.color.isEmpty()) {
                // A theme colour replaces the default search colour only when its string is
                // non-empty; it is converted by LauncherUtils.parseColorWithAlpha with 90.
                col = LauncherUtils.parseColorWithAlpha(t.search.color, 90);
            }
            searchBar.setBackground(LauncherUtils.createRoundedDrawable(
                    col,
                    (getResources().getDisplayMetrics().widthPixels * 3f / 25)
            ));
        }
    }

    public void setData(ArrayList<CategoryPanel> categoryPanels) {
        // Every category panel goes to the shortcut list. Only the first panel with a null
        // category feeds the suggestion grid; if there is none, the grid keeps its old data.
        contactList.refresh(true);
        shortcutList.setData(categoryPanels);
        for (CategoryPanel categoryPanel : categoryPanels) {
            if (categoryPanel.getItemCategory() == null) {
                appGrid.setData(categoryPanel.getArrApps());
                break;
            }
        }
    }

    public void setTextSearch(String appName) {
        // Setting the text triggers the watcher, so the results are filtered for this name; the
        // cursor then moves to the end.
        searchInput.setText(appName);
        searchInput.setSelection(searchInput.length());
    }

    /**
     * Once the 300 ms fade ends, clearSearch empties the query and reports onClear. The
     * translation is left as it is; showPanel sets it back to 0.
     */
    public void hidePanel() {
        animate()
                .alpha(0)
                .setDuration(300)
                .withEndAction(this::clearSearch)
                .start();
        if (mode != 0) {
            shade.animate().alpha(0).setDuration(300).start();
        }
        new Handler().postDelayed(this::hideKeyboard, 200);
    }

    public void onDrag(float y) {
        // The offset uses the raw y and only alpha uses the clamped value: with panelWidth 756, y
        // = 378 gives an offset of (378 - 252)/3 = 42 and alpha 0.5, and y = 900 gives an offset
        // of 216 and alpha 1.
        setTranslationY((y-panelWidth/3)/3);
        if (y > panelWidth) y = panelWidth;
        if (y < 0) y = 0;
        setAlpha(y / panelWidth);
        shade.setAlpha(y / panelWidth);
    }

    private void hideKeyboard() {
        AppLauncher.hideKeyboard(getContext(), searchInput);
    }

    private void clearSearch() {
        searchInput.setText("");
        listener.onClear();
    }

    /**
     * Fans the same query out to every result view.
     */
    public final void filter(String s) {
        appGrid.filter(s);
        shortcutList.filter(s);
        fileList.setQuery(s);
        contactList.filter(s);
    }

    public void setCallbacks(FolderActions shade, SearchCallback callbacks) {
        this.listener = callbacks;
        this.shade = shade;
    }

    /**
     * The popup is created once and reused, with the MyApp reference this view holds at creation.
     * Each call adds it full-size on top of the panel, and its dismiss callback removes it again.
     */
    public final void showResults(int x, int y, ArrayList<PhoneNumber> items) {
        if (resultPopup == null) {
            resultPopup = new PopupResultView(getContext());
            resultPopup.setMyApp(app);
            resultPopup.setShowPhoneResult(this::removePhoneResult);
        }
        addView(resultPopup, MATCH_PARENT, MATCH_PARENT);
        resultPopup.showItems(x, y, items);
    }

    private void removePhoneResult() {
        removeView(resultPopup);
    }

    /**
     * The shade always fades in here, while hidePanel fades it out only when mode is non-zero.
     */
    public void showPanel(int mode) {
        this.mode = mode;
        animate()
                .alpha(1)
                .translationY(0)
                .setDuration(500)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0, 0.205, 0.245, 0.98))
                .start();
        shade.animate().alpha(1).setDuration(500).start();
        searchInput.requestFocus();
        // Focus is taken at once, but the keyboard is shown 200 ms later.
        new Handler().postDelayed(this::showKeyboard, 200);
    }

    private void showKeyboard() {
        AppLauncher.showKeyboard(getContext(), searchInput);
    }
}
