/*
 * Hosts a platform app widget inside the card. attachWidget puts the host view into cardView,
 * routes touches on it to selecting this item, and on a later UI pass reports the size range for
 * the item's area. bind flattens the card and sets its background from the bound
 * PackageWidgetItem. reset and startRingAnimation pass the ring state to the host view, so
 * attachWidget must have run before either.
 */
package app.launcher.folder;

import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import android.view.ViewGroup;
import app.launcher.model.LauncherItem;
import app.theme2.PackageWidgetItem;
import app.widget6.WidgetHostView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;

public class WidgetItemView extends DraggableCardView {

    public WidgetHostView widgetHostView;

    public WidgetItemView(Context context) {
        super(context);
    }

    private void updateWidgetOptions(WidgetHostView view) {
        // getWidgetSize returns width then height for the area reported by getApps().
        int[] widgetSize = LauncherUtils.getWidgetSize(getContext(), getApps().getArea());

        Bundle options = new Bundle();
        // The maximum is the full size and the minimum a quarter of it; 320 x 160 gives a minimum
        // of 80 x 40.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widgetSize[0] / 4);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widgetSize[0]);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, widgetSize[1] / 4);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, widgetSize[1]);

        view.updateAppWidgetOptions(options);
    }

    public void attachWidget(WidgetHostView widget) {
        widgetHostView = widget;
        // A touch reported by the host view selects this item through the inherited listener.
        widget.setItemTouchResult(() -> startWidgetDrag());
        cardView.addView(widget, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Padding is cleared only for the one package name compared here; other widgets keep the
        // host view's own padding.
        if ("com.welnotix.widget".equals(((PackageWidgetItem) data).getPackageName())) {
            widget.setPadding(0, 0, 0, 0);
        }
        // Posting defers the options update to a later pass of the UI thread's message queue,
        // after attachWidget has returned.
        widget.post(() -> {
            updateWidgetOptions(widget);
        });
    }

    private void startWidgetDrag() {
        listener.onItemSelected(this);
    }

    public void updateBackground() {
        // data must be a PackageWidgetItem; its flag chooses between its own color and a
        // transparent card.
        if (((PackageWidgetItem) data).isShowBackground()) {
            cardView.setCardBackgroundColor(((PackageWidgetItem) data).getBackgroundColor());
        } else {
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public Drawable getDrawableIm() {
        // The drawable is a bitmap of the card alone, without the label or delete button.
        Bitmap bitmap = LauncherUtils.viewToBitmap(cardView);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void startDragging() {
        String[] mimes = {"text/plain"};
        ClipData.Item item = new ClipData.Item("");
        ClipData dragData = new ClipData("", mimes, item);
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(cardView);
        startDrag(dragData, myShadow, cardView, 0);
    }

    public WidgetHostView getAppWidgetHostView() {
        return widgetHostView;
    }

    @Override
    public void reset() {
        super.reset();
        // widgetHostView is set only by attachWidget, which must come first.
        widgetHostView.setRing(false);
    }

    @Override
    public void startRingAnimation() {
        super.startRingAnimation();
        widgetHostView.setRing(true);
    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        // Replaces the 3% elevation that DraggableCardView.bind set, so the widget card is flat.
        cardView.setCardElevation(0);
        updateBackground();
    }
}
