/*
 * An image view that calls its OnIconClickListener with itself for every touch event it receives,
 * before the normal handling. Because super still runs afterward, standard click listeners and the
 * pressed state keep working.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class TouchableIconView extends androidx.appcompat.widget.AppCompatImageView {
    public OnIconClickListener clickListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }

    public TouchableIconView(@NonNull Context context) {
        super(context);
    }

    public void setOnClickIcon(OnIconClickListener listener) {
        clickListener = listener;
    }

    public interface OnIconClickListener {
        void onClick(View view);
    }
}
