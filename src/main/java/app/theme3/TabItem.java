/*
 * Shows one tab as an icon above a label. Two icons, a default one and a selected one, are
 * stacked, and their opacities are swapped to show the state. setup stores the two drawable ids
 * and the label resource and draws the unselected state at once. setChoose then flips the state
 * and animates it, cross-fading the icons and blending the label colour between grey and blue over
 * 400 ms. setup must run before any state change, since the instant path reads the icon ids.
 */
package app.theme3;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class TabItem extends RelativeLayout {
    public final ImageView iconDefault;
    public final ImageView iconSelected;
    public final TextM labelView;
    /**
     * Written by setChoose; setting it directly changes nothing on screen until updateState runs.
     */
    public boolean selected;
    public int textRes;
    /**
     * Holds the default icon at index 0 and the selected icon at index 1.
     */
    public int[] iconIds;

    @SuppressLint("ResourceType")
    public TabItem(Context context) {
        super(context);
        int size = getResources().getDisplayMetrics().widthPixels;
        int p = size/50;
        // With p as a fiftieth of the width, the top padding is twice p and the bottom half of p,
        // e.g. 21, 42, 21 and 10 px at 1080 px.
        setPadding(p, 2*p, p, p/2);
        // The icon is 10/88 of the screen width wide and 80/92 of that tall, e.g. 122 by 106 px at
        // 1080 px after integer division.
        int s = (size*10)/88;

        iconDefault = new ImageView(context);
        // The id lets the label's BELOW rule refer to this icon.
        iconDefault.setId(111111);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(s, (s*80)/92);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconDefault, lp);

        // Both icons share the same size and rules, so they overlap exactly and only their alpha
        // decides which one shows.
        iconSelected = new ImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(s, (s*80)/92);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconSelected, lp1);

        labelView = new TextM(context);
        labelView.setSingleLine();
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size*3.1f)/100);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, iconDefault.getId());
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative top margin of width/70 (15 px at 1080 px) pulls the label up toward the
        // icon.
        lp2.setMargins(0, -size/70, 0, 0);
        addView(labelView, lp2);
    }


    public void setup(int[] iconIds, int textId) {
        this.textRes = textId;
        this.iconIds = iconIds;
        labelView.setText(textId);
        updateState(false);
    }

    public final void updateState(boolean isAnimate) {
        // The animated path changes only alpha and colour; it relies on the drawables set earlier
        // by the instant path.
        if (isAnimate) {
            int startColor, endColor;
            if (selected) {
                crossFade(iconSelected, iconDefault);
                startColor = getResources().getColor(R.color.gray_theme);
                endColor = Color.parseColor("#2935BC");
            } else {
                crossFade(iconDefault, iconSelected);
                startColor = Color.parseColor("#2935BC");
                endColor = getResources().getColor(R.color.gray_theme);
            }

            // ArgbEvaluator interpolates each colour channel, and every update frame sets the
            // label colour through updateColor.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(this::updateColor);
            valueAnimator.start();

        } else {
            iconDefault.setImageResource(iconIds[0]);
            iconSelected.setImageResource(iconIds[1]);
            if (selected) {
                iconDefault.setAlpha(0f);
                iconSelected.setAlpha(1f);
                labelView.setTextColor(Color.parseColor("#2935BC"));
            } else {
                iconDefault.setAlpha(1f);
                iconSelected.setAlpha(0f);
                labelView.setTextColor(getResources().getColor(R.color.gray_theme));
            }
        }
    }

    public final void crossFade(ImageView imageOn, ImageView imageOff) {
        imageOn.animate().alpha(1f).setDuration(400).start();
        imageOff.animate().alpha(0f).setDuration(400).start();
    }

    private void updateColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        labelView.setTextColor(color);
    }

    public void setChoose(boolean choose) {
        // Returning when the state is unchanged avoids restarting the fade on a tab that already
        // shows that state.
        if (selected == choose) return;
        selected = choose;
        updateState(true);
    }

    public int getText() {
        return textRes;
    }

    public boolean isChosen() {
        return selected;
    }
}
