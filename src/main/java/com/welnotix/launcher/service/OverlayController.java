/*
 * Manages two overlay windows for ServiceControl: a floating ball and a quick panel that opens
 * from it. The constructor builds both views and their layout params and registers this controller
 * as the ball's PanelListener. It adds the ball only when the assistive-touch preference is set.
 * Ball gestures each read a stored action code from PrefsStore and pass it to handleAction, which
 * either handles the code here or forwards it to the static performAction. The panelShown and
 * ballShown flags track whether each view is currently added to the WindowManager.
 */
package com.welnotix.launcher.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.PrefsStore;

import app.overlay3.FloatView;
import app.overlay3.HideListener;
import app.overlay3.PanelListener;
import app.overlay3.QuickPanelView;

public class OverlayController implements PanelListener {

    public final QuickPanelView panel;
    public final FloatView ball;
    public final ServiceControl service;

    public final WindowManager.LayoutParams panelParams;
    public final WindowManager.LayoutParams ballParams;
    public final WindowManager windowManager;

    /**
     * Each flag is set before the WindowManager call and reverted if that call throws, so a failed
     * add or remove leaves the flag matching the real window state.
     */
    public boolean panelShown;
    public boolean ballShown;

    /**
     * Given to the panel's window setup. When the panel reports it is hidden, the ball is clamped
     * back inside the screen and the panel window is removed.
     */
    public final HideListener displayListener = new HideListener() {
        @Override
        public void onHidden() {
            ball.clampPosition(true);
            hidePanel();
        }
    };

    /**
     * Each params object is created before the view that uses it. showBall runs last, after attach
     * has been given ballParams and this controller as listener.
     */
    public OverlayController(ServiceControl service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        ballParams = new WindowManager.LayoutParams();
        ball = new FloatView(service);
        ball.attach(windowManager, ballParams, this);

        panelParams = new WindowManager.LayoutParams();
        panel = new QuickPanelView(service);
        panel.applyWindowParams(service, windowManager, panelParams, displayListener);

        if (PrefsStore.isAssistiveTouch(service)) {
            showBall();
        }
    }

    // Xu ly ma hanh dong lay tu cai dat; 0 la khong lam gi
    public final void handleAction(int action) {
        if (action == 0) {
            return;
        }
        // Codes 29, 30, 23 and 9 need this controller or service-specific methods, so they are
        // handled here, and every other code falls through to performAction. For example, a stored
        // 29 opens the panel, while a stored 3 reaches performAction and sends GLOBAL_ACTION_BACK.
        if (action == 29) {
            showPanel();
            return;
        }
        if (action == 30) {
            AppLauncher.launch(service);
            return;
        }
        if (action == 23) {
            service.triggerSpecialKey();
            return;
        }
        if (action == 9) {
            service.toggleTorch();
            return;
        }
        performAction(service, action);
    }

    // Cac ma hanh dong dung chung, phan lon la global action cua AccessibilityService
    public static void performAction(ServiceControl service, int action) {
        // A code that matches no branch is ignored, so performAction does nothing for it.
        if (action == 1) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        } else if (action == 2) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        } else if (action == 3) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        } else if (action == 8) {
            service.onSecondaryKey();
        } else if (action == 10) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
        } else if (action == 20) {
            service.onPrimaryKey();
        } else if (action == 31) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
        }
    }

    public void showPanel() {
        // Because the flag is reset on failure, it equals whether addView succeeded. expand then
        // starts from the ball's current x, y and width.
        if (!panelShown) {
            panelShown = true;
            try {
                windowManager.addView(panel, panelParams);
                panel.expand(ballParams.x, ballParams.y, ball.getWidth(), ball);
            } catch (Exception ignored) {
                panelShown = false;
            }
        }
    }

    public void updateLayout() {
        if (ballShown) {
            ball.clampPosition(true);
        }
        // An open panel is closed rather than relaid out, and the ball's alpha is animated back to
        // 1 over 230 ms.
        if (panelShown) {
            hidePanel();
            ball.animate().alpha(1).setDuration(230).start();
        }
        // The panel params are then resized to the full real display size, decor included, so the
        // next showPanel covers the whole current screen.
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        panelParams.width = point.x;
        panelParams.height = point.y;
    }

    public void showBall() {
        if (!ballShown) {
            ballShown = true;
            try {
                windowManager.addView(ball, ballParams);
            } catch (Exception ignored) {
                ballShown = false;
            }
            // Tells the ball the final state, which is false if addView threw.
            ball.setAddView(ballShown);
        }
    }

    public void hideAll() {
        hideBall();
        hidePanel();
    }

    public void hidePanel() {
        if (panelShown) {
            panelShown = false;
            try {
                windowManager.removeView(panel);
            } catch (Exception ignored) {
                panelShown = true;
            }
        }
    }

    public void hideBall() {
        if (ballShown) {
            ballShown = false;
            try {
                windowManager.removeView(ball);
            } catch (Exception ignored) {
                ballShown = true;
            }
            // Tells the ball the final state, which stays true if removeView threw.
            ball.setAddView(ballShown);
        }
    }

    public QuickPanelView getPanel() {
        return panel;
    }

    public FloatView getBall() {
        return ball;
    }

    @Override
    public void onClick() {
        // Single tap, long press and double tap each read their own stored action code and share
        // the same dispatch through handleAction.
        handleAction(PrefsStore.getSingleTap(service));
    }

    @Override
    public void onHide() {
        handleAction(PrefsStore.getLongPress(service));
    }

    @Override
    public void onRefresh() {
        handleAction(PrefsStore.getDoubleTap(service));
    }
}
