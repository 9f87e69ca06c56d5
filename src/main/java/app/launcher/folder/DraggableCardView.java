/*
 * Lays out a widget card: a CardView sized from the item's area, the label placed below it, and a
 * small delete button, plus the jiggle animation and drag-over reporting shared by its subclasses.
 * Subclasses call bind first and then put their content into cardView, which does not exist before
 * bind. isActive mirrors the last setHighlighted call, and subclasses check it before redrawing in
 * onReset.
 */
package app.launcher.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import com.welnotix.launcher.MyApp;

import app.listener.WidgetDragListener;

/**
 * A card for widget content that shakes through animator and reports drag entry to
 * dragResult.
 */
public class DraggableCardView extends AppIconView {
    public boolean isActive;
    public CardView cardView;
    public WidgetDragListener dragResult;

    public DraggableCardView(Context context) {
        super(context);
        // Rotation swings between -1 and 1 degrees every 150 ms while scale pulses 1% each way
        // every 200 ms. Both reverse and repeat forever, so their full cycles of 300 ms and 400 ms
        // line up only every 1200 ms.
        PropertyValuesHolder pv = PropertyValuesHolder.ofFloat(View.ROTATION, -1f, 1f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pv);
        rotationAnimator.setDuration(150);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        PropertyValuesHolder pv2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f);
        PropertyValuesHolder pv3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pv2, pv3);
        scaleAnimator.setDuration(200);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimator.setInterpolator(new LinearInterpolator());

        // Stored in the inherited animator field; nothing in this class starts it.
        animator = new AnimatorSet();
        animator.playTogether(rotationAnimator, scaleAnimator);
    }

    private boolean onItemDrag(View v, DragEvent e) {
        // A drag is reported only for a visible card, only on the enter event, and only when a
        // WidgetDragListener has been set.
        if (getVisibility() == VISIBLE && e.getAction() == DragEvent.ACTION_DRAG_ENTERED && dragResult != null) {
            dragResult.onDragOver(this);
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag's events.
        return true;
    }

    public void setLabel(String label) {
        // Updates the model and the visible label together so they cannot disagree.
        data.setLabel(label);
        this.label.setText(label);
    }

    @Override
    public void refresh() {
        super.refresh();
        label.applyAppTypeface(app);
    }

    @Override
    public void onDeleted() {
        super.onDeleted();
        // data must be a WidgetItem; removal is reported through the inherited listener after the
        // superclass has handled the deletion.
        listener.onRemoveWidget((WidgetItem) data);
    }

    @Override
    public void setHighlighted(boolean active) {
        super.setHighlighted(active);
        this.isActive = active;
    }

    @Override
    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        int width = getResources().getDisplayMetrics().widthPixels;

        // At 1080 px the default card is 425 x 425, area 8 gives 920 x 425, and area 16 gives 920
        // x 920.
        int size = (int) (width * 39.4f / 100);
        int sizeW = size;
        int sizeH = size;
        // Wide widgets (8) get a wider card, large ones (16) a wider and taller card
        if (item.getArea() == 8) {
            sizeW = (int) (width * 85.2f / 100);
        } else if (item.getArea() == 16) {
            sizeW = (int) (width * 85.2f / 100);
            sizeH = sizeW;
        }
        RelativeLayout container = new RelativeLayout(getContext());
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardView = new CardView(getContext());
        // A fixed id lets the label be placed BELOW the card within the same RelativeLayout.
        cardView.setId(9822);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // Corner radius is width / 18 and elevation is 3% of width, giving 60 px and 32 px at 1080
        // px with integer math.
        cardView.setRadius(width / 18);
        cardView.setCardElevation(3 * width / 100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeW, sizeH);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin is 2.7% of width, 29 px at 1080 px.
        params.setMargins(0, (int) (width * 2.7f / 100), 0, 0);
        container.addView(cardView, params);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, cardView.getId());
        container.addView(label, params);
        // The delete button is 6% of width square (64 px at 1080) with a 0.9% left margin (9 px).
        // It is added to this view after the container, so it draws above the card.
        size = (int) (width * 6f / 100);
        params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins((int)(width*0.9f/100), 0, 0, 0);
        addView(deleteButton, params);
        // refresh is overridable, so a subclass's refresh runs here before that subclass's own
        // bind code continues.
        refresh();
    }

    @Override
    public void getIconLocation(int[] outLocation) {
        // Reports the card's position rather than the whole view's, so the label and delete button
        // do not offset it.
        cardView.getLocationInWindow(outLocation);
    }

    public void getCardSize(int[] size) {
        // size must have at least two slots; both values are 0 until the card has been laid out.
        size[0] = cardView.getWidth();
        size[1] = cardView.getHeight();
    }

    public void setupDragListener() {
        // No drag-over is reported until this installs the listener.
        setOnDragListener((v, dragEvent) -> onItemDrag(v, dragEvent));
    }

    public void onPrepared() {
    }

    public void setItemWidgetDragResult(WidgetDragListener dragResult) {
        this.dragResult = dragResult;
    }
}
