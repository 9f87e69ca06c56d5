/*
 * A horizontal bar with left and right child containers drawn over a rounded black center
 * background, plus a narrow spacer pinned to the horizontal center. The center background is
 * re-anchored by RelativeLayout rules. When expanded it spans from the left container to the right
 * one. When collapsed it shrinks onto the spacer. In a third mode it stops at the right
 * container's start. setCenterWidth should run before expandCenter, because its width is the slide
 * distance for the containers. autoHide only changes whether collapsing also fades the background
 * out.
 */
package app.overlay2;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.widget.BlendLinearLayout;

import com.welnotix.launcher.utils.LauncherUtils;

public class BarLayout extends RelativeLayout {
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final BlendLinearLayout centerView;
    /**
     * Fixed-width view pinned to the horizontal center; the collapsed background aligns both of
     * its edges to it.
     */
    public final View spacerView;
    public boolean autoHide;
    /**
     * Last value passed to setCenterWidth; expandCenter slides the containers in from this
     * distance, so it is zero until set.
     */
    public int width;

    @SuppressLint("ResourceType")
    public BarLayout(Context context) {
        super(context);
        LayoutTransition lt = new LayoutTransition();
        // Animates the size and position changes caused by re-anchoring the center background.
        lt.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(lt);

        spacerView = new View(context);
        // Ids are needed because RelativeLayout rules refer to siblings by id. These four fixed
        // values must stay distinct within this layout.
        spacerView.setId(9999);
        // Starts 10 px wide until setCenterWidth replaces the width.
        LayoutParams spacerParams = new LayoutParams(10, LayoutParams.MATCH_PARENT);
        spacerParams.addRule(CENTER_HORIZONTAL);
        addView(spacerView, spacerParams);

        leftContainer = new LinearLayout(context);
        leftContainer.setId(122);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);

        rightContainer = new LinearLayout(context);
        rightContainer.setId(123);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        centerView = new BlendLinearLayout(context);
        centerView.setId(125);
        centerView.setOrientation(LinearLayout.HORIZONTAL);
        centerView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams blendParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        blendParams.addRule(ALIGN_START, leftContainer.getId());
        blendParams.addRule(ALIGN_END, rightContainer.getId());
        // Added before both containers so it draws beneath them. Its rules name the containers by
        // id, and these resolve at layout time even though the containers are added later.
        addView(centerView, blendParams);

        // No rules, so the left container sits at the parent's start edge.
        addView(leftContainer,LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightContainer,rightParams);
    }

    public void addLeftViews(View... views) {
        for (View view : views) {
            leftContainer.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Only adding left views re-expands the background; addRightViews does not.
        expandCenter();
    }

    public void addRightViews(View... views) {
        for (View view : views) {
            rightContainer.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void setCenterWidth(int w) {
        this.width=w;
        // Corner radius is half of w, so with w = 60 the radius is 30 and the short ends come out
        // fully round.
        centerView.setBackground(LauncherUtils.createRoundedRectAlt(Color.BLACK, w / 2.0f));
        // The spacer takes the same width, so a collapsed background is exactly w wide.
        LayoutParams lp = (LayoutParams) spacerView.getLayoutParams();
        lp.width=w;
        spacerView.setLayoutParams(lp);
    }

    public void clearAll() {
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        centerView.removeAllViews();
        centerView.setBlend(false);
        // The left container was just emptied, so this call always collapses the background.
        collapseCenter();
    }

    // Shrinks the center background to the spacer when the left side is empty
    public void collapseCenter() {
        if (leftContainer.getChildCount() > 0){
            return;
        }
        LayoutParams clp = (LayoutParams) centerView.getLayoutParams();
        // START_OF is cleared because alignLeftOfRight may have set it, and it would otherwise
        // fight the spacer alignment.
        clp.removeRule(START_OF);
        clp.addRule(ALIGN_START,spacerView.getId());
        clp.addRule(ALIGN_END,spacerView.getId());
        centerView.setLayoutParams(clp);
        if (autoHide) {
            // Without autoHide the collapsed background stays visible at the spacer's size.
            centerView.animate().alpha(0.0f).setDuration(400L).setInterpolator(new DecelerateInterpolator(1.0f)).start();
        }
    }

    public void expandCenter() {
        LayoutParams clp = (LayoutParams) centerView.getLayoutParams();
        clp.removeRule(START_OF);
        clp.addRule(ALIGN_START, leftContainer.getId());
        clp.addRule(ALIGN_END, rightContainer.getId());
        centerView.setLayoutParams(clp);
        centerView.animate().alpha(1.0f).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.0f)).start();
        // Both containers start transparent and offset toward the center by width, then slide
        // outward into place. With width 0 they only fade in.
        rightContainer.setAlpha(0.0f);
        rightContainer.setTranslationX(-width);
        rightContainer.animate().alpha(1.0f).translationX(0).setDuration(350L).start();
        leftContainer.setAlpha(0.0f);
        leftContainer.setTranslationX(width);
        leftContainer.animate().alpha(1.0f).translationX(0).setDuration(350L).start();
    }

    /**
     * Same anchoring as expandCenter, but the containers are not slid or faded.
     */
    public void centerBetween() {
        LayoutParams clp = (LayoutParams) centerView.getLayoutParams();
        clp.removeRule(START_OF);
        clp.addRule(ALIGN_START, leftContainer.getId());
        clp.addRule(ALIGN_END, rightContainer.getId());
        centerView.setLayoutParams(clp);
        centerView.animate().alpha(1.0f).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.0f)).start();
    }

    public void alignLeftOfRight() {
        LayoutParams clp = (LayoutParams) centerView.getLayoutParams();
        // ALIGN_END is removed so the end edge comes from START_OF, stopping the background at the
        // right container's start instead of its end.
        clp.removeRule(ALIGN_END);
        clp.addRule(ALIGN_START, leftContainer.getId());
        clp.addRule(START_OF, rightContainer.getId());
        centerView.setLayoutParams(clp);
        centerView.animate().alpha(1.0f).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.0f)).start();
    }

    public void addRightView(View view, LinearLayout.LayoutParams params) {
        rightContainer.addView(view, params);
    }

    public BlendLinearLayout getViewCenter() {
        return centerView;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
