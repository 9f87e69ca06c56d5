package app.quickpanel;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

import app.anim.Interpolators;
import app.model6.ShortcutEntry;
import ui.dock.AppItemView;

/**
 * Circular panel of shortcut entries with a centre back button. It shrinks towards a point on hide
 * and grows from it on show.
 */
public class AppShortcutPanel extends CirclePanelBase {
    public Point point;
    public BackResultListener backResult;


    public AppShortcutPanel(Context context) {
        super(context);
        RelativeLayout.LayoutParams params;
        int buttonSize = (LauncherUtils.getMinScreenDimension(context) * 24) / 100;
        int buttonPadding = (LauncherUtils.getMinScreenDimension(context) * 8) / 100;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        imageView.setImageResource(R.drawable.ic_back_center);
        params = new LayoutParams(buttonSize, buttonSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, params);
        imageView.setOnClickListener(this::onBackClick);
    }

    /**
     * The panel hides before the listener is called; setBackResult must run before the first
     * click.
     */
    private void onBackClick(View v) {
        hide();
        backResult.onBack();
    }

    @Override
    public void hide() {
        for (AppItemView item : items) {
            item.animateToDefaultPosition();
        }
        // Without a point, the items move back but the panel is neither faded nor set GONE.
        if (this.point != null) {
            // w*24/72 is w/3, so the offset is the point minus w/3; at width 720 it is point-240.
            // Scaled to 1/3 around the default centre pivot, the square's corner lands on the
            // point.
            int offsetX = this.point.x - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            int offsetY = this.point.y - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            animate().alpha(0.0f).scaleX(0.33333334f).scaleY(0.33333334f).translationX((float) offsetX).translationY((float) offsetY).setDuration(350).withEndAction(AppShortcutPanel.this::hideView).setInterpolator(Interpolators.cubicBezierFromDoubles(0.185d, 0.64d, 0.42d, 0.95d)).start();
        }
    }

    @Override
    public void show() {
        // hide ends with GONE, so visibility returns before growing.
        setVisibility(VISIBLE);
        animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(350).withEndAction(null).setInterpolator(Interpolators.cubicBezierFromDoubles(0.185d, 0.64d, 0.42d, 0.95d)).start();
        for (AppItemView item : items) {
            item.returnToOrigin();
        }
    }



    public void setApps(ArrayList<ShortcutEntry> apps) {
        // Panel side is 72% and item side 24% of the smaller screen side, three items across. At
        // 1000 px these are 720 and 240.
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        AppItemView item;
        if (items.size() > 0) {
            // Only item views are removed; the centre back button stays.
            for (AppItemView oldItem : items) {
                int childIndex = indexOfChild(oldItem);
                if (childIndex != -1) {
                    removeView(oldItem);
                }
            }
        }
        items.clear();
        for (ShortcutEntry entry : apps) {
            // Each entry gets a type-0 item that is marked empty before the entry is attached.
            item = createItem(0);
            item.markEmpty();
            item.setApp(entry);
            items.add(item);
        }
        AppItemView lastItem;
        // Counts of 0 or above 8 get no placement.
        switch (items.size()) {
            case 1:
                lastItem = items.get(0);
                // Centre cell, 240 on both axes at 1000 px.
                float centreOffset = (panelSize - itemSize) / 2.0f;
                lastItem.moveTo(centreOffset, centreOffset, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                items.get(3).moveTo((panelSize - itemSize) / 2.0f, ((float) panelSize) - (((float) itemSize) * 11.0f) / 10.0f, false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                lastItem = items.get(5);
                float centreX = (panelSize - itemSize) / 2.0f;
                // Bottom-centre cell, (240, 480) at 1000 px.
                lastItem.moveTo(centreX, (float) ((panelSize - itemSize) / 1), false);
                break;
            case 7:
            case 8:
                // 3x3 grid, skipping the centre cell
                for (int index = 0; index < items.size(); index++) {
                    int cell;
                    if (index >= 4) {
                        cell = index + 1;
                    } else {
                        cell = index;
                    }
                    // Item 4 goes to cell 5, at (480, 240) with a 240 item side.
                    items.get(index).moveTo((float) (itemSize * (cell % 3)), (float) (itemSize * (cell / 3)), false);
                }
                break;
        }
    }

    public void setPoint(Point point) {
        // The panel is repositioned and items are reset only when the point changes.
        if (this.point == null || this.point.x != point.x || this.point.y != point.y) {
            this.point = point;
            // getWidth is 0 before layout, which makes the offset equal the point.
            int offsetX = point.x - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            int offsetY = this.point.y - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            setTranslationX((float) offsetX);
            setTranslationY((float) offsetY);
            for (AppItemView item : items) {
                item.applyDefaultPosition();
            }
        }
    }

    private void hideView() {
        setVisibility(GONE);
    }

    public void setBackResult(BackResultListener backResult) {
        this.backResult=backResult;
    }
}
