/*
 * Shows the rate layout fixed in its positive state: the up image and a rating label on the action
 * button. Tapping the action button marks the app as rated in PrefsStore, opens the store page for
 * this package and notifies the listener. The cancel button only closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.PrefsStore;

public class RateDialog extends Dialog {
    public final RateListener listener;

    public RateDialog(@NonNull Context context, RateListener listener) {
        super(context, R.style.Theme_Dialog);
        this.listener = listener;
    }

    private void onClick(View v) {
        // Only the action button reaches the store and the listener; either button then closes the
        // dialog.
        if (v.getId() == R.id.tv_create) {
            openStorePage();
            listener.onConfirm();
        }
        cancel();
    }

    /**
     * The rated flag is set before the store opens.
     */
    public final void openStorePage() {
        PrefsStore.markRateApp(getContext());
        AppLauncher.openPlayStore(getContext(), getContext().getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        ImageView statusImage = findViewById(R.id.im_rate_status);
        TextView actionButton = findViewById(R.id.tv_create);
        actionButton.setOnClickListener(v -> onClick(v));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onClick(v));
        actionButton.setText(R.string.rating_for_me);
        statusImage.setImageResource(R.drawable.im_rate_up);
    }

    public interface RateListener {
        void onConfirm();
    }
}
