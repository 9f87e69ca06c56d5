/*
 * Lock-screen panel that takes a passcode from ten ImageView digit buttons or a pattern from a
 * WidgetItems grid and passes the result to a PassResultListener. The constructor builds every
 * child, and layoutViews arranges the digits as a phone-style grid in portrait or as a
 * right-aligned block in landscape. layoutViews then calls applyMode, which shows either the keys
 * and dots or the pattern according to PrefsStore. Digit clicks arrive in onClick, which decodes
 * the digit from the button id and fills inputBuffer up to passSize. passSize must be set through
 * setPassSize before any digit is accepted. shake gives feedback on a wrong entry and ends by
 * calling reset.
 */
package app.notification;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.listeners.ItemListener;
import util.PatternUtils;
import app.util.ResourceUtil;
import patternlock.WidgetItems;

import java.util.List;

public class NumericLockView extends RelativeLayout implements View.OnClickListener {
    public final View spacerView;
    public final TextM titleText;
    /**
     * Each digit button is a field so that layoutViews can anchor the other buttons, the pattern
     * and the title to it by id.
     */
    public final ImageView button5;
    public final ImageView button4;
    public final ImageView button6;
    public final ImageView button2;
    public final ImageView button1;
    public final ImageView button3;
    public final ImageView button8;
    public final ImageView button7;
    public final ImageView button9;
    /**
     * Digits typed so far; its length drives the dot count and never grows past passSize.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final LinearLayout titleColumn;
    public final WidgetItems patternView;
    public final TextM cancelButton;
    public final ImageView button0;
    public final LinearLayout infoColumn;
    public final ImageView lockIcon;
    public final DotIndicator dotsView;
    /**
     * Digits needed before a result is sent. While it is 0, which it is until setPassSize is
     * called, onClick ignores every digit.
     */
    public int passSize;
    /**
     * Result receiver; digits and patterns are dropped while it is null.
     */
    public PassResultListener passListener;

    public static void ignoreClick(View view) {
    }

