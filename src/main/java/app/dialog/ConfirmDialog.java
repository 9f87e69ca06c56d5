/*
 * Shows a code-built card with a title, a message, an optional OK button and a Cancel button, and
 * reports the choice to an AgreeCallback. The constructor used decides whether OK appears: the
 * resource form and the four-string form show it with the given label, while the three-string form
 * leaves it out. onCreate builds the views, and onClick sends the OK id to onAgree and any other
 * button to onCancel before it closes the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class ConfirmDialog extends ImmersiveDialog {

    public final String        title;
    public final String        message;
    public final AgreeCallback listener;
    /**
     * Set by the constructor used; when it is false, okText stays null and no OK button is built.
     */
    public final boolean       showOk;
    public String okText;

    /* ── Lifecycle ─────────────────────────────────────────────────────────── */

    public ConfirmDialog(@NonNull Context context, int titleRes, int messageRes, int okTextRes, AgreeCallback listener) {
        super(context);
        this.showOk   = true;
        this.listener = listener;
        this.title    = context.getString(titleRes);
        this.message  = context.getString(messageRes);
        this.okText   = context.getString(okTextRes);
    }

    public ConfirmDialog(@NonNull Context context, String title, String message, String okText, AgreeCallback listener) {
        super(context);
        this.showOk   = true;
        this.listener = listener;
        this.title    = title;
        this.message  = message;
        this.okText   = okText;
    }

    /**
     * Cancel-only form: with no OK button, the callback can only ever receive onCancel.
     */
    public ConfirmDialog(@NonNull Context context, String title, String message, AgreeCallback listener) {
        super(context);
        this.listener = listener;
        this.title    = title;
        this.message  = message;
        this.showOk   = false;
    }

    /* ── Button handler ────────────────────────────────────────────────────── */

    @SuppressLint("ResourceType")
    private void onClick(View v) {
        if ((listener != null)) {
            if (v.getId() == 123) listener.onAgree();
            else                  listener.onCancel();
        }
        this.cancel();
    }

    /* ── Layout helpers ────────────────────────────────────────────────────── */

    public final View createDivider() {
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#30000000"));
        return v;
    }

    /* ── Lifecycle ─────────────────────────────────────────────────────────── */

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same sizing as the other card dialogs: on a 1080 px screen the text is 46.44 px, the
        // margin unit is 43 px and the card is 777 px wide.
        final int   screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        final int   colorAccent = Color.parseColor("#3478f6");
        final float textSizeSp  = 4.3f * screenWidth / 100;
        final int   divider     = screenWidth / 25;
        final String bgColor    = "#eaffffff";

        LinearLayout root   = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout card   = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(card, screenWidth * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        card.setBackground(LauncherUtils.createScreenRoundedDrawable(
                getContext(), Color.parseColor(bgColor)));

        // Title
        TextView tvTitle = new TextB(getContext());
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 4/3 of the unit, 43 * 4 / 3 = 57 px in integer maths, and the gap
        // under the title is 43 / 6 = 7 px.
        titleLp.setMargins(divider, divider * 4 / 3, divider, divider / 6);
        card.addView(tvTitle, titleLp);
        tvTitle.setText(title);
        tvTitle.setSingleLine();
        // Marquee text only scrolls while the view is selected, which is why setSelected(true)
        // follows.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSelected(true);

        // Body text
        TextView tvBody = new TextM(getContext());
        tvBody.setText(message);
        tvBody.setGravity(Gravity.CENTER_HORIZONTAL);
        tvBody.setTextColor(Color.BLACK);
        tvBody.setEllipsize(TextUtils.TruncateAt.END);
        // The body text is smaller than the title: 3.3% of the width, or 35.64 px at 1080.
        tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100);
        LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyLp.setMargins(divider, 0, divider, divider * 4 / 3);
        card.addView(tvBody, bodyLp);
        // Separator between the message and the buttons.
        card.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);

        if (showOk) {
            // OK button
            TextView textOk = new TextB(getContext());
            // onClick recognises the OK button by this id.
            textOk.setId(123);
            textOk.setTextColor(colorAccent);
            textOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
            textOk.setText(okText);
            textOk.setOnClickListener(this::onClick);
            textOk.setGravity(Gravity.CENTER);
            // Each button is 11.5% of the width tall, or 124 px at 1080 after the int cast.
            card.addView(textOk, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 11.5f / 100));
            card.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }

        // Cancel button
        TextView textCancel = new TextM(getContext());
        // Any id other than 123 leads to onCancel.
        textCancel.setId(124);
        textCancel.setTextColor(colorAccent);
        textCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        textCancel.setText(R.string.cancel);
        textCancel.setOnClickListener(this::onClick);
        textCancel.setGravity(Gravity.CENTER);
        card.addView(textCancel, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 11.5f / 100));
    }

}
