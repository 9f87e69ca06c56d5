/*
 * Builds a full-screen lock view from layered children: wallpaper, a dim overlay, a scrolling
 * notification panel, a bottom swipe bar, camera and flashlight buttons, a numeric passcode pad
 * and an info bar. Gestures on the swipe bar reach swipeListener. It either slides the whole view
 * off the top when no passcode applies, or fades the other controls out and the pad in. A correct
 * entry calls onPassUnlocked, which clears passSet and runs any action held in pendingAction, and
 * onSwipeUp then slides the view away. The fields lockPass, passSet and lockPassEnabled are shared
 * state that chooses between those two paths; loadLockPass sets them, and setCallbacks must supply
 * service before resetToLockScreen or a notification action uses it.
 */
package lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.model3.WidgetConfig;
import app.notification.NumericLockView;
import app.notification.PassResultListener;
import app.notification.StatusBarInfoView;
import app.notification.SwipeUnlockView;
import app.notification.VerticalSwipeListener;
import app.ui.WallpaperView;
import app.widget2.LockableScrollView;
import widget2.NotificationPanel;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.model3.BatteryInfo;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ScreenOverlayManager;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ThemeItemListener;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.WallpaperAdapter;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.TorchController;

import java.util.ArrayList;
import java.util.Iterator;

public class LockScreenView extends RelativeLayout
{
    /**
     * Values held in pendingAction: nothing pending, open the camera, or pass pendingNotification
     * to service.onNotificationRemoved.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_LAUNCH_CAMERA = 1;
    public static final int MODE_SHOW_NOTIFICATION = 2;

    public final NotificationPanel notificationPanel;
    public final StatusBarInfoView infoBar;
    public final SwipeUnlockView swipeBar;
    public final WallpaperView statusView;
    /**
     * Semi-transparent black overlay; when a passcode is enabled, the swipe methods drive its view
     * alpha between 0.3 and 1.
     */
    public final View dimView;
    public final ImageView cameraButton;
    public final ImageView flashButton;
    public final LockableScrollView scrollView;
    public final NumericLockView passwordView;
    public final WifiManager wifiManager;

    /**
     * Set when the overscroll decorator goes from state 1 to 3; cleared when it returns to 0 or
     * when resetToLockScreen runs.
     */
    public boolean swiping;
    /**
     * Last value given to setScreenActive; onResume checks it to stop the weather animation again.
     */
    public boolean screenActive;
    /**
     * Mirrors setLockPass; swipes dim the view when true and slide it with parallax when false.
     */
    public boolean lockPassEnabled;
    /**
     * True after loadLockPass and false after onPassUnlocked; together with a non-empty lockPass
     * it means the pad must be passed.
     */
    public boolean passSet;

    /**
     * One of the MODE_ constants, held while the pad is up and run by onPassUnlocked.
     */
    public int pendingAction;
    public StatusBarNotification pendingNotification;

    public String lockPass;
    /**
     * Set by applyTheme; showThemePicker scrolls its list to the entry with this id.
     */
    public int selectedThemeId;

    public ScreenOverlayManager service;

    public View themePickerView;
    public TorchController flashlightProvider;

