package app.widget2;

import android.content.Context;
import android.view.View;

import com.github.mmin18.widget.RealtimeBlurView;

/**
 * The blurred layer laid over the home screen behind an open folder, menu, panel or search.
 */
public class FolderActions extends RealtimeBlurView {
    public FolderActions(Context context) {
        super(context, null);
    }

    /**
     * The view whose content is blurred.
     */
    public void setOrg(View root) {
        setvRoot(root);
    }
}
