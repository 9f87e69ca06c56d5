/*
 * A HorizontalScrollView whose interception can be turned off. setTouchDis(true) enables
 * interception and false disables it, which is the opposite sense of LockableScrollView's method
 * of the same name.
 */
package app.widget2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ToggleHorizontalScrollView extends HorizontalScrollView {

    public ToggleHorizontalScrollView(Context context) {
        super(context);
    }

    public boolean touchEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchDis(boolean enabled) {
        this.touchEnabled = enabled;
    }
}
