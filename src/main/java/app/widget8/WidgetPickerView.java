/*
 * Shows a bottom sheet that lists the widgets a user can place on the launcher workspace, with a
 * search bar that filters the list. A caller sets the app object through setMyApp, then calls show
 * with a WorkspaceLayout host. show attaches the view, slides the panel up and fills the shared
 * items list that the adapter displays, either from a background grouping pass or with just a
 * placeholder slot. Picking a built-in entry goes through PanelCallback.onPageChanged, which may
 * first ask for a runtime permission, while picking a system provider group goes to addWidget;
 * either way the host's showWidgetPicker receives the new widget view together with the panel. The
 * panel closes by a background tap through hide or by the slide gesture, and both paths detach the
 * view and restore the host's saved status view.
 */
package app.widget8;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WidgetListAdapter;
import widget3.AnalogClockWidget;
import batterywidget.BatteryWidget;
import app.widget.calendar.CalendarWidget;
import widget.ClockWidget;
import colorclock.ColorClockWidget;
import contactswidget.ContactsWidget;
import countdown.CountdownWidget;
import app.widget2.SearchBarView;
import app.widget2.SlideDismissHelper;
import daycounterwidget.DayCounterWidget;
import app.dialog.AgreeCallback;
import app.dialog.AgreeDialog;
import app.home2.RingType;
import app.home2.WorkspaceLayout;
import app.launcher.model.AppItem;
import app.photo.PhotoWidget;
import app.widget.preview.SearchPanel;
import app.widget7.SystemWidgetCard;
import app.widget7.WidgetChooserDialog;
import weather.WeatherData;
import weatherwidget.WeatherWidget;
import app.widget.picker.PanelCallback;
import app.widget.picker.WidgetGroup;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.widget.W_weather.utils.WeatherLoader;

import java.util.ArrayList;
import java.util.List;

public class WidgetPickerView extends RelativeLayout {


    /**
     * Sheet holding the search bar and the list; it is the view that slides in and out, and it is
     * passed to the host with every chosen widget.
     */
    public final RelativeLayout panel;

