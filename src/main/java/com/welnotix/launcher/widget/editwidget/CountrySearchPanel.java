/*
 * Builds a slide-up overlay like the contact search, but it lists country and timezone pairs for a
 * clock card. The constructor lays out the views and then starts loadCountryData. That method
 * reads country.json on a background thread, flattens each country's timezones into
 * CountryTimezone entries, and hands the list to the adapter through a Handler. show attaches the
 * overlay, records the workspace and the card, clears the query, and slides the sheet up. Choosing
 * an entry calls bindCity on the card and then hides the panel. parentView and listener are set
 * only by show, so hiding or selecting needs an earlier show.
 */
package com.welnotix.launcher.widget.editwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

import app.widget2.SlideDismissHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.list.SearchCityAdapter;

import app.home.DualLineCard;

import app.home2.WorkspaceLayout;

import app.timezone.Country;
import app.timezone.CountryTimezone;
import app.timezone.Timezone;

/**
 * The lint check is suppressed because the views get literal ids such as 343, and the
 * RelativeLayout rules refer to them.
 */
@SuppressLint("ResourceType")
public class CountrySearchPanel extends RelativeLayout 
{
    public final ImageView clearButton;
    public final RelativeLayout panel;
    public final EditText searchInput;
    public final SearchCityAdapter resultAdapter;
    public WorkspaceLayout parentView;
    public DualLineCard listener;

    public CountrySearchPanel(Context context) 
	{
        super(context);
        // A tap that no child consumes reaches this overlay and hides the panel.
        setOnClickListener(this::onPanelClick);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // unit is 1% of the screen width. For example, a 1440 px width gives a unit of 14.4 and a
        // padding of (int) 64.8 = 64.
        float unit = (float) screenWidth / 100;
        int padding = (int) (4.5f * unit);

        panel = new RelativeLayout(context);
        // On a 1440 px screen, the top-corner radius is 1440 * 21 / 100 = 302 px.
        panel.setBackground(LauncherUtils.createTopRoundedDrawable(Color.parseColor("#1c1c1e"), screenWidth * 21 / 100));
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // On a 1440 px screen, the sheet starts 1440 * 26 / 100 = 374 px below the top.
        panelParams.setMargins(0, screenWidth * 26 / 100, 0, 0);
        addView(panel, panelParams);

        // Title
        TextView title = new TextM(context);
        title.setId(343);
        title.setText(R.string.title_clock);
        title.setTextColor(Color.WHITE);
        // The size is in pixels, so the text scales with screen width.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 3.2f);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, screenWidth / 50, 0, screenWidth / 25);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panel.addView(title, titleParams);

        // Cancel button
        TextView cancelBtn = new TextM(context);
        cancelBtn.setId(344);
        cancelBtn.setOnClickListener(this::onCancelClick);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 4f);
        cancelBtn.setTextColor(Color.parseColor("#e6a651"));
        cancelBtn.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        cancelParams.addRule(RelativeLayout.BELOW, title.getId());
        panel.addView(cancelBtn, cancelParams);

        // Search bar
        RelativeLayout searchContainer = new RelativeLayout(context);
        searchContainer.setFocusableInTouchMode(true);
        searchContainer.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#30ffffff"), unit * 13.5f));
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The search box copies the Cancel button's top and bottom and fills the space before it,
        // so both share one row.
        searchParams.addRule(RelativeLayout.ALIGN_TOP, cancelBtn.getId());
        searchParams.addRule(RelativeLayout.START_OF, cancelBtn.getId());
        searchParams.addRule(RelativeLayout.ALIGN_BOTTOM, cancelBtn.getId());
        searchParams.setMargins(padding, 0, 0, 0);
        panel.addView(searchContainer, searchParams);

        // Search icon
        ImageView searchIcon = new ImageView(context);
        searchIcon.setId(345);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setColorFilter(Color.parseColor("#a0a0a7"));
        searchIcon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        searchContainer.addView(searchIcon, padding * 2, LayoutParams.MATCH_PARENT);

