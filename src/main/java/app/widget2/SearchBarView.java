/*
 * A search bar that starts collapsed: a transparent overlay covers the row, and the search icon
 * and input are shifted right by a fifth of the screen width. Tapping the overlay calls
 * showSearch, which slides them into place, shows the cancel button and notifies the listener.
 * Tapping cancel calls hideSearch(true), which reverses this. The cancel button's visibility
 * doubles as the "open" flag, because the text watcher forwards queries only while it is visible.
 * setSearchResult must be called before the bar opens, since showSearch and the watcher call the
 * listener without a null check. applyTheme and setThemeColors restyle the row afterward.
 */
package app.widget2;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

import app.data.ThemeConfig;

public class SearchBarView extends RelativeLayout {
    public final EditText searchInput;
    public final TextM cancelButton;
    public final View overlayView;
    public final ImageView clearButton, searchIcon;
    public final float hiddenOffset;
    public SearchListener searchListener;
    public final LinearLayout searchRow;

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onQueryChanged(String query);
    }

    @SuppressLint("ResourceType")
    public SearchBarView(Context context) {
        super(context);
        // This lets the bar itself hold focus in touch mode.
        setFocusableInTouchMode(true);
        setLayoutTransition(LauncherUtils.createFadeAccelerateTransition());

        int screenWidth  = getResources().getDisplayMetrics().widthPixels;
        // Dịch khỏi màn hình sang phải
        hiddenOffset = (float) screenWidth / 5;

        // At 1080px, baseHeight is 133px and screenWidth7 is 75px. These values serve as the row
        // height, the icon cell size and the side margins.
        int baseHeight = (int) (screenWidth * 12.4f / 100);
        int screenWidth7 = screenWidth * 7 / 100;

        // Cancel button
        cancelButton = new TextM(context);
        cancelButton.setOnClickListener(this::onCancelClicked);
        // This id anchors the row's START_OF rule below, so it must be set before that rule is
        // added.
        cancelButton.setId(1212);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.2f / 100);
        // The button stays GONE while the bar is closed, and the text watcher checks this
        // visibility.
        cancelButton.setVisibility(GONE);

        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, baseHeight);
        cancelParams.setMargins(0, 0, screenWidth7, 0);
        cancelParams.addRule(ALIGN_PARENT_END);
        addView(cancelButton, cancelParams);

        // searchRow
        searchRow = new LinearLayout(context);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        searchRow.setLayoutTransition(LauncherUtils.createFadeAccelerateTransition());
        searchRow.setMinimumHeight(baseHeight);

        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(START_OF, cancelButton.getId());
        rowParams.setMargins(screenWidth7, 0, screenWidth7, 0);
        addView(searchRow, rowParams);

        // Overlay click area (transparent)
        overlayView = new View(context);
        overlayView.setOnClickListener(this::onOverlayClicked);
        LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, baseHeight);
        overlayParams.setMargins(screenWidth7, 0, screenWidth7, 0);
        addView(overlayView, overlayParams);

        // Clear button
        int icSize = (int) (screenWidth * 3.9f / 100);

        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button again and, while
                // the bar is open, reports an empty query.
                searchInput.setText("");
            }
        });
        clearButton.setId(555);
        // INVISIBLE keeps the button's cell in the layout, so the input's width does not change
        // when text appears.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(icSize,icSize,icSize,icSize);
        clearButton.setImageResource(R.drawable.ic_del);

        // Search icon
        searchIcon = new ImageView(context);
        searchIcon.setId(556);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setPadding(icSize,icSize,icSize,icSize);
        searchRow.addView(searchIcon, baseHeight, baseHeight);

        // Search EditText
        searchInput = new EditText(getContext());
        searchInput.setTextColor(Color.WHITE);
        searchInput.setHint(R.string.search_widgets);
        searchInput.setSingleLine();
        searchInput.setHintTextColor(Color.parseColor("#eaffffff"));
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.2f / 100);
        // With zero width and weight 1, the input takes all the space left between the icon cell
        // and the clear cell.
        searchRow.addView(searchInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchRow.addView(clearButton, baseHeight, LayoutParams.MATCH_PARENT);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is text to clear.
                if (s.toString().isEmpty()){
                    clearButton.setVisibility(INVISIBLE);
                }else {
                    clearButton.setVisibility(VISIBLE);
                }
                // Queries reach the listener only while the bar is open.
                if (cancelButton.getVisibility() == VISIBLE){
                    searchListener.onQueryChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The bar starts in the hidden position that hideSearch animates back to.
        searchInput.setTranslationX(hiddenOffset);
        searchIcon.setTranslationX(hiddenOffset);
    }

    /**
     * If app or its theme is null, the method uses the default rounded background and the bundled
     * font, then returns. Otherwise the background is the theme's "big" image if it decodes.
     * Failing that, it is a rounded fill in the theme search color (passed to parseColorWithAlpha
     * with 90), or bg_search when no color is set.
     */
    public void applyTheme(MyApp app) {
        cancelButton.applyAppTypeface(app);
        int screenWidth  = getResources().getDisplayMetrics().widthPixels;
        ThemeConfig theme = app != null ? app.theme : null;
        if (theme == null) {
            // fallback mặc định
            searchRow.setBackground(LauncherUtils.createRoundedDrawable(getResources().getColor(R.color.bg_layout), screenWidth * 17f / 100));
            searchInput.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/IOS_1.ttf"));
            return;
        }

        // Input text
        searchInput.setTypeface(app.getTypeface(2));

        // Background (big)
        BitmapDrawable background = null;
        if (theme.search != null && theme.search.big != null && !theme.search.big.isEmpty()) {
            try {
                // decodeFile returns null for a file it cannot decode, and the surrounding catch
                // swallows exceptions. In both cases background stays null and the color branch
                // runs.
                Bitmap bg = BitmapFactory.decodeFile(app.resolveThemePath(theme.search.big));
                if (bg != null) background = new BitmapDrawable(getResources(), bg);
            } catch (Exception ignored) {}
        }
        if (background != null) {
            searchRow.setBackground(background);
        } else {
            int bgColor = getResources().getColor(R.color.bg_search);
            if (theme.search != null && theme.search.color != null && !theme.search.color.isEmpty()) {
                bgColor = LauncherUtils.parseColorWithAlpha(theme.search.color, 90);
            }
            // The corner radius is 17% of width, for example 183.6px at 1080px.
            searchRow.setBackground(LauncherUtils.createRoundedDrawable(bgColor, screenWidth * 17f / 100));
        }
    }

    public void setThemeColors(int cancelTextColor,
                               int backgroundColor,
                               int clearIconColor,
                               int searchIconColor,
                               int hintTextColor,
                               int inputTextColor) {

        // Cancel button text
        cancelButton.setTextColor(cancelTextColor);

        // Search row background
        int screenWidth  = getResources().getDisplayMetrics().widthPixels;
        // The cast truncates the radius, for example 183px at 1080px.
        int radius = (int) (screenWidth * 17f / 100);  // match size trong createRoundedDrawable
        searchRow.setBackground(
                LauncherUtils.createRoundedDrawable(backgroundColor, radius)
        );

        // Clear icon
        clearButton.setColorFilter(clearIconColor);

        // Search icon
        searchIcon.setColorFilter(searchIconColor);

        // Hint text
        searchInput.setHintTextColor(hintTextColor);

        // Input text
        searchInput.setTextColor(inputTextColor);
    }

    /**
     * This runs 270ms after showSearch, just after the 250ms slide ends. If the bar's left edge in
     * the window is less than a quarter of the screen width (270px at 1080px), the keyboard is
     * shown. Otherwise the bar closes without calling onSearchClosed.
     */
    private void focusSearchInput(){
        int[] location = new int[2];
        getLocationInWindow(location);
        if (location[0] < getResources().getDisplayMetrics().widthPixels / 4){
            AppLauncher.showKeyboard(getContext(),searchInput);
        }else {
            hideSearch(false);
        }
    }

    public void showSearch(){
        overlayView.setVisibility(GONE);
        searchInput.animate()
                .translationX(0f)
                .setDuration(250)
                .start();
        searchIcon.animate()
                .translationX(0f)
                .setDuration(250)
                .start();
        // The cancel button becomes visible before the text is cleared, so the watcher reports an
        // empty query before onSearchOpened is called.
        cancelButton.setVisibility(VISIBLE);

        searchInput.setText("");

        searchListener.onSearchOpened();
        searchInput.requestFocus();
        searchInput.setSelected(true);
        // The Handler is bound to the calling thread's Looper, so the focus check runs back on
        // that thread.
        new Handler().postDelayed(this::focusSearchInput,270);
    }

    /**
     * The listener hears onSearchClosed only when isAnimation is true, which is the case for the
     * cancel button. Clearing the text while cancel is still visible also sends an empty query.
     * The keyboard is hidden 270ms later, after the slide.
     */
    public void hideSearch(boolean isAnimation){
        overlayView.setVisibility(VISIBLE);
        searchInput.setText("");
        searchInput.animate()
                .translationX(hiddenOffset)
                .setDuration(250)
                .start();
        searchIcon.animate()
                .translationX(hiddenOffset)
                .setDuration(250)
                .start();
        cancelButton.setVisibility(GONE);

        searchInput.clearFocus();
        searchInput.setSelected(false);

        if (isAnimation){
            searchListener.onSearchClosed();
        }
        new Handler().postDelayed(this::hideKeyboard,270);
    }

    private void onCancelClicked(View v) {
        hideSearch(true);
    }

    private void onOverlayClicked(View v) {
        showSearch();
    }

    private void hideKeyboard() {
        AppLauncher.hideKeyboard(getContext(),searchInput);
    }

    /**
     * The argument is a string resource id.
     */
    public void setHindEdt(int hint){
        searchInput.setHint(hint);
    }

    public void setSearchResult(SearchListener listener){
        this.searchListener = listener;
    }

    /**
     * The size is in pixels, and it replaces the 4.2%-of-width default.
     */
    public void setTextSize(float px) {
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
