/*
 * A progress dialog that shows a spinning ViewLoading with a line of text under it. A message
 * given before the dialog is created is kept in the message field, and initViews copies it into
 * the view once onCreate has inflated the layout; after that, setMessage writes to the view
 * directly. show and cancel start and stop the spinner along with the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.ViewLoading;

public class LoadingDialog extends ImmersiveDialog {

    public ViewLoading loadingView;
    public TextView messageView;
    public String message;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void cancel() {
        // loadingView stays null until onCreate has run, so a cancel before the first show skips
        // the spinner.
        if (loadingView != null)
            loadingView.hide();
        super.cancel();
    }

    /**
     * Called from onCreate right after setContentView; findViewById would return null any earlier.
     */
    public final void initViews() {
        messageView = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.im_load);
        loadingView.setTranY(0f);
        if (message != null) {
            messageView.setText(message);
        }
        loadingView.show();
    }

    /**
     * If the view does not exist yet, the text is stored and applied by initViews. The dialog is
     * then shown if it is hidden, so this call also opens it.
     */
    public void setMessage(int stringResId) {
        if (messageView != null)
            messageView.setText(stringResId);
        else
            message = getContext().getString(stringResId);

        if (!isShowing())
            show();
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int progress) {
        // Ignored before creation or while hidden. For example, 42 displays "42%".
        if (messageView != null && this.isShowing())
            messageView.setText(progress + "%");
    }

    public void setMessageText(String message) {
        if (messageView != null && this.isShowing())
            messageView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        initViews();
    }

    @Override
    public void show() {
        // On the first show loadingView is still null; super.show() runs onCreate, and initViews
        // then starts the spinner itself.
        if (loadingView != null)
            loadingView.show();
        super.show();
    }
}
