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
import ui.dock.AppItemView;

/**
 * Circular panel of toggle items with a back button in its centre. It shrinks towards a point on
 * hide and grows from it on show.
 */
public class QuickTogglePanel extends CirclePanelBase {
    public Point point;
    public BackResultListener backResult;

    public QuickTogglePanel(Context context) {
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
     * hide runs before the listener is called, so setBackResult must be called before any click.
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
        // With no point set, only the items move; the panel is neither faded nor set GONE.
        if (this.point != null) {
            // w*24/72 is w/3, so the offset is the point minus w/3; at width 720 that is
            // point-240. With the default centre pivot, the 1/3-scaled square starts w/3 in, so
            // its corner lands on the point.
            int offsetX = this.point.x - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            int offsetY = this.point.y - (((getWidth() - ((getWidth() * 24) / 72)) / 2));
            animate().alpha(0.0f).scaleX(0.33333334f).scaleY(0.33333334f).translationX((float) offsetX).translationY((float) offsetY).setDuration(350).withEndAction(QuickTogglePanel.this::hideView).setInterpolator(Interpolators.cubicBezierFromDoubles(0.185d, 0.64d, 0.42d, 0.95d)).start();
        }
    }

    @Override
    public void show() {
        // hide leaves the panel GONE, so it is made visible before the grow animation starts.
        setVisibility(VISIBLE);
        animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(350).withEndAction(null).setInterpolator(Interpolators.cubicBezierFromDoubles(0.185d, 0.64d, 0.42d, 0.95d)).start();
        for (AppItemView item : items) {
            item.returnToOrigin();
        }
    }


    @Override
    public void setTypes(ArrayList<Integer> apps) {
        // The panel side is 72% and the item side 24% of the smaller screen side, so three items
        // span it. At 1000 px these are 720 and 240.
        int panelSize = (LauncherUtils.getMinScreenDimension(getContext()) * 72) / 100;
        int itemSize = (LauncherUtils.getMinScreenDimension(getContext()) * 24) / 100;
        if (items.size() > 0) {
            // Only item views are removed, so the centre back button from the constructor stays.
            for (AppItemView item : items) {
                int childIndex = indexOfChild(item);
                if (childIndex != -1) {
                    removeView(item);
                }
            }
        }
        items.clear();
        for (int i = 0; i < apps.size(); i++) {
            items.add(createItem(apps.get(i)));
        }
        AppItemView lastItem;
        // Counts of 0 or above 8 get no placement.
        switch (items.size()) {
            case 1:
                lastItem = items.get(0);
                // Centre cell, (720-240)/2 = 240 at 1000 px.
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
                // Bottom-centre cell, x 240 and y 480 at 1000 px.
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
                    // Item 4 takes cell 5, at (480, 240) with a 240 item side.
                    items.get(index).moveTo((float) (itemSize * (cell % 3)), (float) (itemSize * (cell / 3)), false);
                }
                break;
        }
    }

    public void setPoint(Point point) {
        // Only a changed point moves the panel and resets the items.
        if (this.point == null || this.point.x != point.x || this.point.y != point.y) {
            this.point = point;
            // Before layout getWidth is 0, so the offset is the point itself.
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
        this.backResult = backResult;
    }
}
