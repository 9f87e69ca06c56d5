package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Bottom sheet shown over a settings screen: a dimmed full-size layer with a white panel,
 * contentLayout, at its bottom. showIn adds it to a holder and slides the panel up; hide slides it
 * down and removes it. A tap on the dimmed part, or a downward swipe that starts on a view given
 * to registerTouchView, also hides it.
 */
public class SwipeTouchListener extends RelativeLayout {
    public final RelativeLayout contentLayout;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SwipeTouchListener(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.parseColor("#66000000"));
        setOnClickListener(v -> hide());

        contentLayout = new RelativeLayout(context);
        float radius = getResources().getDisplayMetrics().widthPixels / 25f;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        contentLayout.setBackground(background);
        // consumes taps so they do not reach the dimmed layer
        contentLayout.setClickable(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentLayout, params);
    }

    public void showIn(RelativeLayout holder) {
        if (holder.indexOfChild(this) != -1) return;
        holder.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setAlpha(0f);
        animate().alpha(1f).setDuration(250).start();
        contentLayout.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        contentLayout.animate().translationY(0).setDuration(250).start();
    }

    public void hide() {
        animate().alpha(0f).setDuration(250).withEndAction(() -> {
            if (getParent() != null) ((RelativeLayout) getParent()).removeView(this);
        }).start();
        contentLayout.animate().translationY(contentLayout.getHeight()).setDuration(250).start();
    }

    /**
     * A press held past the long-press timeout without moving is reported here with its length.
     */
    public void onLongPress(View view, long duration) {
    }

    /**
     * The view keeps its own touch handling until the finger has moved down past the touch slop;
     * from then on the panel follows the finger and is hidden when let go past a quarter of its
     * height.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerTouchView(View view) {
        view.setOnTouchListener((v, event) -> {
            float dy = event.getRawY() - downY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && dy > touchSlop) dragging = true;
                    if (dragging) contentLayout.setTranslationY(Math.max(0, dy));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        if (dy > contentLayout.getHeight() / 4f) hide();
                        else contentLayout.animate().translationY(0).setDuration(200).start();
                    } else if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                        onLongPress(v, event.getEventTime() - event.getDownTime());
                    }
                    break;
            }
            return dragging;
        });
    }
}