        // Clear button (X icon)
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button and refilters
                // with an empty query.
                getSearchInput(CountrySearchPanel.this).setText("");
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setImageResource(R.drawable.ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        // This later call overrides GONE. An invisible view keeps its width, so the input's end
        // edge stays fixed.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        LayoutParams clearBtnParams = new LayoutParams(padding * 2, LayoutParams.MATCH_PARENT);
        clearBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        searchContainer.addView(clearButton, clearBtnParams);

        // Search input
        searchInput = new EditText(context);
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextColor(Color.WHITE);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 3.8f);
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);

        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inputParams.addRule(RelativeLayout.END_OF, searchIcon.getId());
        inputParams.addRule(RelativeLayout.START_OF, clearButton.getId());
        searchContainer.addView(searchInput, inputParams);

        // Search input listener
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility tracks the text on every change, including the setText calls made by
                // show and by the clear button.
                if (s.toString().isEmpty()) {
                    getClearButton(CountrySearchPanel.this).setVisibility(View.INVISIBLE);
                } else {
                    getClearButton(CountrySearchPanel.this).setVisibility(View.VISIBLE);
                }
                // The list is refiltered on every keystroke.
                filterCountries(CountrySearchPanel.this, s.toString());
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
        });

        // Country results
        RecyclerView resultsRecyclerView = new RecyclerView(context);
        // Entries are added later by handleLoaded, once the background load finishes.
        resultAdapter = new SearchCityAdapter(this::onCountrySelected);
        resultsRecyclerView.setAdapter(resultAdapter);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        LayoutParams resultsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        resultsParams.addRule(RelativeLayout.BELOW, cancelBtn.getId());
        resultsParams.setMargins(0, padding, 0, 0);
        panel.addView(resultsRecyclerView, resultsParams);

        // removeSelf goes through removeFromParent, so a swipe after the overlay is already
        // detached does nothing.
        new SlideDismissHelper(resultsRecyclerView, panel, true, this::removeSelf);
        // Loading starts at construction, so the data may be ready before the first show.
        loadCountryData();
    }
	
	private void removeFromParent() 
	{
        // The attachment check turns a second removal into a no-op.
        if (parentView.getRlAll().indexOfChild(this) != -1) {
            parentView.getRlAll().removeView(this);
        }
    }
	
	private void loadCountries(ArrayList<CountryTimezone> result, Handler handler)
	{
		// json stays empty if opening or reading throws, because the IOException is swallowed, and
		// parsing is then skipped.
		String json = "";
		try {
            InputStream inputStream = getContext().getAssets().open("country.json");
            // The buffer is sized by available() and filled by a single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded with the platform default charset.
            json = new String(buffer);
        } catch (IOException e) {}
		if (!json.isEmpty()) {
            Type countryListType = new CountryListType(this).getType();
            ArrayList<Country> countries = new Gson().fromJson(json, countryListType);
            // A null or empty parse result adds no entries.
            if (countries != null && countries.size() > 0) {
                for (Country country : countries) {
                    // Each timezone becomes its own entry, so a country with three timezones
                    // yields three rows that share its alpha3Code and name.
                    for (Timezone timezone : country.timezones) {
                        result.add(new CountryTimezone(country.alpha3Code, country.name, timezone.name, timezone.offset, timezone.shortName));
                    }
                }
            }
        }
        // The message is also sent after an IO failure or empty input, in which case the adapter
        // receives an empty list.
        handler.sendEmptyMessage(1);
	}
	
	private void onCountrySelected(CountryTimezone country) 
	{
        // The card is updated before the sheet starts to hide.
        listener.bindCity(country);
        hidePanel();
    }

    public void hidePanel() 
	{
        AppLauncher.hideKeyboard(getContext(), searchInput);
        // The sheet slides down by the workspace height over 350 ms, and the overlay is removed
        // only when the animation ends.
        panel.animate()
			.scaleX(1.0f)
			.scaleY(1.0f)
			.translationY(parentView.getHeight())
			.setDuration(350L)
			.setInterpolator(new DecelerateInterpolator(1.3f))
			.withEndAction(() -> removeFromParent())
			.start();
    }

    // Countries are parsed off the main thread and handed back through the handler
    public final void loadCountryData() 
	{
        // result is filled on the worker thread and read in handleLoaded. The message is sent only
        // after filling ends, so the list is complete when it is read.
        ArrayList<CountryTimezone> result = new ArrayList<>();
        // The Handler binds to the constructing thread's Looper, so handleLoaded runs there.
        Handler handler = new Handler(msg -> handleLoaded(result, msg));
        new Thread(() -> loadCountries(result, handler)).start();
    }

    public void show(WorkspaceLayout parent, DualLineCard widget) 
	{
        // The view is added only when absent, so calling show on an attached panel does not add it
        // a second time.
        if (parent.getRlAll().indexOfChild(this) == -1) {
            parent.getRlAll().addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        this.parentView = parent;
        this.listener = widget;
        // Clearing the query triggers onTextChanged, which hides the clear button and refilters
        // with an empty query.
        searchInput.setText("");
        // Starting the sheet one workspace height down before animating to 0 makes it slide up
        // from below.
        panel.setTranslationY(parent.getHeight());
        panel.animate()
			.translationY(0)
			.setDuration(350)
			.setInterpolator(new DecelerateInterpolator(1.3f))
			.start();
    }

    public static EditText getSearchInput(CountrySearchPanel panel) {
        return panel.searchInput;
    }

    public static ImageView getClearButton(CountrySearchPanel panel) {
        return panel.clearButton;
    }

    public static void filterCountries(CountrySearchPanel panel, String query) {
        panel.applyFilter(query);
    }

    private boolean handleLoaded(ArrayList<CountryTimezone> result, Message message) {
        // The message's what value is ignored; the whole list is handed to the adapter at once.
        resultAdapter.addItems(result);
        return true;
    }

    private void onPanelClick(View v) {
        hidePanel();
    }

    private void onCancelClick(View v) {
        hidePanel();
    }

    private void removeSelf() {
        removeFromParent();
    }

    public final void applyFilter(String query) {
        // The adapter always receives a lower-cased query in the default locale; for example,
        // "PAR" becomes "par".
        resultAdapter.filter(query.toLowerCase());
    }
}
