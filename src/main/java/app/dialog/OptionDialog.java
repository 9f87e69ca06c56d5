/*
 * Abstract list-of-options dialog built from a layout resource. Subclasses add rows with addOption
 * and addDivider once onCreate has found the list container, and they receive the tapped view's id
 * through onOptionSelected. Every click goes through dismissWithResult, whether on an option, the
 * cancel text or the overlay view. That method plays the exit animations and only then closes the
 * dialog and reports the id.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public abstract class OptionDialog extends Dialog implements View.OnClickListener {

    public LinearLayout listLayout;
    public LinearLayout dialogLayout;
    public View overlay;

    /**
     * Called after the exit animation with the id of the tapped view, which may be the id of the
     * cancel text or of the overlay rather than an option.
     */
    public abstract void onOptionSelected(int id);

    public OptionDialog(@NonNull Context context) {
        super(context, R.style.ThemeLight);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A back press cancels the dialog directly, which skips the exit animation and
        // onOptionSelected.
        setCancelable(true);
    }

    /* ── Option management ───────────────────────────────────────────────── */

    public final TextM createOptionView(int id, String label, int textSizeSp, int textColor) {
        TextM v = new TextM(getContext());
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        v.setId(id);
        v.setText(label);
        v.setTextColor(textColor);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int dp10 = (int) LauncherUtils.dpToPx(getContext(), 10.0F);
        v.setPadding(0, dp10, 0, dp10);
        v.setOnClickListener(this);
        return v;
    }

    /**
     * The dialog layout plays its hide animation while the overlay fades. When the fade ends the
     * overlay is hidden, and 50 ms later the dialog is cancelled before the id is reported.
     */
    public void dismissWithResult(final int id) {
        LauncherUtils.animateViewWithResource(dialogLayout, R.anim.hide_dialog, true);
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a)  {}
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationEnd(Animation a) {
                overlay.setVisibility(View.GONE);
                new Handler().postDelayed(() -> {
                    cancel();
                    onOptionSelected(id);
                }, 50);
            }
        });
        overlay.startAnimation(fadeOut);
    }

    /* ── Layout helpers ──────────────────────────────────────────────────── */

    public final View createDivider() {
        View d = new View(getContext());
        d.setBackgroundColor(Color.parseColor("#efefef"));
        return d;
    }

    /**
     * Must run after onCreate, because listLayout is null before then.
     */
    public void addDivider() {
        listLayout.addView(createDivider(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void addOption(int id, String label, int textSizeSp, int textColor) {
        listLayout.addView(createOptionView(id, label, textSizeSp, textColor),
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /* ── Lifecycle ───────────────────────────────────────────────────────── */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios);
        listLayout   = findViewById(R.id.ll_add);
        dialogLayout = findViewById(R.id.ll_dialog);
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setOnClickListener(this);
        overlay = findViewById(R.id.v_dialog);
        overlay.setOnClickListener(this);
        // Entry animations for the panel and the overlay start as soon as the views are found.
        LauncherUtils.animateViewWithResource(dialogLayout, R.anim.show_dialog, false);
        LauncherUtils.animateViewWithResource(overlay,      R.anim.fade_in,     false);
    }

    @Override
    public void onClick(View v) {
        // All clicks end here, so every tap closes the dialog through the animated path.
        dismissWithResult(v.getId());
    }
}
