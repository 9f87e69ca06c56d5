/*
 * Floating button held in a system overlay window: it builds or loads its icon, follows the finger
 * while dragged, then animates to a screen edge and fades to the stored opacity. attach must run
 * first to supply the WindowManager, layout params and listener; snapToEdge and moveTo do nothing
 * until then. Gestures from SwipeTouchListener route to snapToEdge, moveTo and the PanelListener
 * callbacks. snapToEdge sets startPos and travel, which the shared animator interpolates in
 * onAnimationUpdate before scheduling fadeRunnable on the handler. Positions persist in PrefsStore
 * as screen percentages that clampPosition turns back into pixels.
 */
package app.overlay3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.anim.Interpolators;
import gesture.SwipeTouchListener;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

public class FloatView extends ImageView {

    /**
     * Runs 0 to 1 over 350 ms with a slight overshoot, so the view briefly passes the target edge
     * before settling.
     */
    public final ValueAnimator animator;
    public final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while a drag is in progress so the fade does not override the 0.9 drag
            // alpha.
            if (!moving) {
                animate().alpha(PrefsStore.getAssistiveAlpha(getContext())).setDuration(450)
                        .setInterpolator(Interpolators.cubicBezierFromDoubles(0.04,0.505,0.34,0.95)).start();
            }
        }
    };
    public Handler handler;
    public boolean moving;
    public Bitmap iconBitmap;
    public int viewSize;
    public PanelListener listener;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * While false, drags and snap animations leave the window where it is, and no fade is
     * scheduled from the animation either.
     */
    public boolean addView;
    /**
     * snapVertical picks the axis; startPos and travel are the starting pixel and signed distance
     * along it.
     */
    public boolean snapVertical;
    public int startPos;
    /**
     * Remembers the last snap direction so a cancelled gesture returns to the same side.
     */
    public boolean snapToStart;
    public int travel;

    public FloatView(@NonNull Context context) {
        super(context);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new OvershootInterpolator(0.7f));
        animator.addUpdateListener(this::onAnimationUpdate);
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallbacks() {
            @Override
            public void onSwipeLeft() {
                snapToEdge(true);
            }

            @Override
            public void onSwipeRight() {
                snapToEdge(false);
            }

            @Override
            public void onCancel() {
                snapToEdge(snapToStart);
            }

            @Override
            public void onMove(float x, float y) {
                if (addView)
                    moveTo(x, y);
                // The pending fade is removed only on the first move event, because moving is set
                // to true just after.
                if (!moving)
                    handler.removeCallbacks(fadeRunnable);
                moving = true;
                setAlpha(0.9f);
            }

            @Override
            public void onLongPress() {
                if (listener != null)
                    listener.onHide();
            }


            @Override
            public void onClick() {
                // A tap cancels the pending fade.
                handler.removeCallbacks(fadeRunnable);
                if (listener != null)
                    listener.onClick();
            }

            @Override
            public void onDoubleTap() {
                if (listener != null)
                    listener.onRefresh();
            }
        }));

        // The handler uses the constructing thread's looper, so the bitmap built on a worker
        // thread is applied on this thread through handleIconMessage.
        handler = new Handler(FloatView.this::handleIconMessage);

        loadIcon();
        setAlpha(0.4f);

        // Padding scales with the screen: a 1080 px short side gives 8 px.
        int pad = LauncherUtils.getMinScreenDimension(context) / 130;
        setPadding(pad, pad, pad, pad);

    }

    /**
     * Runs on the worker thread started by loadIcon; it draws into a new bitmap and only then
     * messages the handler.
     */
    private void buildIcon() {
        if (iconBitmap != null)
            iconBitmap = null;

        int size = PrefsStore.getAssistiveSize(getContext());
        RectF rect;

        iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        boolean isCircle = PrefsStore.isAssistiveCircle(getContext());
        Canvas canvas = new Canvas(iconBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // One color gives a flat fill; more colors give a diagonal gradient from top-left to
        // bottom-right.
        int[] colors = PrefsStore.getAssistiveColor(getContext()).getColors();
        Shader shader;
        if (colors.length == 1)
            paint.setColor(colors[0]);
        else {
            shader = new LinearGradient(0, 0, size, size, colors, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        if (isCircle) {
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        } else {
            rect = new RectF(0, 0, size, size);
            canvas.drawRoundRect(rect, size / 4f, size / 4f, paint);
        }
        // The shader is cleared so the white discs below are not drawn with the gradient.
        paint.setShader(null);

        paint.setColor(Color.WHITE);
        paint.setAlpha(90);
        // The paint is still FILL, so these are three stacked filled discs; for size 120 the
        // stroke is 10 and the radii are 45, 37 and 29, the outer two at alpha 90 and the inner at
        // 220.
        float strokeWidth = size / 12f;
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - (strokeWidth * 1.5f), paint);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - (strokeWidth * 2.3f), paint);
        paint.setAlpha(220);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - (strokeWidth * 3.1f), paint);

        handler.sendEmptyMessage(1);
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!addView)
            return;

        // With startPos 300 and travel -300, a value of 0.5 puts x at 150.
        float animValue = (float) animator.getAnimatedValue();
        if (!snapVertical)
            layoutParams.x = (int) (startPos + travel * animValue);
        else
            layoutParams.y = (int) (startPos + travel * animValue);
        try {
            windowManager.updateViewLayout(FloatView.this, layoutParams);
        } catch (Exception ignored) {
        }

        // Only the final frame reaches exactly 1; any queued fade is removed first so only one is
        // pending.
        if (animValue == 1) {
            handler.removeCallbacks(fadeRunnable);
            scheduleFade();
        }
    }

    public void scheduleFade() {
        handler.postDelayed(fadeRunnable, 1900);
    }

    private boolean handleIconMessage(Message msg) {
        if (iconBitmap != null)
            setImageBitmap(iconBitmap);
        return true;
    }

    /**
     * Converts stored percentages to pixels, capped so the view stays on screen: on 1080x2340 with
     * viewSize 120, position (100, 50) gives x = min(1080, 960) = 960 and y = min(2220, 1170) =
     * 1170.
     */
    public void clampPosition(boolean updateWM) {
        Point position = PrefsStore.getAssistivePosition(getContext());
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        layoutParams.x = Math.min(position.x * screenSize.x / 100, screenSize.x - viewSize);
        layoutParams.y = Math.min(screenSize.y - viewSize, (screenSize.y * position.y) / 100);

        // attach passes false, so only the params change; exceptions from updateViewLayout are
        // ignored.
        if (updateWM)
            try {
                windowManager.updateViewLayout(FloatView.this, layoutParams);
            } catch (Exception ignored) {
            }
    }

    /**
     * With no stored custom icon the built-in one is drawn on a new thread; otherwise Glide loads
     * the stored string into this view, fitted centered.
     */
    public void loadIcon() {
        String usingIcon = PrefsStore.getCustomAssistive(getContext());
        if (usingIcon == null || usingIcon.isEmpty()) {
            Thread iconCreate = new Thread(this::buildIcon);
            iconCreate.start();
        } else {
            RequestOptions requestOptions = new RequestOptions().transform(new FitCenter());
            Glide.with(getContext()).load(usingIcon).apply(requestOptions).into(this);
        }
    }

    /**
     * Picks an axis, stores the new percentage position, computes travel to the chosen edge and
     * restarts the animator.
     */
    public final void snapToEdge(boolean isLeftEdge) {
        if (windowManager == null)
            return;

        snapToStart = isLeftEdge;
        moving = false;

        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        // Close to the top or bottom edge the view snaps vertically instead of sideways
        snapVertical = layoutParams.y <= 160 || layoutParams.y >= screenSize.y - (viewSize + 160);
        if (!snapVertical) {
            startPos = layoutParams.x;
            // Integer division: y 1170 on a 2340 screen stores 50.
            int percentY = layoutParams.y * 100 / screenSize.y;
            if (isLeftEdge) {
                PrefsStore.setAssistivePosition(getContext(), 0, percentY);
                travel = -startPos;
            } else {
                PrefsStore.setAssistivePosition(getContext(), 100, percentY);
                // Ends at screen width minus the view size, so the whole view stays visible.
                travel = screenSize.x - viewSize - startPos;
            }
        } else {
            startPos = layoutParams.y;
            int percentX = layoutParams.x * 100 / screenSize.x;
            // The same 160 px threshold decides between the top and bottom edges.
            if (layoutParams.y <= 160) {
                PrefsStore.setAssistivePosition(getContext(), percentX, 0);
                travel = -startPos;
            } else {
                PrefsStore.setAssistivePosition(getContext(), percentX, 100);
                travel = screenSize.y - viewSize - startPos;
            }
        }
        // Cancelling first makes a new snap restart from the freshly computed startPos.
        if (animator.isRunning())
            animator.cancel();
        animator.start();
    }

    /**
     * Overwrites type, flags, gravity, format and size of the given params before storing them for
     * every later move.
     */
    public void attach(@NonNull WindowManager windowManager, @NonNull WindowManager.LayoutParams layoutParams, PanelListener listener) {
        this.listener = listener;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        // TOP | START makes x and y offsets from the top-left corner, which the percentage and
        // clamp arithmetic relies on.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        viewSize = PrefsStore.getAssistiveSize(getContext());
        layoutParams.width = viewSize;
        layoutParams.height = viewSize;

        clampPosition(false);
    }

    /**
     * Centers the view on the touch point and clamps it on screen: x = 50 with viewSize 120 gives
     * newX = -10, clamped to 0.
     */
    public final void moveTo(float x, float y) {
        if (windowManager == null)
            return;

        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        int newX = (int) x - viewSize / 2;
        if (newX > screenSize.x - viewSize)
            newX = screenSize.x - viewSize;

        int newY = (int) y - viewSize / 2;
        if (newY > screenSize.y - viewSize)
            newY = screenSize.y - viewSize;

        layoutParams.x = Math.max(0, newX);
        layoutParams.y = Math.max(0, newY);
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Re-reads size and opacity from PrefsStore and pushes the re-clamped position to the window.
     */
    public void updateSize() {
        this.viewSize = PrefsStore.getAssistiveSize(getContext());
        layoutParams.width = viewSize;
        layoutParams.height = viewSize;
        setAlpha(PrefsStore.getAssistiveAlpha(getContext()));
        clampPosition(true);
    }

    public void setAddView(boolean addView) {
        this.addView = addView;
    }
}
