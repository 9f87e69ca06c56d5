/*
 * Shows a non-cancellable, centered card with a loading message and a spinning progress indicator.
 * One second after onCreate it closes itself through dismissSafely and calls the callback. The
 * context given to the constructor must be an Activity, because it is cast to one and checked
 * again before dismissal.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.AppResources;

public class LoadingDialog extends Dialog {

    public final Activity activity;
    /**
     * Called after the timed dismissal. It is not called if the activity is finishing or destroyed
     * when the delay ends.
     */
    public final Callback callback;

    public interface Callback {
        void onFinish();
    }

    public LoadingDialog(@NonNull Context context, Callback callback) {
        super(context);
        this.activity = (Activity) context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside the card do not close the dialog; only the timed dismissal
        // does.
        setCancelable(false);
    }

    /**
     * Returns early when the activity is going away, skipping both the cancel and the callback.
     * Any exception from cancel is swallowed so the callback still runs.
     */
    private void dismissSafely() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            cancel();
        } catch (Exception ignored) {
        }
        callback.onFinish();
    }


    public final GradientDrawable createRoundedBackground(int color, int cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The radius is half the value passed. onCreate passes screenWidth / 20, so a 1080 px
        // screen gives 54 / 2 = 27 px.
        background.setCornerRadius((cornerRadius) / 2f);
        background.setColor(color);

        return background;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout parent = new LinearLayout(getContext());
        parent.setGravity(Gravity.CENTER);


        LinearLayout dialog = new LinearLayout(getContext());
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);

        int loadingDialogColor = Color.parseColor("#f1ffffff");
        dialog.setBackground(createRoundedBackground(loadingDialogColor, screenWidth / 20));

        // The card is half the screen wide, e.g. 540 px on a 1080 px screen, and as tall as its
        // content.
        parent.addView(dialog, screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(parent);

        TextView loadingMessage = new TextView(getContext());
        loadingMessage.setText(AppResources.StringIds.loadingMessage);
        loadingMessage.setTextColor(Color.parseColor("#454545"));

        // Typeface.create with a numeric weight exists only from API 28, so older versions fall
        // back to the normal style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadingMessage.setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false));
        } else {
            loadingMessage.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        }

        loadingMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4 / 100f);
        loadingMessage.setPadding(0, screenWidth / 18, 0, screenWidth / 50);
        dialog.addView(loadingMessage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ProgressBar indicator = new ProgressBar(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 20, screenWidth / 20);
        layoutParams.setMargins(0, 0, 0, screenWidth / 18);
        dialog.addView(indicator, layoutParams);

        // The Handler binds to the looper of the thread running onCreate, so dismissSafely runs on
        // that same thread after 1000 ms.
        new Handler().postDelayed(this::dismissSafely, 1000);
    }
}
