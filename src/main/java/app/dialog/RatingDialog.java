/*
 * Lets the user pick a star rating and routes the action button by it: below 4 it sends feedback,
 * otherwise it opens the store page, and either path marks the app as rated. The rating starts at
 * 5, and each bar change swaps the button text and image through updateUi. Any button tap closes
 * the dialog and, when a listener was given, calls it 150 ms later.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.PrefsStore;

public class RatingDialog extends Dialog {
    public ImageView statusImage;
    public TextView actionButton;
    /**
     * Only the bar listener and onCreate change this; 3.5 counts as low, 4.0 as high.
     */
    public float rating;
    public RatingListener listener;

    public RatingDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        updateUi();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.tv_create) {
            if (rating < 4) openFeedback(); else openStorePage();
        }
        cancel();
        // The listener fires for the cancel button too, posted after cancel so it runs once the
        // dialog has begun closing.
        if (listener != null) {
            new Handler().postDelayed(this::notifyConfirmed, 150);
        }
    }

    private void notifyConfirmed() {
        listener.onConfirm();
    }

    /**
     * Uses the views found in onCreate, so it must not run before onCreate.
     */
    public final void updateUi() {
        if (rating < 4) {
            actionButton.setText(R.string.feedback);
            statusImage.setImageResource(R.drawable.im_rate_down);
        } else {
            actionButton.setText(R.string.rating_for_me);
            statusImage.setImageResource(R.drawable.im_rate_up);
        }
    }

    public final void openFeedback() {
        PrefsStore.markRateApp(getContext());
        AppLauncher.sendFeedback(getContext());
    }

    public final void openStorePage() {
        PrefsStore.markRateApp(getContext());
        AppLauncher.openPlayStore(getContext(), getContext().getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        statusImage = findViewById(R.id.im_rate_status);
        AppCompatRatingBar rateBar = findViewById(R.id.rate_bar);
        rateBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> this.onRatingChanged(ratingBar, rating, fromUser));
        // Set directly rather than read from the bar, so the first updateUi shows the store
        // prompt.
        rating = 5;
        actionButton = findViewById(R.id.tv_create);
        actionButton.setOnClickListener(v -> onClick(v));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onClick(v));
        updateUi();
    }

    public interface RatingListener {
        void onConfirm();
    }

    /**
     * The one-argument constructor leaves listener null, which skips the delayed callback.
     */
    public RatingDialog(@NonNull Context context, RatingListener listener) {
        super(context, R.style.Theme_Dialog);
        this.listener = listener;
    }
}
