/*
 * Runs a floating bar window through WindowManager and picks its content from typeQueue, a sorted
 * list of type codes. Screen, notification, media, click and data-load events add or remove codes,
 * then call showBar to attach the window and scheduleHide to redraw. scheduleHide clears the bar
 * and posts updateRunnable. That runnable attaches the head type's module views and, under
 * autoHide, arms hideRunnable. hideRunnable empties the bar and removes the window a second later.
 * Calendar and weather data load on a worker thread and return through handler, which is bound to
 * the looper of the constructing thread.
 */
package app.overlay2;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.calendar.widget.CalendarWidgetRenderer;
import app.event.CalendarEvent;
import app.overlay.BatteryView;
import app.overlay.CalendarOverlay;
import app.overlay.MusicOverlay;
import app.overlay.NotificationOverlay;
import app.overlay.NotificationOverlay2;
import app.overlay.WeatherOverlay;
import weather.WeatherData;

import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class BarOverlay {
    public final ServiceControl service;
    public final BarLayout barLayout;
    public final MusicOverlay mediaModule;
    public final NotificationOverlay notificationModule;
    public final CalendarOverlay eventModule;
    public final WeatherOverlay weatherModule;
    public final BatteryView timeModule;
    public final NotificationOverlay2 statusModule;
    public boolean autoHide;
    public int barHeight;
    public int barWidth;
    /**
     * Calendar events from the latest background load; null until the first load assigns it.
     */
    public ArrayList<CalendarEvent> items;
    /**
     * Set by reloadData and cleared in handleMessage; while set, setActive does not start another
     * load.
     */
    public boolean refreshing;
    public WeatherData weather;
    public final RelativeLayout rootView;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final Handler handler;
    /**
     * Delay in ms last computed by updateDisplay. clearHideTimer zeroes it, and setAutoHideMode
     * re-arms hideRunnable only while it is positive.
     */
    public int hideDelay;
    public int displayTimeout;
    /**
     * Tracks whether rootView is currently added to the window manager. It guards addView,
     * removeView and updateViewLayout.
     */
    public boolean visible;
    /**
     * Codes double as priorities. For example, a queue of [60, 100, 1000] shows status content
     * before media.
     */
    public static final int TYPE_TIME = 0;
    public static final int TYPE_NOTIFICATION = 50;
    public static final int TYPE_STATUS = 60;
    public static final int TYPE_MEDIA = 100;
    public static final int TYPE_LIST = 200;
    public static final int TYPE_WEATHER = 300;
    public static final int TYPE_IDLE = 1000;
    // Pending content types, kept sorted; the lowest value is the one shown
    public final ArrayList<Integer> typeQueue;
    @SuppressLint("WrongConstant")
    public BarOverlay(ServiceControl service) {
        this.service = service;
        displayTimeout = (int) PrefsStore.getDelayMillis(PrefsStore.getTimeShowDynamic(service));
        typeQueue = new ArrayList<>();
        // Seeded with TYPE_IDLE so typeQueue.get(0) always has an element. No shown call removes
        // it, and 1000 sorts after every other code.
        typeQueue.add(TYPE_IDLE);
        barHeight = PrefsStore.getHeightDynamic(service);
        barWidth = PrefsStore.getWidthDynamic(service);
        rootView = new RelativeLayout(service);
        barLayout = new BarLayout(service);
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        // Animates the bar's resizing inside the root as content changes.
        lt.setDuration(550L);
        rootView.setLayoutTransition(lt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootView.addView(barLayout,params);
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        timeModule = new BatteryView(service);
        mediaModule = new MusicOverlay(service, windowManager);
        eventModule = new CalendarOverlay(service, windowManager);
        weatherModule = new WeatherOverlay(service, windowManager);
        notificationModule = new NotificationOverlay(service, windowManager);
        // onUpdate redraws while the bar is shown; onEmpty drops the status type through
        // onStatusHidden.
        statusModule = new NotificationOverlay2(service, windowManager, new NotificationOverlay2.NotificationListener() {
            @Override
            public void onUpdate() {
                if (visible){
                    scheduleHide();
                }
            }

            @Override
            public void onEmpty() {
                onStatusHidden();
            }
        });
        layoutParams = new WindowManager.LayoutParams();
        // API 22 and later use an accessibility overlay window. Older releases use a system error
        // window that only sets not-focusable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = 808;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.gravity = 49;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // visible is still false here, so setSize and setPosition only fill layoutParams without
        // touching a window.
        setSize(barWidth,barHeight);
        setPosition(PrefsStore.getLocationDynamic(service),PrefsStore.getXDynamic(service),PrefsStore.getYDynamic(service));
        handler = new Handler(this::handleMessage);
        if (PrefsStore.isViewEnabled(service)){
            // Runs before reloadData because handleMessage queues list and weather content only
            // while visible.
            showBar();
        }
        reloadData();
        setAutoHideMode(PrefsStore.isAutoHide(service));
        barLayout.setOnClickListener(this::onClick);
        barLayout.setOnLongClickListener(this::onLongClick);
    }

    private void resetToDefault() {
        removeType(TYPE_TIME);
        scheduleHide();
    }
    /**
     * Returning true consumes the long press, so onClick does not also fire.
     */
    private boolean onLongClick(View view) {
        switch (typeQueue.get(0)) {
            case TYPE_MEDIA: {
                mediaModule.show();
                break;}
            case TYPE_LIST:
                eventModule.show();
                break;
            case TYPE_WEATHER:
                weatherModule.show();
                break;
            case TYPE_NOTIFICATION:
                notificationModule.show();
                break;
            case TYPE_STATUS:
                statusModule.longClickPrimary();
                break;
            default:
                break;
        }
        return true;
    }
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Empties the bar first and removes the window a second later, giving the collapse
            // animation time to run. The delayed hide is posted on the same handler and is
            // cancelled when the bar is shown or redrawn before it runs.
            barLayout.clearAll();
            // Stored in a field so showBar and scheduleHide can cancel the pending window removal.
            delayedHideRunnable = this::hideFromTimer;
            handler.postDelayed(delayedHideRunnable, 1000);
        }

        private void hideFromTimer() {
            hideBar();
        }
    };
    private Runnable delayedHideRunnable;
    /**
     * Passed to the status module. It cancels the pending auto-hide and zeroes hideDelay, so
     * setAutoHideMode will not re-arm it.
     */
    private void clearHideTimer() {
        hideDelay = 0;
        handler.removeCallbacks(hideRunnable);
    }
    /**
     * Runs on a worker thread. Weather is loaded only when no events exist. When a refresh is due
     * and saved data exists, it fetches by the saved coordinates. A non-empty saved location name
     * then replaces the fetched one, and the result is saved. A failed fetch falls back to the
     * saved data. If a refresh is due but nothing is saved, or if events exist, weather keeps its
     * previous value.
     */
    private void loadInBackground() {
        items = CalendarWidgetRenderer.loadEvents(service);
        if (items.isEmpty()){
            WeatherData data = PrefsStore.getDataWeather(service);
            if (PrefsStore.needsWeatherRefresh(service)) {
                if (data != null) {
                    String offName = data.getLocationName();
                    weather = WeatherApi.fetchWeather(service, data.getLat() + "", data.getLon() + "");
                    if (weather != null) {
                        if (offName != null && !offName.isEmpty()) {
                            weather.setCityName(offName);
                        }
                        PrefsStore.setWeatherData(service,weather,true);
                    } else {
                        weather = data;
                    }
                }
            } else {
                weather = data;
            }
        }
        // The message number is not inspected; handleMessage runs on the handler's looper.
        handler.sendEmptyMessage(1);
    }
    /**
     * List and weather codes change only while visible; otherwise the loaded data waits for a
     * later reload. The event module shows only the first event. A redraw happens only when the
     * head is above TYPE_MEDIA (list, weather or idle). So a queue of [100, 200] keeps the media
     * view untouched.
     */
    private boolean handleMessage(Message msg) {
        refreshing = false;
        if (visible) {
            if (items.isEmpty()) {
                removeType(TYPE_LIST);
            } else {
                eventModule.bindEvent(items.get(0));
                addType(TYPE_LIST);
            }
            if (weather == null) {
                removeType(TYPE_WEATHER);
            } else {
                weatherModule.setWeather(weather);
                addType(TYPE_WEATHER);
            }
            if (typeQueue.get(0) > TYPE_MEDIA) {
                scheduleHide();
            }
        }
        return true;
    }
    private void onClick(View view) {
        switch (typeQueue.get(0)) {
            case TYPE_MEDIA:{
                mediaModule.openApp();
                break;
            }
            case TYPE_LIST:
                eventModule.openCalendar();
                break;
            case TYPE_WEATHER:
                weatherModule.show();
                break;
            case TYPE_NOTIFICATION:
                notificationModule.show();
                break;
            case TYPE_STATUS:
                statusModule.clickPrimary();
                break;
            default:
                break;
        }
    }
    /**
     * Battery state is read only on the initial call. Screen-on puts time, code 0, at the head and
     * attaches the window.
     */
    public void onScreenChanged(boolean isScreenTurningOn,boolean isInitial) {
        if (isInitial){
            timeModule.updateBattery(service);
        }
        if (isScreenTurningOn) {
            addType(TYPE_TIME);
            showBar();
        } else {
            removeType(TYPE_TIME);
        }
        if (visible){
            scheduleHide();
        }
    }
    public final void onStatusHidden() {
        statusModule.setEnabled(false);
        removeType(TYPE_STATUS);
        if (visible){
            scheduleHide();
        }
    }
    public void onMediaStopped() {
        // Read before reset and removeType change the state it checks. A redraw follows only when
        // media was the content on screen.
        boolean hideAfter = mediaModule.hasMedia() && typeQueue.get(0) == TYPE_MEDIA;
        mediaModule.reset();
        removeType(TYPE_MEDIA);
        if (hideAfter) {
            scheduleHide();
        }
    }
    public final void reloadData() {
        refreshing = true;
        if (items != null) {
            // Empties the current list in place; the worker then assigns a new list.
            items.clear();
        }
        new Thread(() -> loadInBackground()).start();
    }
    /**
     * Every posting rebinds the module, but only the first one while keepVisible is false triggers
     * a redraw. Later postings update without clearing the bar.
     */
    public void onNotificationChanged(boolean posted, Notification notification) {
        if (posted) {
            notificationModule.bindNotification(notification);
            addType(TYPE_NOTIFICATION);
            showBar();
            if (!notificationModule.isKeepVisible()) {
                notificationModule.setKeepVisible(true);
                scheduleHide();
            }
        } else {
            notificationModule.setKeepVisible(false);
            removeType(TYPE_NOTIFICATION);
            if (visible){
                scheduleHide();
            }
        }
    }

    public void onStatusNotification(boolean posted, StatusBarNotification sbn) {
        if (posted) {
            statusModule.addNotification(sbn);
            addType(TYPE_STATUS);
            showBar();
            if (!statusModule.isEnabled()) {
                statusModule.setEnabled(true);
                scheduleHide();
            }
        } else {
            // Removal only updates the module; the status type is dropped later through the
            // listener's onEmpty.
            statusModule.removeNotification(sbn);
        }
    }
    /**
     * Expanding reloads data unless a load is running, refreshes the battery, and brings time
     * forward while charging. Collapsing cancels both timers, removes the window and empties the
     * bar.
     */
    public void setActive(boolean isExpanded) {
        mediaModule.setCollapsed(isExpanded);
        if (isExpanded){
            if (!refreshing){
                reloadData();
            }
        }
        if (isExpanded){
            timeModule.updateBattery(service);
            if (timeModule.isCharging()) {
                onScreenChanged(true,false);
            }
            showBar();
        } else {
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(updateRunnable);
            hideBar();
            barLayout.clearAll();
        }
    }
    public void refreshTimeout() {
        if (visible) {
            if (typeQueue.get(0)==TYPE_WEATHER){
                weatherModule.refresh();
            }
        }
        // The new timeout takes effect at the next updateDisplay, not on an already armed hide.
        displayTimeout = (int) PrefsStore.getDelayMillis(PrefsStore.getTimeShowDynamic(service));
    }
    /**
     * Acts as the redraw path. It clears the bar and cancels the hide, the pending update and the
     * delayed window removal. It then posts updateRunnable 600 ms later, so several calls in that
     * gap collapse into one update. If notifications are disabled nothing is posted, and the bar
     * stays empty.
     */
    public final void scheduleHide() {
        barLayout.clearAll();
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(updateRunnable);
        handler.removeCallbacks(delayedHideRunnable);
        if (service.isNotifyEnabled()) {
            handler.postDelayed(updateRunnable, 600L);
        }
    }
    public final Runnable updateRunnable = () -> updateDisplay();
    public final void resetQueue() {
        typeQueue.clear();
        typeQueue.add(TYPE_IDLE);
    }
    /**
     * Removes the first matching code, then re-sorts.
     */
    public final void removeType(int type) {
        boolean removed = false;
        Iterator<Integer> it = typeQueue.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Integer next = it.next();
            // next is unboxed, so this compares values rather than Integer identity.
            if (next == type) {
                // next is an Integer, so this is remove(Object) by value. Passing an int would
                // instead remove by index. The loop breaks right after, so the iterator is never
                // advanced over the modified list.
                typeQueue.remove(next);
                removed = true;
                break;
            }
        }
        if (removed) {
            // Comparator.comparingInt needs API 24. Older releases use subtraction, which cannot
            // overflow for codes between 0 and 1000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(typeQueue, Comparator.comparingInt(Integer::intValue));
            } else {
                Collections.sort(typeQueue, (integer, integer2) -> {
                    return integer - integer2;
                });
            }
        }
    }
    /**
     * Module flags are reset even when already hidden, so the next posting triggers a redraw
     * again. The window is marked hidden before removal, and any removal error is ignored.
     */
    public void hideBar() {
        statusModule.setEnabled(false);
        notificationModule.setKeepVisible(false);
        if (visible) {
            visible = false;
            try {
                windowManager.removeView(rootView);
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Enabling re-arms the hide with the last hideDelay and shrinks the minimum width to
     * barHeight. Disabling cancels the hide and sets the minimum width to barWidth minus two
     * heights. For example, 400 and 100 give 200, while 200 and 100 give 200 because the width is
     * not larger than twice the height.
     */
    public void setAutoHideMode(boolean autoHide) {
        this.autoHide = autoHide;
        barLayout.setAutoHide(autoHide);
        if (autoHide) {
            if (hideDelay > 0) {
                handler.postDelayed(hideRunnable, hideDelay);
            }
            barLayout.setMinimumWidth(barHeight);
        } else {
            handler.removeCallbacks(hideRunnable);
            if (barWidth > barHeight * 2) {
                barLayout.setMinimumWidth(barWidth - (barHeight * 2));
            } else {
                barLayout.setMinimumWidth(barWidth);
            }
        }
    }
    public void onMediaChanged(MediaMetadata metadata, MediaController controller) {
        addType(TYPE_MEDIA);
        // hasMedia is checked before updateMedia, so only the first update of a session redraws;
        // later track changes just refresh the module.
        if (typeQueue.get(0) == TYPE_MEDIA && !mediaModule.hasMedia()) {
            showBar();
            scheduleHide();
        }
        mediaModule.updateMedia(metadata, controller);
    }
    /**
     * -1 keeps the current value. The width is raised to at least twice the height, so width 150
     * with height 100 becomes 200. The center and module sizes all follow the height.
     */
    public void setSize(int width, int height) {
        if (width != -1) {
            this.barWidth = width;
        }
        if (height != -1) {
            this.barHeight = height;
        }
        if (barWidth < (barHeight * 2)) {
            barWidth = (barHeight * 2);
        }
        layoutParams.width = barWidth;
        layoutParams.height = barHeight;
        barLayout.setCenterWidth(barHeight);
        timeModule.applySize(barHeight);
        mediaModule.applySize(barHeight);
        eventModule.applySize(barHeight);
        weatherModule.applySize(barHeight);
        notificationModule.applySize(barHeight);
        statusModule.setIconSize(barHeight);
        if (visible) {
            try {
                windowManager.updateViewLayout(rootView, layoutParams);
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * -1 skips that part. Location 1 also zeroes x, overriding an xOff given in the same call, and
     * any location other than 0 or 1 takes the last branch. The y offset is passed on to every
     * module as well as to the window.
     */
    public void setPosition(int location, int xOff, int yOff) {
        if (xOff != -1) {
            layoutParams.x = xOff;
        }
        if (location != -1) {
            switch (location) {
                case 0:layoutParams.gravity = 8388659;
                break;
                case 1: {
                    layoutParams.gravity = 49;
                    layoutParams.x = 0;
                    break;
                }
                default:
                    layoutParams.gravity = 8388661;
                    break;
            }
        }
        if (yOff != -1) {
            mediaModule.setYOffset(yOff);
            eventModule.setYPosition(yOff);
            weatherModule.setYOffset(yOff);
            notificationModule.setYPosition(yOff);
            statusModule.setYOffset(yOff);
            layoutParams.y = yOff;
        }
        if (visible) {
            try {
                windowManager.updateViewLayout(rootView, layoutParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Codes are never duplicated. A new code is inserted and the list re-sorted, so adding 50 to
     * [100, 1000] gives [50, 100, 1000].
     */
    public final void addType(int type) {
        boolean found = false;
        Iterator<Integer> it = typeQueue.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next() == type) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!found) {
            typeQueue.add(type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(typeQueue, Comparator.comparingInt(Integer::intValue));
            } else {
                Collections.sort(typeQueue, (integer, integer2) -> integer - integer2);
            }
        }
    }
    /**
     * Cancels the pending window removal but does not redraw content. When notifications are
     * disabled, it resets the queue and hides instead. If addView fails, visible is set back to
     * false.
     */
    public void showBar() {
        handler.removeCallbacks(delayedHideRunnable);
        if (!service.isNotifyEnabled()) {
            resetQueue();
            hideBar();
        } else if (!visible) {
            visible = true;
            try {
                windowManager.addView(rootView, layoutParams);
            } catch (Exception e) {
                visible = false;
            }
        }
    }
    // Shows the highest-priority content and arms the auto-hide timer
    public final void updateDisplay() {
        // Cancels any armed hide first, so only one hide is ever pending.
        handler.removeCallbacks(hideRunnable);
        if (typeQueue.get(0) == TYPE_WEATHER) {
            // Weather gets 2000 ms less, so 8000 gives 6000. A timeout under 2000 yields zero or
            // less, which setAutoHideMode then will not re-arm.
            hideDelay = displayTimeout - 2000;
        } else if (typeQueue.get(0) == TYPE_STATUS) {
            hideDelay = 20000;
        } else {
            hideDelay = displayTimeout;
        }
        // hideDelay is recorded even without autoHide, so enabling autoHide later can use it.
        if (autoHide){
            this.handler.postDelayed(this.hideRunnable, (long) hideDelay);
        }
        switch (typeQueue.get(0)) {
            case TYPE_TIME: {
                // The time module calls resetToDefault, which drops the time code and redraws
                // whatever is next.
                timeModule.show(barLayout, this::resetToDefault);
                break;
            }
            case TYPE_LIST: {
                eventModule.attachTo(barLayout);
                break;
            }
            case TYPE_WEATHER: {
                weatherModule.addTo(barLayout);
                break;
            }
            case TYPE_NOTIFICATION:
                notificationModule.attachTo(barLayout);
                break;
            case TYPE_STATUS:
                statusModule.updateViews(barLayout, this::clearHideTimer);
                break;
            case TYPE_MEDIA:
                mediaModule.addTo(barLayout);
                break;
            // TYPE_IDLE attaches nothing, leaving the collapsed empty bar.
            default:
                break;
        }
    }

    public BarLayout getBarLayout() {
        return barLayout;
    }
    public MusicOverlay getMediaModule() {
        return mediaModule;
    }
}
