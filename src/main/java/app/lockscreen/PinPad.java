/*
 * Lays out a ten-key numeric pad of tinted circular image keys in a RelativeLayout and reports
 * each tapped digit as a string to a PinInputListener. layoutKeys sizes and places the keys from
 * the screen width; each key's view id encodes its digit, which onClick turns back into the
 * number.
 */
package app.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

public class PinPad extends RelativeLayout {

    /**
     * May stay null; clicks are ignored until setPassResult supplies a listener.
     */
    public PinInputListener listener;

    public PinPad(Context context) {
        super(context);
    }

    public void setPassResult(PinInputListener listener) {
        this.listener = listener;
    }

    public void layoutKeys(int color) {
        // Clearing first lets layoutKeys run again, e.g. with another color, without duplicate
        // keys sharing ids.
        removeAllViews();

        var w = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen: key 205 px, row gap 45 px, column gap 83 px, so a row spans 3
        // × 205 + 2 × 83 = 781 px.
        var k = w * 19 / 100;
        var span = w / 24;
        var boardSpan = w / 13;

        var n1 = createKey(101, R.drawable.num1, color);
        addView(n1, k, k);

        var n2 = createKey(102, R.drawable.num2, color);
        var n2lp = new LayoutParams(k, k);
        n2lp.addRule(END_OF, n1.getId());
        // n2's side margins open both column gaps, and its bottom margin spaces row two; because
        // n3, n6 and n9 anchor END_OF n2, they sit past its end margin.
        n2lp.setMargins(boardSpan, 0, boardSpan, span);
        addView(n2, n2lp);

        var n3 = createKey(103, R.drawable.num3, color);
        var n3lp = new LayoutParams(k, k);
        n3lp.addRule(END_OF, n2.getId());
        addView(n3, n3lp);

        var n4 = createKey(104, R.drawable.num4, color);
        var n4lp = new LayoutParams(k, k);
        n4lp.addRule(BELOW, n1.getId());
        // The top margin spaces this row from row one; the bottom margin spaces row three, since
        // n7 and n8 anchor below n4.
        n4lp.setMargins(0, span, 0, span);
        addView(n4, n4lp);

        var n5 = createKey(105, R.drawable.num5, color);
        var n5lp = new LayoutParams(k, k);
        n5lp.addRule(BELOW, n2.getId());
        // Aligning to n2's start keeps 5, 8 and 0 in the middle column.
        n5lp.addRule(ALIGN_START, n2.getId());
        addView(n5, n5lp);

        var n6 = createKey(106, R.drawable.num6, color);
        var n6lp = new LayoutParams(k, k);
        n6lp.addRule(END_OF, n2.getId());
        n6lp.addRule(ALIGN_TOP, n5.getId());
        addView(n6, n6lp);

        var n7 = createKey(107, R.drawable.num7, color);
        var n7lp = new LayoutParams(k, k);
        n7lp.addRule(BELOW, n4.getId());
        addView(n7, n7lp);

        var n8 = createKey(108, R.drawable.num8, color);
        var n8lp = new LayoutParams(k, k);
        n8lp.addRule(BELOW, n4.getId());
        n8lp.addRule(ALIGN_END, n2.getId());
        addView(n8, n8lp);

        var n9 = createKey(109, R.drawable.num9, color);
        var n9lp = new LayoutParams(k, k);
        n9lp.addRule(END_OF, n2.getId());
        n9lp.addRule(ALIGN_TOP, n8.getId());
        addView(n9, n9lp);

        var n0 = createKey(100, R.drawable.num0, color);
        var n0lp = new LayoutParams(k, k);
        n0lp.addRule(BELOW, n8.getId());
        n0lp.addRule(ALIGN_START, n8.getId());
        // The zero key sits alone under 8, a row gap below it.
        n0lp.setMargins(0, span, 0, 0);
        addView(n0, n0lp);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final ImageView createKey(int id, int drawableId, int color) {
        var key = new ImageView(getContext());
        key.setImageResource(drawableId);
        key.setId(id);
        key.setColorFilter(color);

        // A StateListDrawable uses the first state that matches, and the empty set matches any
        // state, so the pressed circle must be added before the resting one.
        var back = new StateListDrawable();
        back.setExitFadeDuration(400);
        // The pressed circle uses alpha 123 and the resting circle alpha 54 over the same color as
        // the digit tint.
        back.addState(new int[]{android.R.attr.state_pressed},
                LauncherUtils.createCircleDrawable256(LauncherUtils.applyAlpha(color, 123)));
        back.addState(new int[]{}, LauncherUtils.createCircleDrawable256(LauncherUtils.applyAlpha(color, 54)));
        key.setBackground(back);
        key.setOnClickListener(this::onClick);
        return key;
    }

    public void onClick(View view) {
        if (listener == null) return;

        // key ids are 100 + digit
        int n = view.getId() - 100;
        // Tapping key 107 sends "7", and the zero key, id 100, sends "0".
        listener.onNumberClick("" + n);
    }
}
