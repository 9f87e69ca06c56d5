/*
 * Dock cell view that stacks an icon over a two-line label, sized from the screen's smaller
 * dimension, and shows either an app or an action registry entry. setApp(ShortcutEntry) looks up
 * the app on a worker thread and passes the result to the handler, which fills the cell through
 * setApp(AppItem) or falls back to setType(0). A touch tints the cell while it is held and
 * schedules longPressRunnable, which reports to the listener and item given to setListener.
 * Position is kept as translation; only immediate moves record originX and originY, which
 * returnToOrigin and getLocation read.
 */
package ui.dock;

import app.quickpanel.CirclePanelBase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.model.AppItem;

import app.anim.Interpolators;

import app.model6.ItemResources;
import app.model6.ShortcutEntry;

import actions.ActionRegistry;

public class AppItemView extends LinearLayout {
    public final ImageView icon;
    public final TextL label;
    public AppItem app;
    public final Handler handler;
    // Runs shortly after a touch goes down; only notifies if the touch has already been released by then.
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pressed && listener != null) listener.onLongPress(item, AppItemView.this);
        }
    };

    public ItemLongPressListener listener;
    public CirclePanelBase item;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; longPressRunnable reads it when it fires 170 ms
     * after the down.
     */
    public boolean pressed;

    /**
     * Once true, the press highlight is skipped so the colours from applyDimColors stay; nothing
     * here sets it back to false.
     */
    public boolean dimmed;

    public float originX;
    public float originY;

    /**
     * Set by markEmpty; lets setType show the resources of registry entry 0 instead of clearing
     * the cell.
     */
    public boolean empty;
    /**
     * Stays -1 until setType runs, including for cells filled with an app.
     */
    public int type = -1;

    /**
     * Handler callback that ignores the message contents. A null app means the component lookup
     * found nothing, so the cell shows registry entry 0 instead.
     */
    private boolean onAppLoaded(Message message) {
        if (app != null) setApp(app);
        else setType(0);
        return true;
    }

    private void loadApp(ShortcutEntry dockItem) {
        // Runs on the worker thread started by setApp(ShortcutEntry), so only the field is written
        // here; view changes wait for the handler.
        app = AppLoader.findAppByComponent(getContext(), dockItem.getPackageName(), dockItem.getClassName());
        handler.sendEmptyMessage(1);
    }

    /**
     * Animated, so originX and originY keep their previous values.
     */
    public void animateToDefaultPosition() {
        int screenSize = LauncherUtils.getMinScreenDimension(getContext());
        // Integer math runs before the float conversion: a 1080 px minimum gives 1080 * 48 / 200 =
        // 259, so the cell slides to (259, 259).
        float finalOffset = (screenSize * 48 / 200);
        moveTo(finalOffset, finalOffset, true);
    }

    /**
     * Same offset as animateToDefaultPosition but applied at once, again without updating the
     * origin fields.
     */
    public void applyDefaultPosition() {
        int screenSize = LauncherUtils.getMinScreenDimension(getContext());
        float finalOffset = (screenSize * 48 / 200);
        setTranslationX(finalOffset);
        setTranslationY(finalOffset);
    }

    public void moveTo(float x, float y, boolean animated) {
        if (!animated) {
            this.originX = x;
            this.originY = y;
            setTranslationX(x);
            setTranslationY(y);
        } else {
            // 300 ms eased slide; unlike the immediate branch it leaves the origin alone, so
            // returnToOrigin still targets the last immediate move.
            animate()
                    .translationX(x)
                    .translationY(y)
                    .setDuration(300)
                    .setStartDelay(0)
                    .setInterpolator(Interpolators.cubicBezierFromDoubles(0.185, 0.64, 0.42, 0.95))
                    .start();
        }
    }

    public void applyDimColors() {
        icon.setColorFilter(Color.parseColor("#222222"));
        label.setTextColor(Color.parseColor("#222222"));
    }

    public void setDimmed() {
        this.dimmed = true;
        applyDimColors();
    }

    public void setListener(ItemLongPressListener listener, CirclePanelBase item) {
        this.listener = listener;
        this.item = item;
    }

    public AppItemView(final Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = LauncherUtils.getMinScreenDimension(context);
        // A 1080 px minimum gives 1080 * 24 / 100 / 5 = 51 px side padding and 51 * 8 / 12 = 34 px
        // top and bottom padding.
        int padding = screenWidth * 24 / 100 / 5;

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setPadding(padding, padding * 8 / 12, padding, padding * 8 / 12);
        // Zero height with weight 1 lets the icon take whatever height the label leaves.
        addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        label = new TextL(context);
        label.setTextColor(Color.WHITE);
        // Text size is 3% of the smaller screen dimension in pixels, 32.4 px at 1080.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.0f / 100);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setLines(2);
        label.setPadding(screenWidth / 100, 0, screenWidth / 100, screenWidth / 100);
        addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The handler uses the constructing thread's looper, so the lookup result sent from the
        // worker thread is applied on that thread.
        this.handler = new Handler(message -> onAppLoaded(message));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!dimmed) {
                    label.setTextColor(Color.parseColor("#5fa8f6"));
                    icon.setColorFilter(Color.parseColor("#7bc7f0"));
                }
                pressed = true;
                handler.postDelayed(longPressRunnable, 170);
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                if (!dimmed) {
                    label.setTextColor(Color.WHITE);
                    icon.clearColorFilter();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true;
    }

    public void setApp(ShortcutEntry dockItem) {
        // The lookup runs off the calling thread; the cell is filled later through the handler.
        new Thread(() -> loadApp(dockItem)).start();
    }

    @SuppressLint("NonConstantResourceId")
    public void setType(int type) {
        this.type = type;
        for (ItemResources item : ActionRegistry.getItems()) {
            if (item.getItemId() != type) continue;

            // Entry 0 shows its resources only on cells marked empty; otherwise it clears icon and
            // label. If no entry matches, only the type field changes.
            if (item.getItemId() != 0 || empty) {
                label.setText(item.getTextRes());
                icon.setImageResource(item.getImageRes());
            } else {
                icon.setImageResource(0);
                label.setText("");
            }
            break;
        }
    }

    public void setApp(AppItem app) {
        this.app = app;
        // A non-empty custom label takes precedence over the app's own label.
        if (app.getLabelChange() != null && !app.getLabelChange().isEmpty()) {
            label.setText(app.getLabelChange());
        } else {
            label.setText(app.getLabel());
        }

        int size = LauncherUtils.getMinScreenDimension(getContext());
        size *= 24;
        // At 1080 px this is 1080 * 24 / 500 = 51, giving 51 px sides, 34 px top and 17 px bottom.
        size /= 500;
        icon.setPadding(size, 2 * size / 3, size, size / 3);
        // Removes any press or dim tint left on the icon.
        icon.clearColorFilter();
        icon.setImageBitmap(app.loadIcon(getContext()));
    }

    public AppItem getApp() {
        return app;
    }

    public Point getLocation() {
        // The casts truncate the stored float origin toward zero.
        return new Point((int) originX, (int) originY);
    }

    public int getType() {
        return type;
    }

    public void markEmpty() {
        this.empty = true;
    }

    public void returnToOrigin() {
        moveTo(this.originX, this.originY, true);
    }

    public void setImage(int imageRes) {
        icon.setImageResource(imageRes);
    }
}