    @SuppressLint("ResourceType")
    public NumericLockView(Context context) {
        super(context);
        // A no-op click listener makes the panel clickable, so taps between the keys are consumed
        // here instead of reaching views behind it.
        setOnClickListener(NumericLockView::ignoreClick);
        int minDim = LauncherUtils.getMinScreenDimension(context);

        infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        infoColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        lockIcon = new ImageView(context);
        // Literal ids 22 and 23 are referenced by RelativeLayout rules; the ResourceType lint
        // check is suppressed for them.
        lockIcon.setId(23);
        lockIcon.setImageResource(R.drawable.ic_lock);

        spacerView = new View(getContext());
        spacerView.setId(22);

        // Digit button ids are 100 + digit, read back in onClick
        button5 = createDigitButton(105, R.drawable.num5);
        button4 = createDigitButton(104, R.drawable.num4);
        button6 = createDigitButton(106, R.drawable.num6);
        button2 = createDigitButton(102, R.drawable.num2);
        button1 = createDigitButton(101, R.drawable.num1);
        button3 = createDigitButton(103, R.drawable.num3);
        button8 = createDigitButton(108, R.drawable.num8);
        button7 = createDigitButton(107, R.drawable.num7);
        button9 = createDigitButton(109, R.drawable.num9);
        button0 = createDigitButton(100, R.drawable.num0);

        patternView = new WidgetItems(context);
        patternView.setDotCount(3);
        patternView.setDotNormalSize((int) ResourceUtil.getDimensionResource(context, R.dimen.pattern_lock_dot_size));
        patternView.setDotSelectedSize((int) ResourceUtil.getDimensionResource(context, R.dimen.pattern_lock_dot_selected_size));
        patternView.setPathWidth((int) ResourceUtil.getDimensionResource(context, R.dimen.pattern_lock_path_width));
        patternView.setAspectRatioEnabled(true);
        patternView.setAspectRatio(2);
        patternView.setViewMode(0);
        patternView.setDotAnimationDuration(150);
        patternView.setPathEndAnimationDuration(100);
        // Both pattern states start white, matching the white labels.
        patternView.setCorrectStateColor(Color.WHITE);
        patternView.setNormalStateColor(Color.WHITE);
        patternView.setInStealthMode(false);
        patternView.setTactileFeedbackEnabled(true);
        patternView.setInputEnabled(true);
        patternView.addPatternListener(new ItemListener() {
            @Override
            public void onItemsRemoved(List<WidgetItems.Item> pItems) {

            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onItemsInserted(List<WidgetItems.Item> pItems) {
                // Without a listener the pattern is discarded. When one is set, it receives the
                // string from PatternUtils, and the drawn pattern stays on screen until reset
                // clears it.
                if (passListener == null) {
                    return;
                }
                passListener.onPassEntered(PatternUtils.toPassword(patternView, pItems));
            }
        });

        titleColumn = new LinearLayout(context);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        titleColumn.setGravity(Gravity.CENTER);
        titleText = new TextM(context);
        titleText.setTextColor(Color.WHITE);
        // Title text is 4.8% of minDim in pixels, so minDim 1080 gives 51.84 px; the cancel label
        // uses 3.4%, or 36.72 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.8f * (float) minDim) / 100.0f);
        titleText.setText(R.string.enter_passcode);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, minDim / 36);
        titleColumn.addView(titleText, layoutParams1);

        dotsView = new DotIndicator(context);
        // The dot indicator sits under the title and spans the column width.
        titleColumn.addView(dotsView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        cancelButton = new TextM(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.4f * (float) minDim) / 100.0f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(NumericLockView.this::onCancelClicked);
        // Layout runs last because its rules refer to every child created above. Passing true
        // selects portrait, and layoutViews ends by applying the stored mode.
        layoutViews(true);
    }

    /**
     * With digits typed, a tap clears them through reset; only on an empty buffer does the
     * listener get onCancel.
     */
    private void onCancelClicked(View view) {
        if (inputBuffer.length() > 0) {
            reset();
        } else if (passListener != null) {
            passListener.onCancel();
        }
    }

    // Damped sine used as the interpolator of the shake animation
    public static float shakeCurve(float f) {
        // sin(6πf)·e^(-2f) makes three full swings that fade over the run. f = 1/12 gives about
        // 0.85, so the -50 px shift peaks near 42 px left, and negative values swing right. At f =
        // 1 the result is 0, so the view ends where it started.
        return (float) (Math.sin(((double) (f * 3.0f)) * 2.0d * 3.141592653589793d) * Math.exp((double) (-f) * 2.0d));
    }

    public void applyMode() {
        // Reads the stored mode from PrefsStore and applies it.
        applyMode(PrefsStore.isNumberPass(getContext()));
    }

    /** number: the digit keys, else the pattern. */
    public void applyMode(boolean number) {
        if (number) {
            // Pattern mode hides the digits and dots with INVISIBLE rather than GONE. INVISIBLE
            // keeps their space, so the pattern view can still take its bounds from the outer
            // buttons' edges.
            patternView.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            button4.setVisibility(View.VISIBLE);
            button5.setVisibility(View.VISIBLE);
            button6.setVisibility(View.VISIBLE);
            button7.setVisibility(View.VISIBLE);
            button8.setVisibility(View.VISIBLE);
            button9.setVisibility(View.VISIBLE);
            button0.setVisibility(View.VISIBLE);
            dotsView.setVisibility(View.VISIBLE);
        } else {
            patternView.setVisibility(View.VISIBLE);
            button1.setVisibility(View.INVISIBLE);
            button2.setVisibility(View.INVISIBLE);
            button3.setVisibility(View.INVISIBLE);
            button4.setVisibility(View.INVISIBLE);
            button5.setVisibility(View.INVISIBLE);
            button6.setVisibility(View.INVISIBLE);
            button7.setVisibility(View.INVISIBLE);
            button8.setVisibility(View.INVISIBLE);
            button9.setVisibility(View.INVISIBLE);
            button0.setVisibility(View.INVISIBLE);
            dotsView.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final ImageView createDigitButton(int id, int resId) {
        // Each button gets its own StateListDrawable, so the pressed and fade state of one key
        // does not affect the others.
        ImageView lDigit = new ImageView(getContext());
        lDigit.setImageResource(resId);
        lDigit.setId(id);
        StateListDrawable sDrawable = new StateListDrawable();
        // On release the pressed background fades out over 400 ms.
        sDrawable.setExitFadeDuration(400);

        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so reversing the order
        // would never show the pressed background.
        sDrawable.addState(new int[]{android.R.attr.state_pressed},
                getResources().getDrawable(R.drawable.bg_num_phone_press));

        sDrawable.addState(new int[]{},
                getResources().getDrawable(R.drawable.bg_num_phone_nomal));

        lDigit.setBackground(sDrawable);
        // The panel handles all ten digit buttons in onClick, which is why the id has to carry the
        // digit.
        lDigit.setOnClickListener(this);
        return lDigit;
    }

    @SuppressLint("ResourceType")
    public void layoutViews(boolean portrait) {
        // A view can have only one parent, so both containers are emptied before lockIcon and
        // titleColumn move between this layout and infoColumn.
        removeAllViews();
        infoColumn.removeAllViews();
        int[] sizes = PrefsStore.getSmallSizes(getContext());
        int minDim = LauncherUtils.getMinScreenDimension(getContext());
        // With minDim 1080, each key is 205 px square, keyMargin is 45 px and keySeparator is 83
        // px.
        int keyDimension = (minDim * 19) / 100;
        int keyMargin = minDim / 24;
        int keySeparator = minDim / 13;
        if (portrait) {
            LayoutParams lIconParams = new LayoutParams(minDim / 10, minDim / 10);
            lIconParams.setMargins(0, (minDim / 18) + sizes[2], 0, 0);
            lIconParams.addRule(CENTER_HORIZONTAL);
            addView(lockIcon, lIconParams);

            // Spacer centered in the parent, keySeparator wide and a quarter of minDim tall;
            // button 5's bottom edge is aligned to its bottom edge, which fixes the grid's
            // vertical position.
            LayoutParams spacerParams = new LayoutParams(keySeparator, (minDim * 25) / 100);
            spacerParams.addRule(CENTER_IN_PARENT);
            addView(spacerView, spacerParams);

            LayoutParams button5Params = new LayoutParams(keyDimension, keyDimension);
            button5Params.addRule(CENTER_HORIZONTAL);
            button5Params.addRule(ALIGN_BOTTOM, spacerView.getId());
            // Side margins of keySeparator on 5 set the gap to its neighbors 4 and 6, and top and
            // bottom margins of keyMargin set the gap between rows. Every other key is placed
            // relative to 5.
            button5Params.setMargins(keySeparator, keyMargin, keySeparator, keyMargin);
            addView(button5, button5Params);

            LayoutParams button4LParams = new LayoutParams(keyDimension, keyDimension);
            button4LParams.addRule(START_OF, button5.getId());
            button4LParams.addRule(ALIGN_TOP, button5.getId());
            addView(button4, button4LParams);

            LayoutParams button6Params = new LayoutParams(keyDimension, keyDimension);
            button6Params.addRule(END_OF, button5.getId());
            button6Params.addRule(ALIGN_TOP, button5.getId());
            addView(button6, button6Params);

            LayoutParams button2Params = new LayoutParams(keyDimension, keyDimension);
            button2Params.addRule(CENTER_HORIZONTAL);
            button2Params.addRule(ABOVE, button5.getId());
            addView(button2, button2Params);

            LayoutParams button1Params = new LayoutParams(keyDimension, keyDimension);
            button1Params.addRule(START_OF, button5.getId());
            button1Params.addRule(ABOVE, button5.getId());
            addView(button1, button1Params);

            LayoutParams button3Params = new LayoutParams(keyDimension, keyDimension);
            button3Params.addRule(END_OF, button5.getId());
            button3Params.addRule(ABOVE, button5.getId());
            addView(button3, button3Params);

            LayoutParams button8Params = new LayoutParams(keyDimension, keyDimension);
            button8Params.addRule(CENTER_HORIZONTAL);
            button8Params.addRule(BELOW, button5.getId());
            addView(button8, button8Params);

            LayoutParams button7Params = new LayoutParams(keyDimension, keyDimension);
            button7Params.addRule(START_OF, button5.getId());
            button7Params.addRule(BELOW, button5.getId());
            addView(button7, button7Params);

            LayoutParams button9Params = new LayoutParams(keyDimension, keyDimension);
            button9Params.addRule(END_OF, button5.getId());
            button9Params.addRule(BELOW, button5.getId());
            addView(button9, button9Params);

            LayoutParams button0Params = new LayoutParams(keyDimension, keyDimension);
            button0Params.addRule(CENTER_HORIZONTAL);
            button0Params.addRule(BELOW, button8.getId());
            // 0 sits centered under 8, one keyMargin lower.
            button0Params.setMargins(0, keyMargin, 0, 0);
            addView(button0, button0Params);

            LayoutParams titleColumnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            titleColumnParams.addRule(BELOW, lockIcon.getId());
            // The title column fills the height between the lock icon and the top row of keys.
            titleColumnParams.addRule(ABOVE, button2.getId());
            titleColumnParams.setMargins(0, 0, 0, minDim / 50);
            addView(titleColumn, titleColumnParams);

            LayoutParams cancelParams = new LayoutParams(keyDimension, keyDimension);
            // Cancel starts right after 5's end margin, which puts it in the 6 and 9 column, and
            // sits 6% of minDim above the bottom.
            cancelParams.addRule(END_OF, button5.getId());
            cancelParams.addRule(ALIGN_PARENT_BOTTOM);
            cancelParams.setMargins(0, 0, 0, (minDim * 6) / 100);
            addView(cancelButton, cancelParams);

            LayoutParams patternViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The pattern spans from the top of the 4 row to the bottom of 0, and from the start
            // of 4 to the end of 3.
            patternViewParams.addRule(ALIGN_TOP, button4.getId());
            patternViewParams.addRule(ALIGN_START, button4.getId());
            patternViewParams.addRule(ALIGN_END, button3.getId());
            patternViewParams.addRule(ALIGN_BOTTOM, button0.getId());
            addView(patternView, patternViewParams);
        } else {
            // Half of sizes[1], minus the same 941/1300 fraction of sizes[0] used elsewhere, then
            // halved. For example, 2400 and 1080 give (1200 - 781) / 2 = 209 px, which becomes the
            // end inset of the key block.
            int space = ((sizes[1] / 2) - ((sizes[0] * 941) / 1300)) / 2;
            // A zero or negative result falls back to keySeparator.
            if (space <= 0) {
                space = keySeparator;
            }

            // Landscape spacer is keyMargin tall and centered vertically at the end edge. 6 sits
            // above it and 9 below it, so the gap between those rows equals keyMargin.
            LayoutParams spacerViewParams = new LayoutParams(keySeparator, keyMargin);
            spacerViewParams.addRule(CENTER_VERTICAL);
            spacerViewParams.addRule(ALIGN_PARENT_END);
            spacerViewParams.setMargins(0, 0, space, 0);
            addView(spacerView, spacerViewParams);

            LayoutParams button6viewParams = new LayoutParams(keyDimension, keyDimension);
            button6viewParams.addRule(ALIGN_END, spacerView.getId());
            button6viewParams.addRule(ABOVE, spacerView.getId());
            addView(button6, button6viewParams);

            LayoutParams button3viewParams = new LayoutParams(keyDimension, keyDimension);
            button3viewParams.addRule(ALIGN_END, spacerView.getId());
            button3viewParams.addRule(ABOVE, button6.getId());
            // Extra bottom margin keeps row 3 one keyMargin above row 6.
            button3viewParams.setMargins(0, 0, 0, keyMargin);
            addView(button3, button3viewParams);

            LayoutParams button9viewParams = new LayoutParams(keyDimension, keyDimension);
            button9viewParams.addRule(ALIGN_END, spacerView.getId());
            button9viewParams.addRule(BELOW, spacerView.getId());
            addView(button9, button9viewParams);

            LayoutParams button2viewParams = new LayoutParams(keyDimension, keyDimension);
            button2viewParams.addRule(ALIGN_TOP, button3.getId());
            button2viewParams.addRule(START_OF, button3.getId());
            button2viewParams.setMargins(0, 0, keySeparator, 0);
            // Columns 2, 5, 8 and then 1, 4, 7 are each placed to the start side of the column
            // before, with keySeparator between columns.
            addView(button2, button2viewParams);

            LayoutParams button5viewParams = new LayoutParams(keyDimension, keyDimension);
            button5viewParams.addRule(ALIGN_TOP, button6.getId());
            button5viewParams.addRule(START_OF, button6.getId());
            button5viewParams.setMargins(0, 0, keySeparator, 0);
            addView(button5, button5viewParams);

            LayoutParams button8viewParams = new LayoutParams(keyDimension, keyDimension);
            button8viewParams.addRule(ALIGN_TOP, button9.getId());
            button8viewParams.addRule(START_OF, button9.getId());
            button8viewParams.setMargins(0, 0, keySeparator, 0);
            addView(button8, button8viewParams);

            LayoutParams button0viewParams = new LayoutParams(keyDimension, keyDimension);
            button0viewParams.addRule(ALIGN_START, button8.getId());
            button0viewParams.addRule(BELOW, button8.getId());
            button0viewParams.setMargins(0, keyMargin, 0, 0);
            addView(button0, button0viewParams);

            LayoutParams button1viewParams = new LayoutParams(keyDimension, keyDimension);
            button1viewParams.addRule(ALIGN_TOP, button2.getId());
            button1viewParams.addRule(START_OF, button2.getId());
            button1viewParams.setMargins(0, 0, keySeparator, 0);
            addView(button1, button1viewParams);

            LayoutParams button4ViewParams = new LayoutParams(keyDimension, keyDimension);
            button4ViewParams.addRule(ALIGN_TOP, button5.getId());
            button4ViewParams.addRule(START_OF, button5.getId());
            button4ViewParams.setMargins(0, 0, keySeparator, 0);
            addView(button4, button4ViewParams);

            LayoutParams button7ViewParams = new LayoutParams(keyDimension, keyDimension);
            button7ViewParams.addRule(START_OF, button5.getId());
            button7ViewParams.addRule(ALIGN_TOP, button8.getId());
            button7ViewParams.setMargins(0, 0, keySeparator, 0);
            addView(button7, button7ViewParams);

            LayoutParams titleColumnViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The icon and title column fill the space to the start side of the key block.
            titleColumnViewParams.addRule(START_OF, button1.getId());
            titleColumnViewParams.setMargins(0, (minDim * 8) / 100, space, 0);
            addView(infoColumn, titleColumnViewParams);

            LinearLayout.LayoutParams lockIconViewParams = new LinearLayout.LayoutParams(minDim / 10, minDim / 10);
            lockIconViewParams.setMargins(0, minDim / 18, 0, 0);
            infoColumn.addView(lockIcon, lockIconViewParams);

            LinearLayout.LayoutParams looupParamss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            looupParamss.setMargins(0, 0, 0, minDim / 50);
            infoColumn.addView(titleColumn, looupParamss);

            LayoutParams cancelLParams = new LayoutParams(keyDimension, keyDimension);
            cancelLParams.addRule(ALIGN_TOP, button0.getId());
            // Cancel shares 0's row, under the 9 column.
            cancelLParams.addRule(ALIGN_END, button9.getId());
            addView(cancelButton, cancelLParams);

            LayoutParams patternLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Here the pattern covers the full 3×3 block, from the top of 1 to the bottom of 7 and
            // from the start of 1 to the end of 3.
            patternLParams.addRule(ALIGN_TOP, button1.getId());
            patternLParams.addRule(ALIGN_START, button1.getId());
            patternLParams.addRule(ALIGN_END, button3.getId());
            patternLParams.addRule(ALIGN_BOTTOM, button7.getId());
            addView(patternView, patternLParams);
        }
        // Rebuilding the layout re-applies the stored mode, so visibility always matches the
        // settings after a rotation.
        applyMode();
    }

    public void shake() {
        AppLauncher.vibrate(getContext());
        // Both views use shakeCurve as their interpolator, so a -50 px shift plays as a fading
        // wobble that ends back at the start.
        TimeInterpolator sCurve = f -> NumericLockView.shakeCurve(f);

        dotsView.animate().xBy(-50.0f).setInterpolator(sCurve).setDuration(450).start();
        // reset is attached to the icon's end action, so the input clears only after the shake has
        // finished.
        lockIcon.animate().xBy(-50.0f).setInterpolator(sCurve).setDuration(450).withEndAction(this::reset).start();
    }

    public void reset() {
        // Empties the buffer, restores the cancel label and dot count, and clears any drawn
        // pattern.
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
        dotsView.setNumber(0);
        patternView.clearPattern();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        if (passListener == null) {
            return;
        }

        // A full buffer, or passSize still 0, ignores further digits until reset or setPassSize
        // empties it.
        if (inputBuffer.length() == passSize) {
            return;
        }
        // Ids are 100 plus the digit, so button 7 with id 107 appends 7. Appending an int adds its
        // decimal text.
        inputBuffer.append(view.getId() - 100);
        // The first digit switches the label from cancel to clear.
        if (inputBuffer.length() == 1) {
            cancelButton.setText(R.string.clear);
        }
        dotsView.setNumber(inputBuffer.length());
        // The completed code is sent exactly once; the buffer stays full, so later taps do
        // nothing.
        if (inputBuffer.length() == passSize) {
            passListener.onPassEntered(inputBuffer.toString());
        }
    }

    public void setPassSize(int pSize) {
        passSize = pSize;
        // Resizes the dot indicator and drops any partial input, because digits typed for the old
        // length no longer fit.
        dotsView.setSize(pSize);
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
    }

    public void setTextStatus(int text) {
        // text is used as a string resource id, in the same way the constructor sets
        // R.string.enter_passcode.
        titleText.setText(text);
    }

    public void setViewPassResult(PassResultListener app) {
        passListener = app;
    }
}