    /**
     * Builds all children in one pass; the order of the addView calls fixes the drawing order,
     * from the wallpaper at the bottom to the info bar on top.
     */
    @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
    public LockScreenView(Context context)
    {
        super(context);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setBackgroundColor(Color.BLACK);
        statusView = new WallpaperView(context);
        addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#50000000"));
        // Starts fully transparent; setLockPass and the swipe methods raise it.
        dimView.setAlpha(0f);
        addView(dimView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Empty until loadLockPass runs, so before that any swipe slides the view away without
        // showing the pad.
        lockPass = "";
        // Claims every touch that no child takes, so the root always reports the event as handled.
        setOnTouchListener((v, ev) -> consumeTouch(v, ev));
        scrollView = new LockableScrollView(context);
        scrollView.setId(1233333);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView).setOverScrollStateListener(new IOverScrollStateListener()
        {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor scrollEvent, int oldState, int newState)
            {
                // state 1 -> 3 starts a swipe, 3 -> 0 ends it
                if (oldState == 1 && newState == 3)
                    swiping = true;
                else if (oldState == 3 && newState == 0 && swiping)
                {
                    // The swiping check ignores a 3 -> 0 change that had no matching start, so the
                    // panel refreshes once per pull.
                    swiping = false;
                    notificationPanel.refreshItems();
                    scrollView.setTouchDis(true);
                }
            }
        });
        // The overscroll listener above reads this field only when it fires, which is after
        // construction has assigned it.
        notificationPanel = new NotificationPanel(context);
        notificationPanel.setMyScrollView(scrollView);
        // When the panel reports its show result, the theme picker opens.
        notificationPanel.setNotificationShowResult(this::showThemePicker);
        scrollView.addView(notificationPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setTouchDis(true);
        swipeBar = new SwipeUnlockView(context);
        swipeBar.setId(1222);
        // Drags on the bar become calls on swipeListener.
        swipeBar.setOnTouchListener(new VerticalSwipeListener(context, swipeListener));
        // Sizes below are percentages of the smaller screen dimension; with a 1080 px minimum,
        // camera padding is 1080*3.7/100 = 39 px and flash padding is 34 px.
        int screenSize = LauncherUtils.getMinScreenDimension(getContext());
        float screenSizeF = screenSize;
        int iconPadding = (int) ((screenSizeF * 3.7f) / 100f);
        cameraButton = new ImageView(context);
        cameraButton.setBackgroundResource(R.drawable.sel_im_lock);
        cameraButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        cameraButton.setImageResource(R.drawable.ic_camera_while);
        int flashPadding = (int) ((screenSizeF * 3.2f) / 100f);
        flashButton = new ImageView(context);
        flashButton.setBackgroundResource(R.drawable.sel_im_lock);
        flashButton.setPadding(flashPadding, flashPadding, flashPadding, flashPadding);
        flashButton.setImageResource(R.drawable.ic_flash);
        cameraButton.setOnLongClickListener(v -> onCameraLongClick(v));
        // setFlashlightProvider must run before the first long press, because toggleFlashlight
        // reads flashlightProvider with no null check.
        flashButton.setOnLongClickListener(v -> toggleFlashlight(v));
        passwordView = new NumericLockView(context);
        // The pad length is read once here from the stored passcode length; setPassSize changes it
        // later.
        setPassSize(PrefsStore.getPasswordLock(context).length());
        // The pad starts hidden and transparent; the swipe code and showAction fade it in.
        passwordView.setVisibility(View.GONE);
        passwordView.setAlpha(0f);
        passwordView.setViewPassResult(new PassResultListener()
        {
            @Override
            public void onPassEntered(String enteredPass)
            {
                // A wrong entry shakes the pad and leaves all state unchanged.
                if (!enteredPass.equals(lockPass))
                {
                    passwordView.shake();
                    return;
                }
                // Order matters: onPassUnlocked clears passSet first, so onSwipeUp then takes
                // the slide-away branch instead of showing the pad again.
                LockScreenView.this.onPassUnlocked();
                swipeListener.onSwipeUp();
            }

            @Override
            public void onCancel()
            {
                // Cancelling reverses the fade and drops any pending camera or notification
                // action.
                swipeListener.onCancel();
                pendingAction = MODE_NONE;
                if (pendingNotification != null)
                    pendingNotification = null;
            }
        });
        // With a 1080 px minimum, buttons are 140 px square with a 129 px side margin, the swipe
        // bar is 216 px tall and the info bar 86 px.
        int buttonSize = (int) ((screenSizeF * 13f) / 100f);
        int buttonMargin = (int) ((screenSizeF * 12f) / 100f);
        // The scroller is as wide as the smaller dimension and pinned to the end edge, so in
        // landscape it sits on one side.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(screenSize, RelativeLayout.LayoutParams.MATCH_PARENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(scrollView, panelParams);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenSize * 2) / 10);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(swipeBar, barParams);
        // These end-aligned params go to cameraButton, which puts the camera button in the bottom
        // end corner, raised by one button size.
        RelativeLayout.LayoutParams flashParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        flashParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flashParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        flashParams.setMargins(0, 0, buttonMargin, buttonSize);
        addView(cameraButton, flashParams);
        // These start-side params go to flashButton, which puts the flashlight in the bottom start
        // corner.
        RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        cameraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cameraParams.setMargins(buttonMargin, 0, 0, buttonSize);
        addView(flashButton, cameraParams);
        // The pad is added after the buttons, so it draws above them when visible.
        addView(passwordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoBar = new StatusBarInfoView(context);
        // Added last, so it draws over every other child; with no rules it sits at the top.
        addView(infoBar, ViewGroup.LayoutParams.MATCH_PARENT, (screenSize * 8) / 100);
    }

    /**
     * Removes the picker only while it is still a child, so a repeated end action does nothing.
     */
    private void removeThemePickerView()
    {
        if (indexOfChild(themePickerView) != -1)
        {
            removeView(themePickerView);
        }
    }

    /**
     * Root touch handler; returning true marks every event as handled.
     */
    public static boolean consumeTouch(View v, MotionEvent ev)
    {
        return true;
    }

    /**
     * Long-press handler that flips the torch and always returns true to consume the press; it
     * does not change the icon, which updateFlashIcon handles.
     */
    private boolean toggleFlashlight(View v)
    {
        if (flashlightProvider.isTorchOn())
        {
            flashlightProvider.turnOff();
        } else
        {
            flashlightProvider.turnOn();
        }
        return true;
    }

    /**
     * Sends the camera long press through showAction, so the pad comes first whenever a passcode
     * applies.
     */
    private boolean onCameraLongClick(View v)
    {
        showAction(MODE_LAUNCH_CAMERA);
        return true;
    }

    /**
     * Compact mode pins the scroller to the end edge and keeps the panel's content and widget
     * views out of this layout; wide mode adds an end margin and attaches those two views here
     * directly.
     */
    public void setCompactLayout(boolean enable)
    {
        int[] screenSizes = PrefsStore.getSmallSizes(getContext());
        RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (enable)
        {
            panelParams.setMargins(0, 0, 0, 0);
        } else
        {
            // Centres the scroller in half of screenSizes[1] when possible: with 1080 and 2340 the
            // margin is (1170 - 1080) / 2 = 45; with 1080 and 1920 it is negative, so the margin
            // falls back to 8% of 1080, which is 86.
            int margin = (screenSizes[1] / 2 - screenSizes[0]) / 2;
            if (margin <= 0)
            {
                margin = (screenSizes[0] * 8) / 100;
            }
            panelParams.setMargins(0, 0, margin, 0);
        }
        scrollView.setLayoutParams(panelParams);
        notificationPanel.getViewContent().setCompactMode(enable);
        if (enable)
        {
            // Compact mode detaches the content and widget views if an earlier wide call added
            // them here.
            if (indexOfChild(notificationPanel.getViewContent()) != -1)
            {
                removeView(notificationPanel.getViewContent());
            }
            if (indexOfChild(notificationPanel.getViewShowWidget()) != -1)
            {
                removeView(notificationPanel.getViewShowWidget());
            }
        }
        notificationPanel.setLockViewsShown(enable);
        passwordView.layoutViews(enable);
        if (!enable)
        {
            int screenSize = LauncherUtils.getMinScreenDimension(getContext());
            // addView throws IllegalStateException when a view still has another parent; the catch
            // leaves the layout as it is in that case.
            try
            {
                // Inserted at the scroller's index so the content draws beneath the scroller.
                if (indexOfChild(notificationPanel.getViewContent()) == -1)
                {
                    addView(notificationPanel.getViewContent(), indexOfChild(scrollView),
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
                if (indexOfChild(notificationPanel.getViewShowWidget()) == -1)
                {
                    // With a 1080 px minimum, the widget strip is 1080 wide and 248 tall and sits
                    // 434 px from the top.
                    RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(screenSize,
                            (screenSize * 23) / 100);
                    widgetParams.setMargins(0, (int) ((((float) screenSize) * 40.2f) / 100.0f), 0, 0);
                    addView(notificationPanel.getViewShowWidget(), widgetParams);
                }
            } catch (IllegalStateException ignored)
            {
            }
        }
    }

    /**
     * Reads mobile data, Wi-Fi and a fresh BatteryInfo on each call and passes them to the info
     * bar.
     */
    public void updateInfoBar()
    {
        infoBar.updateStatus(SystemUtils.isMobileDataEnabled(getContext()), wifiManager.isWifiEnabled(),
                new BatteryInfo(getContext(), true));
    }

    // ====================== LOCK CALLBACK ======================

    public final VerticalSwipeListener.VerticalSwipeCallback swipeListener = new VerticalSwipeListener.VerticalSwipeCallback()
    {
        // A press alone runs the full swipe-up path.
        @Override
        public void onPressStart()
        {
            onSwipeUp();
        }

        // Only upward drags (negative deltaY) change the layout; other drags only hide the hint.
        @Override
        public void onVerticalDrag(float deltaY)
        {
            swipeBar.hideHint();
            float alpha;
            if (deltaY < 0)
            {
                if (!lockPass.isEmpty() && passSet)
                {
                    // Controls fade four times as fast as the drag covers the height: on a 2000 px
                    // view a 250 px drag gives 1 - 1000/2000 = 0.5, and the pad gets the remaining
                    // 0.5.
                    alpha = 1f - Math.abs(deltaY) * 4 / getHeight();
                    if (alpha < 0)
                    {
                        alpha = 0;
                    } else if (alpha > 1)
                    {
                        alpha = 1;
                    }
                    flashButton.setAlpha(alpha);
                    cameraButton.setAlpha(alpha);
                    notificationPanel.setAlpha(alpha);
                    notificationPanel.getViewContent().setAlpha(alpha);
                    if (passwordView.getVisibility() == View.GONE)
                    {
                        passwordView.setVisibility(View.VISIBLE);
                    }
                    passwordView.setAlpha(1 - alpha);
                } else
                {
                    // With no pad in play, the whole view follows the finger.
                    LockScreenView.this.setTranslationY(deltaY);
                }
                // Dim and blur follow the same delta.
                onSwipeProgress(deltaY);
            }
        }

        // If no passcode applies, slides the view up by its own height over 400 ms and resets the
        // locked layout once it is off screen; otherwise fades the controls out and the pad in
        // over 300 ms.
        @Override
        public void onSwipeUp()
        {
            VerticalSwipeListener.VerticalSwipeCallback listener = this;
            if (lockPass.isEmpty() || !passSet)
            {
                LockScreenView.this.animate().translationY(-LockScreenView.this.getHeight()).setDuration(400L)
                        .withEndAction(() -> resetToLockScreen()).start();
                onSwipeComplete();
                return;
            }
            // immersive full screen flags
            LockScreenView.this.setSystemUiVisibility(3846);
            flashButton.animate().alpha(0.0f).setDuration(300L).start();
            cameraButton.animate().alpha(0.0f).setDuration(300L).start();
            notificationPanel.animate().alpha(0f).setDuration(300L).start();
            notificationPanel.getViewContent().animate().alpha(0f).setDuration(300L).start();
            // A press alone comes here with the pad still GONE.
            passwordView.setVisibility(View.VISIBLE);
            passwordView.animate().alpha(1f).setDuration(300L).start();
            // Starts the dim and wallpaper animation that matches a completed swipe.
            onSwipeComplete();
        }

        @Override
        public void onSwipeDown()
        {
            onCancel();
        }

        // Undoes onSwipeUp along the same two paths; the hint returns only while passSet is true.
        @Override
        public void onCancel()
        {
            if (passSet)
            {
                swipeBar.showHint();
            }
            LockScreenView.this.setSystemUiVisibility(3846);
            if (lockPass.isEmpty() || !passSet)
            {
                LockScreenView.this.animate().translationY(0f).setDuration(400L).start();
            } else
            {
                flashButton.animate().alpha(1.0f).setDuration(400L).start();
                cameraButton.animate().alpha(1.0f).setDuration(400L).start();
                notificationPanel.animate().alpha(1f).setDuration(400L).start();
                notificationPanel.getViewContent().animate().alpha(1f).setDuration(400L)
                        .start();
                // The pad is set to GONE only after its fade ends, so it stays visible during the
                // animation.
                passwordView.animate().alpha(0.0f).setDuration(400L)
                        .withEndAction(() -> hidePasswordView()).start();
            }
            onSwipeCancel();
        }

        private void hidePasswordView()
        {
            passwordView.setVisibility(View.GONE);
        }

        private void resetAfterAnimation()
        {
            resetToLockScreen();
        }
    };

    /**
     * Restores the locked layout after the slide-away: ends any swipe, refreshes the panel and
     * scrolls it to the top, asks service to hide its panel, and resets the pad at full control
     * alpha if the pad was showing; service must already be set.
     */
    public final void resetToLockScreen()
    {
        statusView.resumeWeather();
        swiping = false;
        scrollView.setTouchDis(true);
        notificationPanel.refreshItems();
        service.hidePanel();
        // 33 is View.FOCUS_UP, so the panel scrolls to its top.
        scrollView.fullScroll(33);
        if (passwordView.getVisibility() == View.VISIBLE)
        {
            passwordView.reset();
            passwordView.setAlpha(0f);
            passwordView.setVisibility(View.GONE);
            notificationPanel.setAlpha(1f);
            notificationPanel.getViewContent().setAlpha(1f);
            flashButton.setAlpha(1f);
            cameraButton.setAlpha(1f);
        }
    }

    /**
     * Active stops the weather animation; inactive advances the wallpaper photo and resets the pad
     * and control fades, so the next wake shows the plain locked layout.
     */
    public void setScreenActive(boolean active)
    {
        screenActive = active;
        if (active)
        {
            statusView.stopWeather();
        } else
        {
            statusView.advancePhoto();
        }
        notificationPanel.setLockVisible(active);
        // The swipe bar gets the active flag only while the passcode is still required.
        swipeBar.setScreen(active && passSet);
        if (!active)
        {
            // A GONE swipe bar means the theme picker is open, and restoreMainViews closes it.
            if (swipeBar.getVisibility() == View.GONE)
            {
                restoreMainViews();
            }
            if (passwordView.getVisibility() == View.VISIBLE)
            {
                passwordView.setAlpha(0f);
                passwordView.setVisibility(View.GONE);
            }
            notificationPanel.setAlpha(1f);
            notificationPanel.getViewContent().setAlpha(1f);
            flashButton.setAlpha(1f);
            cameraButton.setAlpha(1f);
            notificationPanel.refreshItems();
            scrollView.fullScroll(33);
            passwordView.applyMode();
        }
    }

    /**
     * Releases the panel's views and, if the screen was last marked active, stops the weather
     * animation again.
     */
    public void onResume()
    {
        notificationPanel.releaseViews();
        if (screenActive)
        {
            statusView.stopWeather();
        }
    }

    /**
     * With a passcode, the dim settles back to 0.3, its floor during a drag.
     */
    public void onSwipeCancel()
    {
        statusView.animateIn();
        if (lockPassEnabled)
        {
            dimView.animate().alpha(0.3f).setDuration(400L).start();
        }
    }

    /**
     * With a passcode, the dim rises to full alpha behind the pad.
     */
    public void onSwipeComplete()
    {
        statusView.animateSlide(lockPassEnabled);
        if (lockPassEnabled)
        {
            dimView.animate().alpha(1.0f).setDuration(400L).start();
        }
    }

    /**
     * Without a passcode, the dim stays at 0.3 while the view and the wallpaper parallax follow
     * deltaY.
     */
    public void onSwipeProgress(float deltaY)
    {
        if (!lockPassEnabled)
        {
            dimView.setAlpha(0.3f);
            setTranslationY(deltaY);
            statusView.setParallaxOffset(deltaY);
        }
        // Blur rises three times as fast as the drag, clamped to [0, 1]: a 500 px drag on a 2000
        // px view gives 1500/2000 = 0.75.
        float blurAlpha = (Math.abs(deltaY) * 3) / getHeight();
        if (blurAlpha < 0)
        {
            blurAlpha = 0;
        } else if (blurAlpha > 1)
        {
            blurAlpha = 1;
        }
        statusView.setBlurAlpha(blurAlpha);
        if (lockPassEnabled)
        {
            // With a passcode, the dim follows the blur but never drops below 0.3.
            if (blurAlpha < 0.3f)
            {
                blurAlpha = 0.3f;
            }
            dimView.setAlpha(blurAlpha);
        }
    }

    /*
     * ===================== PASSWORD & ACTION =====================
     */

    public final void launchCamera()
    {
        // Clears the pending action before launching, so a later unlock does not launch the camera
        // again.
        pendingAction = MODE_NONE;
        AppLauncher.launchCamera(getContext());
    }

    /**
     * Stores the notification and sends it through the same passcode gate as the camera.
     */
    public void showNotification(StatusBarNotification sbn)
    {
        pendingNotification = sbn;
        showAction(MODE_SHOW_NOTIFICATION);
    }

    /**
     * Reads the stored passcode and re-arms the gate with passSet; an empty stored value turns the
     * dimmed passcode mode off.
     */
    public void loadLockPass()
    {
        lockPass = PrefsStore.getPasswordLock(getContext());
        passSet = true;
        setLockPass(!lockPass.isEmpty());
    }

    /**
     * Must run before any path that uses service, such as resetToLockScreen or a notification
     * action.
     */
    public void setCallbacks(ScreenOverlayManager service, InputCallback inputCallback)
    {
        this.service = service;
        notificationPanel.setMusicCallbacks(inputCallback, scrollView);
    }

    /**
     * Lifts the passcode gate until loadLockPass runs again, then runs the pending action; for the
     * camera, launchCamera clears pendingAction itself.
     */
    public void onPassUnlocked()
    {
        passSet = false;
        setLockPass(false);
        if (pendingAction == MODE_LAUNCH_CAMERA)
        {
            launchCamera();
        } else if (pendingAction == MODE_SHOW_NOTIFICATION)
        {
            pendingAction = MODE_NONE;
            service.onNotificationRemoved(pendingNotification);
            pendingNotification = null;
        }
    }

    public final void showAction(int action)
    {
        // Without a passcode, the action runs at once. Otherwise onVerticalDrag(-1f) makes the pad
        // visible and the action waits for onPassUnlocked. Either way, onSwipeUp follows.
        pendingAction = action;
        if (lockPass.isEmpty() || !passSet)
        {
            if (action == MODE_LAUNCH_CAMERA)
            {
                launchCamera();
            } else if (action == MODE_SHOW_NOTIFICATION)
            {
                pendingAction = MODE_NONE;
                service.onNotificationRemoved(pendingNotification);
                pendingNotification = null;
            }
        } else
        {
            // A -1 px drag hardly fades the controls but makes the pad visible before onSwipeUp
            // animates it.
            swipeListener.onVerticalDrag(-1f);
        }
        swipeListener.onSwipeUp();
    }

    /**
     * Builds a horizontal, page-snapping list of saved themes scrolled to the current one and adds
     * it centred. It hides the swipe bar and fades the other views while shrinking them to half
     * size; editing a theme saves it, applies it and calls restoreMainViews.
     */
    public final void showThemePicker()
    {
        ArrayList<WidgetConfig> themes = PrefsStore.getSettings(getContext());
        // Stays 0 when the list is empty or no theme matches selectedThemeId.
        int selectedIndex = 0;
        Iterator<WidgetConfig> it = themes.iterator();
        while (it.hasNext())
        {
            WidgetConfig theme = it.next();
            if (theme.getId() == selectedThemeId)
            {
                selectedIndex = themes.indexOf(theme);
                break;
            }
        }
        RecyclerView recycler = new RecyclerView(getContext());
        recycler.setAdapter(new WallpaperAdapter(getContext(), themes, new ThemeItemListener() {
            @Override
            public void onItemSelected(WidgetConfig config) { }

            @Override
            public void onItemEdited(WidgetConfig config) {
                PrefsStore.setThemeChoose(LockScreenView.this.getContext(), config.getId());
                applyTheme(config);
                restoreMainViews();
            }
        }));
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recycler);
        recycler.setAlpha(0f);
        recycler.setHasFixedSize(true);
        recycler.scrollToPosition(selectedIndex);
        themePickerView = recycler;
        RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        thumbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(recycler, thumbParams);
        // The GONE swipe bar also tells setScreenActive that the picker is open.
        swipeBar.setVisibility(View.GONE);
        recycler.animate().alpha(1.0f).setDuration(400L).start();
        flashButton.animate().alpha(0.0f).setDuration(400L).start();
        cameraButton.animate().alpha(0.0f).setDuration(400L).start();
        scrollView.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(400L).start();
        statusView.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(400L).withEndAction(null).start();
    }

    /**
     * Stores the torch controller and matches the icon to its current state.
     */
    public void setFlashlightProvider(TorchController provider)
    {
        flashlightProvider = provider;
        updateFlashIcon(flashlightProvider.isTorchOn());
    }

    /**
     * Resets the parallax and sets the dim to 0.3, then tells the panel whether passcode mode is
     * on.
     */
    public void setLockPass(boolean enabled)
    {
        lockPassEnabled = enabled;
        statusView.resetParallaxOffset();
        dimView.setAlpha(0.3f);
        notificationPanel.setLockStatus(enabled);
    }

    /**
     * Reverses showThemePicker; the picker is removed only after the wallpaper's restore animation
     * ends, and themePickerView must already be set.
     */
    public final void restoreMainViews()
    {
        swipeBar.setVisibility(View.VISIBLE);
        themePickerView.animate().alpha(0.0f).setDuration(400L).start();
        flashButton.animate().alpha(1.0f).setDuration(400L).start();
        cameraButton.animate().alpha(1.0f).setDuration(400L).start();
        scrollView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400L).start();
        statusView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400L)
                .withEndAction(() -> removeThemePickerView()).start();
    }

