/*
 * A plain view filled with the night shift colour from PrefsStore. It fades between transparent
 * and opaque over one second, and a finished fade-out hides it and notifies the FadeListener.
 */
package app.fade;

import android.content.Context;
import android.view.View;

import com.welnotix.launcher.utils.PrefsStore;

public class FadeView extends View {

    public FadeListener listener;

    public FadeView(Context context) {
        super(context);
        applyTheme();
    }

    private void finishFade() {
        // GONE takes the view out of layout, and its alpha stays 0 until fadeIn resets it.
        setVisibility(GONE);
        listener.onFadeFinished();
    }

    public void fadeOut() {
        animate().alpha(0f)
                .setDuration(1000L)
                .withEndAction(() -> finishFade())
                .start();
    }

    public void fadeIn() {
        setVisibility(VISIBLE);
        // Alpha is reset to 0 first, so the fade-in always starts from transparent, even after a
        // half-finished fade.
        setAlpha(0f);
        animate().alpha(1f)
                .setDuration(1000L)
                .withEndAction(null)
                .start();
    }

    public void applyTheme() {
        // The colour is read when this is called, so it must be called again after the preference
        // changes.
        setBackgroundColor(PrefsStore.getNightShiftColor(getContext()));
    }

    public void setNightShiftResult(FadeListener listener) {
        this.listener = listener;
    }

    public interface FadeListener {
        void onFadeFinished();
    }
}
