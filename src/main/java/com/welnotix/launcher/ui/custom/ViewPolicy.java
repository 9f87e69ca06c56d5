/*
 * Builds, entirely in code, a full-screen consent overlay. A dimmed backdrop holds a box with a
 * title, scrolling policy text, a consent checkbox and a Decline/Accept button row. Every size is
 * a fraction of the screen width in pixels, so the layout scales with the display. Results go out
 * through the PolicyListener passed to setPolicyResult: tapping the backdrop or Decline reports
 * onCancel, and Accept reports onAccept only while the checkbox is ticked. The checkbox listener
 * recolours the Accept text so it looks active only when acceptance is possible.
 */
package com.welnotix.launcher.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.welnotix.launcher.R;

public class ViewPolicy extends LinearLayout {
    public TextView tvAccept;
    public CheckBox cbPolicy;
    /**
     * Receives the outcome. It must be set before the user can tap the backdrop, Decline or a
     * ticked Accept, because those handlers call it directly.
     */
    public PolicyListener policyResult;

    public interface PolicyListener {
        void onAccept();
        void onCancel();
    }

    public ViewPolicy(Context context) {
        super(context);
        setupViews();
    }

    public ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ViewPolicy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Clearing the box also fires onPolicyChecked, which returns the Accept text to its greyed
     * colour.
     */
    public void uncheck() {
        cbPolicy.setChecked(false);
    }

    public void setPolicyResult(PolicyListener policyResult) {
        this.policyResult = policyResult;
    }

    /**
     * Called from every constructor, so cbPolicy and tvAccept exist before any other method
     * touches them. Being final, it cannot be overridden by a subclass while construction is still
     * running.
     */
    public final void setupViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#58000000"));
        setOnClickListener(this::onBackgroundClick);
        // All dimensions below derive from this width. On a 1080 px screen the box margin is 56
        // px, the title text is 54 px with 54 px top and 21 px bottom padding, and the button row
        // is 154 px tall.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(R.drawable.bg_layout_policy);
        linearLayout.setOnClickListener(ViewPolicy::onLayoutClick);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int boxMargin = widthPixels / 19;
        layoutParams.setMargins(boxMargin, 0, boxMargin, 0);
        addView(linearLayout, layoutParams);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#007AFF"));
        textView.setText(R.string.terms_of_service);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5.0f) / 100.0f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        int titleTopPadding = widthPixels / 20;
        int smallGap = widthPixels / 50;
        textView.setPadding(0, titleTopPadding, 0, smallGap);
        linearLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ScrollView scrollView = new ScrollView(getContext());
        // Height 0 with weight 1 gives the scroll view the height the title, checkbox and buttons
        // leave over, so long policy text scrolls inside the box instead of pushing the buttons
        // away.
        linearLayout.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextView bodyText = new TextView(getContext());
        bodyText.setTextColor(Color.BLACK);
        // Shared by the body, Decline and Accept text, so all three stay the same size: 4.5% of
        // the width, 48.6 px at 1080 px.
        float textSize = (widthPixels * 4.5f) / 100.0f;
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int bodyPadding = widthPixels / 25;
        bodyText.setPadding(bodyPadding, bodyPadding, bodyPadding, widthPixels / 10);
        bodyText.setText(R.string.content_policy_dialog);
        scrollView.addView(bodyText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CheckBox checkBox = new CheckBox(getContext());
        this.cbPolicy = checkBox;
        checkBox.setText(R.string.tv_cb_policy);
        this.cbPolicy.setTextColor(Color.parseColor("#007AFF"));
        // States are matched in order and the first match wins. The empty state set matches
        // anything, so it must stay last: blue when checked, grey otherwise.
        CompoundButtonCompat.setButtonTintList(this.cbPolicy, new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{Color.parseColor("#007AFF"), Color.parseColor("#B9B9B9")}));
        this.cbPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 3.9f) / 100.0f);
        int checkPadding = widthPixels / 40;
        this.cbPolicy.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);
        LayoutParams checkParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The left margin reuses the body padding, so the checkbox sits at the same inset as the
        // policy text above it.
        checkParams.setMargins(bodyPadding, 0, smallGap, bodyPadding);
        linearLayout.addView(this.cbPolicy, checkParams);
        this.cbPolicy.setOnCheckedChangeListener(this::onPolicyChecked);
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        linearLayout.addView(divider, LayoutParams.MATCH_PARENT, 2);
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(buttonRow, LayoutParams.MATCH_PARENT, widthPixels / 7);
        TextView declineText = new TextView(getContext());
        declineText.setGravity(Gravity.CENTER);
        declineText.setTextColor(Color.BLACK);
        declineText.setText(R.string.decline);
        declineText.setTypeface(declineText.getTypeface(), Typeface.BOLD);
        declineText.setOnClickListener(this::onDeclineClick);
        declineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Decline and Accept both have width 0 and weight 1, so they split the row equally around
        // the 2 px divider.
        buttonRow.addView(declineText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        View buttonDivider = new View(getContext());
        buttonDivider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        buttonRow.addView(buttonDivider, 2, LayoutParams.MATCH_PARENT);
        TextView acceptText = new TextView(getContext());
        this.tvAccept = acceptText;
        acceptText.setGravity(Gravity.CENTER);
        this.tvAccept.setTypeface(declineText.getTypeface(), Typeface.BOLD);
        // Starts greyed to match the initially unchecked box; onPolicyChecked switches between
        // this colour and blue.
        this.tvAccept.setTextColor(Color.parseColor("#60555555"));
        this.tvAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.tvAccept.setText(R.string.accept);
        buttonRow.addView(this.tvAccept, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        this.tvAccept.setOnClickListener(this::onAcceptClick);
    }

    // consumes clicks on the dialog box so they don't reach the background
    public static void onLayoutClick(View view) {
    }

    /**
     * A tap on the dim area around the box counts as a decline.
     */
    private void onBackgroundClick(View view) {
        this.policyResult.onCancel();
    }

    private void onPolicyChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.tvAccept.setTextColor(Color.parseColor("#007AFF"));
        } else {
            this.tvAccept.setTextColor(Color.parseColor("#60555555"));
        }
    }

    private void onDeclineClick(View view) {
        this.policyResult.onCancel();
    }

    /**
     * Taps while the box is unchecked are dropped, so the listener sees onAccept only after
     * consent.
     */
    private void onAcceptClick(View view) {
        if (this.cbPolicy.isChecked()) {
            this.policyResult.onAccept();
        }
    }
}