    public final WidgetListAdapter adapter;
    /**
     * Backing list shared with the adapter; once show has filled it, index 0 is always a null
     * placeholder, so the adapter must accept a null first row.
     */
    public final ArrayList<WidgetGroup> items = new ArrayList<>();
    public final SearchPanel searchBar;
    public final View dimView;
    public WorkspaceLayout host;
    /**
     * Status view the host had before show replaced it with RingType.DEFAULT; it is restored when
     * the picker detaches.
     */
    public RingType statusView;
    /**
     * Passed to WidgetChooserDialog and SystemWidgetCard binding, so setMyApp should run before a
     * system widget is picked.
     */
    public MyApp app;

    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables", "NonConstantResourceId"})
    public WidgetPickerView(Context context) {
        super(context);

        dimView = new View(context);
        // The dim layer starts fully transparent and only fades in when show animates its alpha to
        // 1.
        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        dimView.setAlpha(0f);
        addView(dimView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Taps outside the panel reach this root view and close the picker.
        setOnClickListener(this::onBackgroundClick);

        int width = getResources().getDisplayMetrics().widthPixels;
        panel = new RelativeLayout(context);
        // The pivot sits at the panel's top centre, and hide animates the scale back to 1 around
        // it.
        panel.setPivotX(width / 2f);
        panel.setPivotY(0);
        LayoutParams lpPanel = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel sits below a top gap of 26% of screen width; for example, a 1080 px wide
        // screen gives 1080*26/100 = 280 px.
        lpPanel.setMargins(0, width * 26 / 100, 0, 0);
        addView(panel, lpPanel);


        searchBar = new SearchPanel(context);
        // An explicit id is required so the list can be placed BELOW the search bar in the panel's
        // RelativeLayout.
        searchBar.setId(22);

        // Opening search clears the current filter, closing it restores the full list, and every
        // query change refilters the adapter.
        searchBar.setSearchResult(new SearchBarView.SearchListener() {
            @Override
            public void onSearchOpened() {
                adapter.clearFilter();
            }

            @Override
            public void onSearchClosed() {
                adapter.showAll();
            }

            @Override
            public void onQueryChanged(String query) {
                adapter.filter(query);
            }
        });


        adapter = new WidgetListAdapter(
                items,
                new PanelCallback() {

                    @Override
                    @SuppressLint("NonConstantResourceId")
                    public void onPageChanged(int index) {
                        // The index is a string resource id naming a built-in widget, so each case
                        // maps one title to the widget view it opens; an id that matches no case
                        // does nothing.
                        switch (index) {
                            case R.string.analog_clock:
                                openAnalogClock();
                                break;

                            case R.string.clock:
                                openClock();
                                break;

                            case R.string.contacts:
                                requestContactsPermission();
                                break;

                            case R.string.calendar:
                                requestCalendarPermission();
                                break;

                            case R.string.day_counter:
                                openDayCounter();
                                break;

                            case R.string.countdown:
                                openCountdown();
                                break;

                            case R.string.battery:
                                openBattery();
                                break;

                            // Weather and color clock share the location permission flow; the
                            // index is carried through so openConfig can tell which widget to
                            // build once permission and weather data are ready.
                            case R.string.weather:
                            case R.string.color_clock:
                                requestLocationPermission(index);
                                break;

                            case R.string.photo:
                                openPhoto();
                                break;

                            // Index 0 shows an agreement dialog and opens an external widget app
                            // package only if the user agrees; cancelling just closes the dialog.
                            case 0:
                                new AgreeDialog(getContext(), R.string.content_widget, R.drawable.cover_widget, new AgreeCallback() {
                                    @Override
                                    public void onAgree() {
                                        AppLauncher.openPackage(getContext(), "com.welnotix.widget");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();


                                break;
                        }
                    }

                    @Override
                    public void onWidgetSelected(WidgetGroup item) {
                        // A group with a single provider is added directly; a group with several
                        // providers first lets the user pick one in a chooser dialog.
                        if (item.getInfos().size() == 1) {
                            addWidget(item, item.getInfos().get(0));
                        } else {
                            new WidgetChooserDialog(getContext(), item, app,
                                    selected -> addSelectedWidget(item, selected)).show();
                        }
                    }

                    private void addSelectedWidget(WidgetGroup group, AppWidgetProviderInfo info) {
                        addWidget(group, info);
                    }
                }
        );


        // The search bar height is 20.8% of screen width; for example, 1080 px gives 224 px after
        // truncating 224.64.
        panel.addView(searchBar, LayoutParams.MATCH_PARENT, (int) (width * 20.8f / 100));

        RecyclerView resultView = new RecyclerView(context);
        resultView.setAdapter(adapter);
        resultView.setHasFixedSize(true);
        resultView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setDarkMode(true);

        LayoutParams lpResult = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpResult.addRule(RelativeLayout.BELOW, searchBar.getId());
        panel.addView(resultView, lpResult);


        // Dragging the list down dismisses the panel; the helper then calls detachFromHost, which
        // removes the view without running hide's animation.
        new SlideDismissHelper(resultView, panel, true, this::detachFromHost);

        // The top corners are rounded with a radius of 21% of width, which is 226 px on a 1080 px
        // screen.
        panel.setBackground(LauncherUtils.createTopRoundedDrawable(Color.parseColor("#faf7f7f7"), 21 * width / 100));

    }

    /**
     * Precondition: host must already be laid out, since its height sets the panel's start offset
     * here and its end offset in hide. widgetResult is only read when the host's current page is
     * not 0.
     */
    public void show(WorkspaceLayout host, List<AppWidgetProviderInfo> widgetResult) {
        this.host = host;

        // The panel starts one host height below its resting place and slides to 0 over 350 ms,
        // while the dim fades in over 300 ms.
        panel.setTranslationY(host.getHeight());
        // The host's current status view is saved before DEFAULT is forced, so detachFromHost or
        // removeFromHost can restore it.
        statusView = host.getStatusView();
        host.setStatusView(RingType.DEFAULT);

        // Checking the child index keeps repeated show calls from adding this view to the host
        // twice.
        if (host.getRlAll().indexOfChild(this) == -1)
            host.getRlAll().addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        panel.animate()
                .translationY(0)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();

        dimView.animate()
                .alpha(1f)
                .setDuration(300)
                .start();

        if (host.getPageShow() != 0) {
            // The Handler is tied to the looper of the thread that calls show, so the list swap
            // and the refresh that loadWidgets queues run there, not on the worker thread.
            Handler handler = new Handler(this::handleMessage);

            new Thread(() -> loadWidgets(widgetResult, host, handler)).start();
        } else {

            // On page 0 no provider list is built, and the list holds only the null placeholder.
            items.clear();


            items.add(0, null);
            adapter.showAllAndCheckRemi();
        }
    }

    /**
     * Any message, whatever its what value, triggers a full adapter refresh; returning true marks
     * it handled.
     */
    private boolean handleMessage(Message message) {
        adapter.showAllAndCheckRemi();
        return true;
    }

    // Groups the providers by their app; the null entry at position 0 is a placeholder slot.
    private void loadWidgets(List<AppWidgetProviderInfo> widgetResult, WorkspaceLayout host, Handler handler) {
        // The groups are built in a local list so the shared items list is only touched on the
        // handler's thread.
        ArrayList<WidgetGroup> result = new ArrayList<>();
        for (AppWidgetProviderInfo info : widgetResult) {
            boolean added = false;
            // A linear search by package name puts each provider into the first group from the
            // same package; for example, providers A1, B1, A2 give groups A(A1, A2) and B(B1).
            for (WidgetGroup group : result) {
                if (group.getProvider().getPackageName().equals(info.provider.getPackageName())) {
                    group.addInfo(info);
                    added = true;
                    break;
                }
            }
            if (!added) {

                // A new group needs the matching installed app entry; a provider whose package
                // matches no entry of getArrAllApp is dropped.
                for (AppItem app : host.getArrAllApp()) {
                    if (app.getPackageName().equals(info.provider.getPackageName())) {
                        result.add(new WidgetGroup(app, info));
                        break;
                    }
                }
            }
        }
        // The placeholder is inserted after grouping, so the groups keep the order their first
        // provider had in widgetResult.
        result.add(0, null);
        // The swap is posted before the message is sent, and the handler runs both in queue order,
        // so handleMessage refreshes the adapter only after items holds the new list.
        handler.post(() -> {
            items.clear();
            items.addAll(result);
        });
        handler.sendEmptyMessage(1);
    }

    public final void addWidget(WidgetGroup group, AppWidgetProviderInfo provider) {
        // Wraps the chosen system provider in a card bound to its group and the app object, then
        // hands the card to the host along with the panel.
        SystemWidgetCard card = new SystemWidgetCard(getContext());
        card.bindSystemWidget(group, provider, app);
        host.showWidgetPicker(card, panel, false);
    }


    /**
     * The calendar widget opens only after READ_CALENDAR is granted. A denial shows a toast, and a
     * rationale request simply continues the system prompt without showing an explanation.
     */
    public final void requestCalendarPermission() {
        Dexter.withContext(getContext())
                .withPermission(Manifest.permission.READ_CALENDAR)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        LauncherUtils.showToastText(getContext(), getContext().getString(R.string.permission_denied));
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        host.showWidgetPicker(new CalendarWidget(getContext()), panel, true);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Both fine and coarse location must be granted; if either is refused, a toast is shown and no
     * widget opens.
     */
    public final void requestLocationPermission(int index) {
        Dexter.withContext(getContext())
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted())
                            checkWeather(index);
                        else
                            LauncherUtils.showToastText(getContext(), getContext().getString(R.string.permission_denied));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Precondition: the view's context must be an Activity, because the cast throws otherwise.
     * Cached weather that exists and is not stale opens the widget at once; otherwise a refresh
     * runs, and onWeatherCity opens the widget when the loader calls back.
     */
    public final void checkWeather(int index) {
        WeatherLoader loader = new WeatherLoader((Activity) getContext(), cl -> onWeatherCity(index, cl));
        if (loader.getWeather() == null || loader.isWeatherStale())
            loader.refreshWeather();
        else
            openConfig(index);
    }

    /**
     * Same flow as the calendar request, but it uses READ_CONTACTS and opens the contacts widget.
     */
    public final void requestContactsPermission() {
        Dexter.withContext(getContext())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        LauncherUtils.showToastText(getContext(), getContext().getString(R.string.permission_denied));
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        host.showWidgetPicker(new ContactsWidget(getContext()), panel, true);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * The weather data from the loader is not used here; its arrival only signals that the widget
     * can be opened.
     */
    private void onWeatherCity(int index, WeatherData data) {
        openConfig(index);
    }

    /**
     * Only the two location-based indexes build a widget; any other index does nothing.
     */
    public final void openConfig(int index) {
        if (index == R.string.color_clock)
            host.showWidgetPicker(new ColorClockWidget(getContext()), panel, false);
        else if (index == R.string.weather)
            host.showWidgetPicker(new WeatherWidget(getContext()), panel, true);
    }

    public final void openCountdown() {
        host.showWidgetPicker(new CountdownWidget(getContext()), panel, true);
    }

    public final void openAnalogClock() {
        host.showWidgetPicker(new AnalogClockWidget(getContext()), panel, false);
    }

    public final void openClock() {
        host.showWidgetPicker(new ClockWidget(getContext()), panel, false);
    }

    public final void openDayCounter() {
        host.showWidgetPicker(new DayCounterWidget(getContext()), panel, false);
    }

    public final void openBattery() {
        host.showWidgetPicker(new BatteryWidget(getContext()), panel, false);
    }

    public final void openPhoto() {
        host.showWidgetPicker(new PhotoWidget(getContext()), panel, false);
    }

    /**
     * Reverses show: it fades the dim out, clears any search so the next open shows the full list,
     * and slides the panel down by the host height before removing the view.
     */
    public void hide() {
        dimView.animate()
                .alpha(0f)
                .setDuration(300)
                .start();

        searchBar.clearSearch();

        // The scale returns to 1 during the slide, and removeFromHost runs only when the 350 ms
        // animation ends, so the view stays attached while it moves.
        panel.animate()
                .scaleX(1)
                .scaleY(1)
                .translationY(host.getHeight())
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(this::removeFromHost)
                .start();
    }

    private void onBackgroundClick(View view) {
        hide();
    }

    /**
     * Called by the slide-dismiss helper. The index check skips removal if the view is already
     * gone, and the saved status view is restored either way.
     */
    private void detachFromHost() {
        if (host.getRlAll().indexOfChild(this) != -1)
            host.getRlAll().removeView(this);

        host.setStatusView(statusView);
    }

    /**
     * End action of hide's animation; its body matches detachFromHost, so either dismissal path
     * leaves the host in the same state.
     */
    private void removeFromHost() {
        if (host.getRlAll().indexOfChild(this) != -1)
            host.getRlAll().removeView(this);

        host.setStatusView(statusView);
    }

    /**
     * Also forwards the app object to the adapter, which receives it only through this setter.
     */
    public void setMyApp(MyApp app) {
        this.app = app;
        if (adapter != null)
            adapter.setApp(app);
    }


}
