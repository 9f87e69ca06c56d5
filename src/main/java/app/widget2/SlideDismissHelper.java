package app.widget2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a panel be dragged down by its list once the list is scrolled to the top: the panel
 * follows the finger and springs back on release, or, when dismiss is on and it was pulled past
 * a quarter of its height, slides out and onDismiss runs.
 */
public class SlideDismissHelper implements View.OnTouchListener {
    private final RecyclerView list;
    private final View panel;
    private final boolean dismiss;
    private final Runnable onDismiss;
    private float startY = -1;

    public SlideDismissHelper(RecyclerView list, View panel) {
        this(list, panel, false, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public SlideDismissHelper(RecyclerView list, View panel, boolean dismiss, Runnable onDismiss) {
        this.list = list;
        this.panel = panel;
        this.dismiss = dismiss;
        this.onDismiss = onDismiss;
        list.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) {
                    if (list.canScrollVertically(-1)) return false;
                    startY = event.getRawY();
                }
                float dy = event.getRawY() - startY;
                if (dy < 0) {
                    panel.setTranslationY(0);
                    startY = -1;
                    return false;
                }
                panel.setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY < 0) return false;
                startY = -1;
                if (dismiss && panel.getTranslationY() > panel.getHeight() / 4f) {
                    panel.animate().translationY(panel.getHeight()).setDuration(200).withEndAction(() -> {
                        panel.setTranslationY(0);
                        if (onDismiss != null) onDismiss.run();
                    }).start();
                } else {
                    panel.animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return false;
        }
    }
}
