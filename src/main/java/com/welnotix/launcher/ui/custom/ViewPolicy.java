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

/**
 * Full-screen dimmed overlay holding a terms box. It reports through policyResult, which must be
 * set before the view can be tapped. Accept only fires while the checkbox is checked.
 */
public class ViewPolicy extends LinearLayout {
    public TextView tvAccept;
    public CheckBox cbPolicy;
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
     * This also greys Accept again through onPolicyChecked, but only if the box was checked.
     */
    public void uncheck() {
        cbPolicy.setChecked(false);
    }

    public void setPolicyResult(PolicyListener policyResult) {
        this.policyResult = policyResult;
    }

    public final void setupViews() {
        // 1 is vertical and 17 is centered, so the terms box sits in the middle of the dim layer.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#58000000"));
        // A tap on the dim area outside the box counts as cancel.
        setOnClickListener(this::onBackgroundClick);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundResource(R.drawable.bg_layout_policy);
        // The empty handler swallows taps inside the box so they never reach the background's
        // cancel handler.
        linearLayout.setOnClickListener(ViewPolicy::onLayoutClick);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sizes scale with screen width. On a 1080 px screen this margin is 1080/19 = 56 px on
        // each side.
        int i = widthPixels / 19;
        layoutParams.setMargins(i, 0, i, 0);
        addView(linearLayout, layoutParams);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#007AFF"));
        textView.setText(R.string.terms_of_service);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // Unit 0 is pixels, so 5% of width gives 54 px text on a 1080 px screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5.0f) / 100.0f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        int i2 = widthPixels / 20;
        int i3 = widthPixels / 50;
        textView.setPadding(0, i2, 0, i3);
        linearLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ScrollView scrollView = new ScrollView(getContext());
        // Zero height with weight 1 gives the scroll area whatever height the title, checkbox and
        // buttons leave.
        linearLayout.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        TextView textView2 = new TextView(getContext());
        textView2.setTextColor(Color.BLACK);
        float f = (widthPixels * 4.5f) / 100.0f;
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        int i4 = widthPixels / 25;
        textView2.setPadding(i4, i4, i4, widthPixels / 10);
        textView2.setText(R.string.content_policy_dialog);
        scrollView.addView(textView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CheckBox checkBox = new CheckBox(getContext());
        this.cbPolicy = checkBox;
        checkBox.setText(R.string.tv_cb_policy);
        this.cbPolicy.setTextColor(Color.parseColor("#007AFF"));
        // The first matching state wins, so checked shows blue and anything else grey. The empty
        // state set matches everything and must stay last.
        CompoundButtonCompat.setButtonTintList(this.cbPolicy, new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{Color.parseColor("#007AFF"), Color.parseColor("#B9B9B9")}));
        this.cbPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 3.9f) / 100.0f);
        int i5 = widthPixels / 40;
        this.cbPolicy.setPadding(i5, i5, i5, i5);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(i4, 0, i3, i4);
        linearLayout.addView(this.cbPolicy, layoutParams2);
        this.cbPolicy.setOnCheckedChangeListener(this::onPolicyChecked);
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#aaaaaa"));
        linearLayout.addView(view, LayoutParams.MATCH_PARENT, 2);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2, LayoutParams.MATCH_PARENT, widthPixels / 7);
        TextView textView3 = new TextView(getContext());
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextColor(Color.BLACK);
        textView3.setText(R.string.decline);
        textView3.setTypeface(textView3.getTypeface(), Typeface.BOLD);
        textView3.setOnClickListener(this::onDeclineClick);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        linearLayout2.addView(textView3, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        View view2 = new View(getContext());
        view2.setBackgroundColor(Color.parseColor("#aaaaaa"));
        linearLayout2.addView(view2, 2, LayoutParams.MATCH_PARENT);
        TextView textView4 = new TextView(getContext());
        this.tvAccept = textView4;
        textView4.setGravity(Gravity.CENTER);
        this.tvAccept.setTypeface(textView3.getTypeface(), Typeface.BOLD);
        // Accept starts grey because the checkbox starts unchecked. The color is only a hint,
        // since Accept stays clickable.
        this.tvAccept.setTextColor(Color.parseColor("#60555555"));
        this.tvAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
        this.tvAccept.setText(R.string.accept);
        linearLayout2.addView(this.tvAccept, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        this.tvAccept.setOnClickListener(this::onAcceptClick);
    }

    // consumes clicks on the dialog box so they don't reach the background
    public static void onLayoutClick(View view) {
    }

    private void onBackgroundClick(View view) {
        this.policyResult.onCancel();
    }

    private void onPolicyChecked(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.tvAccept.setTextColor(Color.parseColor("#007AFF"));
        } else {
            this.tvAccept.setTextColor(Color.parseColor("#60555555"));
        }
    }

    private void onDeclineClick(View view) {
        this.policyResult.onCancel();
    }

    private void onAcceptClick(View view) {
        // Taps on Accept are ignored until the checkbox is checked.
        if (this.cbPolicy.isChecked()) {
            this.policyResult.onAccept();
        }
    }
}