    /**
     * Records the theme id for the next picker, applies the theme's type and background to the
     * wallpaper and passes the whole config to the panel.
     */
    public void applyTheme(WidgetConfig config)
    {
        selectedThemeId = config.getId();
        statusView.applyConfig(config.getType(), config.getItemBackground());
        notificationPanel.setItemSetting(config);
    }

    public void init(MyApp settingsApp)
    {
        infoBar.bindApp(settingsApp);
        notificationPanel.applyAppSettings(settingsApp);
    }

    /**
     * Swaps the flash button's background and icon between the on and off looks; callers pass the
     * torch state.
     */
    public void updateFlashIcon(boolean isOn)
    {
        if (isOn)
        {
            flashButton.setBackgroundResource(R.drawable.sel_flash_on);
            flashButton.setImageResource(R.drawable.ic_flash_black);
        } else
        {
            flashButton.setBackgroundResource(R.drawable.sel_im_lock);
            flashButton.setImageResource(R.drawable.ic_flash);
        }
    }

    // <editor-fold desc="delegate">
    public NotificationPanel getViewNotificationNew()
    {
        return notificationPanel;
    }

    public void setPassSize(int length)
    {
        passwordView.setPassSize(length);
    }

    public boolean isLockPassEnabled()
    {
        return lockPassEnabled;
    }
    // </editor-fold>

}
