/*
 * A ScrollView that can be told to stop intercepting touches. While touchDisabled is true,
 * onInterceptTouchEvent always returns false, so the view never takes a gesture away from its
 * children.
 */
package app.widget2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    public boolean touchDisabled = false;

    public LockableScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setTouchDis(boolean disable) {
        touchDisabled = disable;
    }
}
