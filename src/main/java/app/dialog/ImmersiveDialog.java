/*
 * Base dialog with no title, a transparent window and the immersive system UI flags; back presses
 * and outside taps do not dismiss it. A visibility listener applies the flags again whenever the
 * system reports the fullscreen bit cleared.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class ImmersiveDialog extends Dialog {

    public ImmersiveDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window lets only the subclass's own rounded card show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyImmersiveMode();
        setCancelable(false);
    }

    public final void applyImmersiveMode() {
        // immersive sticky, stable layout, hidden navigation bar
        getWindow().getDecorView().setSystemUiVisibility(4866);
        View decorView = getWindow().getDecorView();
        // The listener keeps a reference to this decor view so the static handler knows where to
        // apply the flags again.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiChanged(decorView, visibility));
    }

    public static void onSystemUiChanged(View decorView, int visibility) {
        // The flags are applied again only when the fullscreen bit is clear, so a report with the
        // bit still set does nothing.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(4866);
        }
    }


}
