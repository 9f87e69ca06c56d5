/*
 * Lock-screen panel that collects either a numeric passcode from a PinPad or a drawn pattern from
 * a WidgetItems grid, and reports the result to a PassResultListener. The constructor builds every
 * child once. It then calls layoutViews to place the children for portrait or landscape, and
 * refresh to pick the mode from PrefsStore, set passSize and clear the input. Digits collect in
 * inputBuffer, mirrored by the dot indicator, until passSize is reached. A pattern is turned into
 * a string by PatternUtils. The cancel button first clears typed digits and calls onCancel only
 * when the buffer is already empty.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.PrefsStore;

import app.listeners.ItemListener;
import app.lockscreen.PinPad;
import util.PatternUtils;
import app.util.ResourceUtil;
import patternlock.WidgetItems;

import java.util.List;

public class CompactLockView extends RelativeLayout {

    public final View spacerView;
    public final TextM titleText;
    public final PinPad keypadView;
    /**
     * Digits typed so far; its length drives the dot count and is capped at passSize.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    public final LinearLayout titleColumn;
    public final WidgetItems patternView;
    public final TextM cancelButton;
    public final LinearLayout infoColumn;
    public final ImageView lockIcon;
    public final DotIndicator dotsView;
    /**
     * Target digit count, which refresh copies from the stored password length in number mode.
     * While it is 0, every key press is ignored, because the empty buffer already has length 0.
     */
    public int passSize;
    /**
     * Receiver of results; key presses are dropped while it is null.
     */
    public PassResultListener passListener;

    public static void ignoreClick(View view) {
    }

    @SuppressLint("ResourceType")
    public CompactLockView(Context context) {
        super(context);
        // A no-op click listener makes this layout clickable, so taps on its empty area are
        // consumed here rather than reaching views behind it.
        setOnClickListener(CompactLockView::ignoreClick);
        // Every size below scales with the smaller screen side reported by LauncherUtils.
        int minDim = LauncherUtils.getMinScreenDimension(context);

        infoColumn = new LinearLayout(context);
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        infoColumn.setGravity(Gravity.CENTER_HORIZONTAL);

        lockIcon = new ImageView(context);
        // Fixed ids 20 to 23 let the RelativeLayout rules in layoutViews refer to these children;
        // the ResourceType lint warning about literal ids is suppressed for that reason.
        lockIcon.setId(23);
        lockIcon.setImageResource(R.drawable.ic_lock);

        spacerView = new View(getContext());
        spacerView.setId(22);

        titleColumn = new LinearLayout(context);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        titleColumn.setGravity(Gravity.CENTER);
        titleText = new TextM(context);
        // -1 is opaque white as an ARGB int.
        titleText.setTextColor(-1);
        // Text size in pixels is 4.8% of minDim, so minDim 1080 gives 51.84 px; the cancel label
        // below uses 3.4%, or 36.72 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.8f * (float) minDim) / 100.0f);
        titleText.setText(R.string.enter_passcode);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams1.setMargins(0, 0, 0, minDim / 36);
        titleColumn.addView(titleText, layoutParams1);

        dotsView = new DotIndicator(context);
        titleColumn.addView(dotsView, -1, -2);

        cancelButton = new TextM(context);
        cancelButton.setId(21);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(-1);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.4f * (float) minDim) / 100.0f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(CompactLockView.this::onCancelClicked);
        keypadView = new PinPad(context);
        keypadView.setId(20);
        // The keypad is given -1 (white) to match the text; setColors later passes a different
        // color the same way.
        keypadView.layoutKeys(-1);
        // Each key press on the PinPad arrives as a string in onKeyEntered.
        keypadView.setPassResult(num -> CompactLockView.this.onKeyEntered(num));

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
                // Each finished pattern is converted to a string and delivered, and the grid is
                // then cleared so the next attempt starts empty.
                String str = PatternUtils.toPassword(patternView, pItems);
                passListener.onPassEntered(str);
                patternView.clearPattern();
            }
        });

        // Layout must run after every child exists, and refresh must run after layout so that the
        // mode and passSize match the stored settings.
        layoutViews(true);
        refresh();
    }

    private void onCancelClicked(View view) {
        // Cancel works in two stages: with digits typed it only clears them, and with an empty
        // buffer it asks the listener to cancel.
        if (inputBuffer.length() > 0) {
            clearInput();
        } else if (passListener != null) {
            passListener.onCancel();
        }
    }

    /**
     * With passSize 4, the keys 1, 2, 3, 4 build "1234". The first key switches the label to
     * clear, and each key moves the dot count. The fourth key delivers "1234".
     */
    private void onKeyEntered(String s) {
        if (passListener == null) {
            return;
        }
        // A full buffer ignores further keys until clearInput empties it, so the passcode is
        // delivered only once per attempt.
        if (inputBuffer.length() == passSize) {
            return;
        }
        inputBuffer.append(s);
        if (inputBuffer.length() == 1) {
            cancelButton.setText(R.string.clear);
        }
        dotsView.setNumber(inputBuffer.length());
        if (inputBuffer.length() == passSize) {
            passListener.onPassEntered(inputBuffer.toString());
        }
    }

    /**
     * Applies one color to the labels, the lock icon tint, the dots, the keypad and both pattern
     * states.
     */
    public void setColors(int color) {
        cancelButton.setTextColor(color);
        lockIcon.setColorFilter(color);
        titleText.setTextColor(color);
        dotsView.setColor(color);
        keypadView.layoutKeys(color);
        patternView.setCorrectStateColor(color);
        patternView.setNormalStateColor(color);
    }

    @SuppressLint("ResourceType")
    public void layoutViews(boolean portrait) {
        // A view can have only one parent, so both containers are emptied before lockIcon and
        // titleColumn are re-added in their new places.
        removeAllViews();
        infoColumn.removeAllViews();
        int[] sizes = PrefsStore.getSmallSizes(getContext());
        int minDim = LauncherUtils.getMinScreenDimension(getContext());
        // With minDim 1080, keys are 205 px square and keySeparator is 83 px.
        int keyDimension = (minDim * 19) / 100;
        int keySeparator = minDim / 13;
        if (portrait) {
            LayoutParams lIconParams = new LayoutParams(minDim / 10, minDim / 10);
            lIconParams.setMargins(0, (minDim / 18) + sizes[2], 0, 0);
            lIconParams.addRule(CENTER_HORIZONTAL);
            addView(lockIcon, lIconParams);

            // Spacer 65% of minDim tall, centered in the parent; the keypad's top edge is aligned
            // to its top edge.
            LayoutParams spacerParams = new LayoutParams(keySeparator, (minDim * 65) / 100);
            spacerParams.addRule(CENTER_IN_PARENT);
            addView(spacerView, spacerParams);

            LayoutParams numParams = new LayoutParams(-2, -2);
            numParams.addRule(ALIGN_TOP, spacerView.getId());
            numParams.addRule(CENTER_HORIZONTAL);
            addView(keypadView, numParams);

            LayoutParams titleColumnParams = new LayoutParams(-1, -1);
            titleColumnParams.addRule(BELOW, lockIcon.getId());
            titleColumnParams.addRule(ABOVE, keypadView.getId());
            titleColumnParams.setMargins(0, 0, 0, minDim / 50);
            addView(titleColumn, titleColumnParams);

            LayoutParams cancelParams = new LayoutParams(keyDimension, keyDimension);
            cancelParams.addRule(ALIGN_END, keypadView.getId());
            cancelParams.addRule(ALIGN_PARENT_BOTTOM);
            cancelParams.setMargins(0, 0, 0, (minDim * 6) / 100);
            addView(cancelButton, cancelParams);

            // Portrait pattern square is three quarters of minDim, 810 px for 1080, placed a
            // seventh of minDim above the cancel button.
            LayoutParams patternParams = new LayoutParams(minDim * 3 / 4, minDim * 3 / 4);
            patternParams.addRule(ABOVE, cancelButton.getId());
            patternParams.addRule(CENTER_HORIZONTAL);
            patternParams.setMargins(0, 0, 0, minDim / 7);
            addView(patternView, patternParams);
            return;
        }
        LayoutParams keypadLParams;
        // Half of sizes[1], minus the same 941/1300 fraction of sizes[0] that sizes the landscape
        // pattern, then halved. For example, 2400 and 1080 give (1200 - 781) / 2 = 209 px.
        int space = ((sizes[1] / 2) - ((sizes[0] * 941) / 1300)) / 2;
        // A zero or negative gap falls back to keySeparator.
        if (space <= 0) {
            space = keySeparator;
        }

        keypadLParams = new LayoutParams(-2, -2);
        keypadLParams.addRule(ALIGN_PARENT_END);
        keypadLParams.addRule(CENTER_VERTICAL);
        keypadLParams.setMargins(0, 0, space, 0);
        addView(keypadView, keypadLParams);

        LayoutParams patternParams = new LayoutParams(minDim * 941 / 1300, minDim * 941 / 1300);
        patternParams.addRule(ABOVE, cancelButton.getId());
        patternParams.addRule(ALIGN_END, cancelButton.getId());
        addView(patternView, patternParams);

        LayoutParams titleColumnViewParams = new LayoutParams(-1, -2);
        titleColumnViewParams.addRule(START_OF, keypadView.getId());
        titleColumnViewParams.setMargins(0, (minDim * 8) / 100, space, 0);
        // In landscape, the icon and title stack inside infoColumn, which sits to the start side
        // of the keypad.
        addView(infoColumn, titleColumnViewParams);
        LinearLayout.LayoutParams lockIconViewParams = new LinearLayout.LayoutParams(minDim / 10, minDim / 10);
        lockIconViewParams.setMargins(0, minDim / 18, 0, 0);
        infoColumn.addView(lockIcon, lockIconViewParams);

        LinearLayout.LayoutParams looupParamss = new LinearLayout.LayoutParams(-1, -1);
        looupParamss.setMargins(0, 0, 0, minDim / 50);
        infoColumn.addView(titleColumn, looupParamss);

        LayoutParams cancelLParams = new LayoutParams(keyDimension, keyDimension);
        cancelLParams.addRule(ALIGN_END, keypadView.getId());
        cancelLParams.addRule(ALIGN_BOTTOM, keypadView.getId());
        addView(cancelButton, cancelLParams);
    }

    /**
     * Vibrates and shakes the lock icon, passing clearInput to shakeView along with it.
     */
    public void animateIn() {
        AppLauncher.vibrate(getContext());
        LauncherUtils.shakeView(lockIcon, this::clearInput);
        // The dots shake only in number mode, where refresh makes them visible.
        if (dotsView.getVisibility() == VISIBLE) {
            LauncherUtils.shakeView(dotsView, null);
        }
    }

    /**
     * Returns the buffer, the label and the dot count to their empty state.
     */
    public void clearInput() {
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
        dotsView.setNumber(0);
    }

    public void refresh() {
        if (PrefsStore.isNumberPass(getContext())) {
            // The pattern is GONE in number mode, but the keypad and dots become INVISIBLE in
            // pattern mode. INVISIBLE keeps their space, so rules anchored on the keypad's id keep
            // their positions.
            patternView.setVisibility(View.GONE);
            dotsView.setVisibility(View.VISIBLE);
            keypadView.setVisibility(VISIBLE);
            int length = PrefsStore.getPasswordLock(getContext()).length();
            passSize = length;
            dotsView.setSize(length);
        } else {
            patternView.setVisibility(View.VISIBLE);
            dotsView.setVisibility(View.INVISIBLE);
            keypadView.setVisibility(INVISIBLE);
        }
        // Any switch of mode also discards digits typed under the old mode.
        clearInput();
    }

    public void setViewPassResult(PassResultListener s) {
        passListener = s;
    }
}
