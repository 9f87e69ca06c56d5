/*
 * Builds, in code, a full-screen overlay that holds a rounded bottom sheet with a title, a Cancel
 * button, a search field with a clear button, and a contact list that is filtered as the user
 * types. show attaches the overlay to the workspace container, records the workspace and the card
 * to notify, clears the query, and slides the sheet up from below. Picking a contact forwards it
 * to the card and then calls hidePanel, which slides the sheet down and detaches it; a swipe
 * handled by SlideDismissHelper also detaches it. show must run before any hide or selection,
 * because those read parentView and listener.
 */
package com.welnotix.launcher.widget.editwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.AppLauncher;

import app.widget2.SlideDismissHelper;

import contact.ContactItem;

import app.list.CityAdapter;

import app.home.ContactsCard;

import app.home2.WorkspaceLayout;

/**
 * The lint check is suppressed because the views get literal ids such as 343, and the
 * RelativeLayout rules below refer to them.
 */
@SuppressLint("ResourceType")
public class ContactSearchPanel extends RelativeLayout {
    public final ImageView clearButton;
    public final RelativeLayout panel;
    public final EditText searchInput;
    public final CityAdapter resultAdapter;
    /**
     * parentView and listener stay null until show assigns them.
     */
    public WorkspaceLayout parentView;
    public ContactsCard listener;

    public ContactSearchPanel(Context context) {
        super(context);
        // A tap that no child consumes reaches this overlay and hides the panel.
        setOnClickListener(this::onPanelClick);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // All sizes are fractions of the screen width, with unit equal to 1% of it. For example, a
        // 1080 px width gives a unit of 10.8 and a padding of (int) 48.6 = 48.
        float unit = screenWidth / 100F;
        int padding = (int) (4.5f * unit);

        panel = new RelativeLayout(context);
        // The top-corner radius is 21% of the width: 1080 * 21 / 100 = 226 px in integer math.
        panel.setBackground(LauncherUtils.createTopRoundedDrawable(Color.parseColor("#1c1c1e"), screenWidth * 21 / 100));
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The sheet starts 26% of the width below the top, which is 280 px on a 1080 px screen.
        panelParams.setMargins(0, screenWidth * 26 / 100, 0, 0);
        addView(panel, panelParams);

        // Title
        TextView title = new TextM(context);
        // The fixed ids let the BELOW, START_OF and ALIGN rules refer to sibling views.
        title.setId(343);
        title.setText(R.string.contacts);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 3.2f);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, screenWidth / 50, 0, screenWidth / 25);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panel.addView(title, titleParams);

        // Cancel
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

        // Search area
        RelativeLayout searchContainer = new RelativeLayout(context);
        searchContainer.setFocusableInTouchMode(true);
        searchContainer.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#30ffffff"), unit * 13.5f));
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The search box copies the Cancel button's top and bottom and fills the space before it,
        // so both sit on one row.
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
        // The icon is padding * 2 wide (96 px on a 1080 px screen) and fills the box's height.
        searchContainer.addView(searchIcon, padding * 2, LayoutParams.MATCH_PARENT);

        // Clear button
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this button and refilters
                // with an empty query.
                getSearchInput(ContactSearchPanel.this).setText("");
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setImageResource(R.drawable.ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        // This later call overrides GONE. An invisible view keeps its width, so the input's end
        // edge does not move when the button appears.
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

        // Listen to text changes
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the text on every change, including the setText calls made by
                // show and by the clear button.
                if (s.toString().isEmpty()) {
                    getClearButton(ContactSearchPanel.this).setVisibility(View.INVISIBLE);
                } else {
                    getClearButton(ContactSearchPanel.this).setVisibility(View.VISIBLE);
                }
                // Filtering runs on every keystroke; applyFilter lower-cases the query first.
                filterContacts(ContactSearchPanel.this, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Contact list
        RecyclerView resultsRecyclerView = new RecyclerView(context);
        // Tapping a result calls onContactSelected, which notifies the card and hides the panel.
        resultAdapter = new CityAdapter(context, this::onContactSelected);
        resultsRecyclerView.setAdapter(resultAdapter);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        LayoutParams resultsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        resultsParams.addRule(RelativeLayout.BELOW, cancelBtn.getId());
        resultsParams.setMargins(0, padding, 0, 0);
        panel.addView(resultsRecyclerView, resultsParams);

        // The helper gets the list, the sheet and removeSelf. removeSelf detaches the overlay
        // without the slide-down animation, without hiding the keyboard, and without checking that
        // it is attached.
        new SlideDismissHelper(resultsRecyclerView, panel, true, this::removeSelf);
    }
	
	private void removeFromParent() {
        // The attachment check turns a second removal into a no-op.
        if (parentView.getRlAll().indexOfChild(this) != -1) {
            parentView.getRlAll().removeView(this);
        }
    }
	
	private void onContactSelected(ContactItem contact) {
        // The card is notified before the sheet starts to hide.
        listener.onContactSelected(contact);
        hidePanel();
    }

    public void hidePanel() {
        AppLauncher.hideKeyboard(getContext(), searchInput);
        // The sheet slides down by the workspace height over 350 ms, with scale animated back to
        // 1, and the overlay is removed only when the animation ends.
        panel.animate()
			.scaleX(1.0f)
			.scaleY(1.0f)
			.translationY(parentView.getHeight())
			.setDuration(350L)
			.setInterpolator(new DecelerateInterpolator(1.3f))
			.withEndAction(() -> removeFromParent())
			.start();
    }

    public void show(WorkspaceLayout parent, ContactsCard widget) {
        // The view is added only when absent, so calling show on a panel that is already attached
        // does not add it a second time.
        if (parent.getRlAll().indexOfChild(this) == -1) {
            parent.getRlAll().addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        this.parentView = parent;
        this.listener = widget;
        // Clearing the query triggers onTextChanged, which hides the clear button and refilters
        // with an empty query.
        searchInput.setText("");

        // Placing the sheet one workspace height down before animating to 0 makes it slide up from
        // below.
        panel.setTranslationY(parent.getHeight());
        panel.animate()
			.translationY(0)
			.setDuration(350)
			.setInterpolator(new DecelerateInterpolator(1.3f))
			.start();
    }

    /**
     * These static accessors are used by the anonymous listeners created in the constructor.
     */
    public static EditText getSearchInput(ContactSearchPanel panel) {
        return panel.searchInput;
    }

    public static ImageView getClearButton(ContactSearchPanel panel) {
        return panel.clearButton;
    }

    public static void filterContacts(ContactSearchPanel panel, String query) {
        panel.applyFilter(query);
    }

    private void onPanelClick(View v) {
        hidePanel();
    }

    private void onCancelClick(View v) {
        hidePanel();
    }

    private void removeSelf() {
        parentView.getRlAll().removeView(this);
    }

    public final void applyFilter(String query) {
        // The adapter always receives a lower-cased query in the default locale; for example,
        // "ANN" becomes "ann".
        resultAdapter.filter(query.toLowerCase());
    }
}
