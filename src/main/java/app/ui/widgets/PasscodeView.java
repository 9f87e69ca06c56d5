/*
 * Builds a full-screen passcode entry that takes a 4- or 6-digit code from a number pad, or a
 * drawn pattern, and reports the result to a PassResultListener. Digits from the PinPad flow
 * through appendDigit into inputBuffer and the dot indicator. The full code goes to the callback
 * once its length reaches passSize, while a finished pattern is converted to a string and handed
 * over at once. setStatus picks the title and which toggles show, and setPatternMode switches
 * between pad and pattern; both end by clearing the input. setPassSize and setViewPassResult must
 * be called before digits are accepted.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.listeners.ItemListener;
import app.lockscreen.PinPad;
import app.notification.DotIndicator;
import app.notification.PassResultListener;
import util.PatternUtils;
import app.util.ResourceUtil;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

import patternlock.WidgetItems;

import java.util.List;

public class PasscodeView extends RelativeLayout {

    public final DotIndicator dotIndicator;
    public final StringBuilder inputBuffer;
    public final TextM titleText;
    public final PinPad numberPad;
    public final TextM modeToggleButton;
    public final TextM sizeToggleButton;
    public final TextM cancelButton;
    public final WidgetItems patternView;
    public PassResultListener callback;
    /**
     * Holds the last value passed to setStatus; in setStatus the values 1 to 5 each select a
     * title.
     */
    public int status;
    /**
     * Target code length. It starts at 0, and while it is 0 appendDigit accepts nothing, because
     * the empty buffer already counts as full.
     */
    public int passSize;
    /**
     * True while the number pad and dots are shown and false while the pattern grid is shown, as
     * set by setPatternMode.
     */
    public boolean patternMode;

    @SuppressLint("ResourceType")
    public PasscodeView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        inputBuffer = new StringBuilder();
        // A click listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views behind this one.
        setOnClickListener(PasscodeView::onRootClick);
        // Every size below is a fraction of this base length d: at d = 1080, buttonSize is 205 and
        // the anchor is 83 px wide and 702 px tall.
        int defaultPadding = LauncherUtils.getMinScreenDimension(context);
        int buttonSize = (defaultPadding * 19) / 100;
        int keypadWidth = defaultPadding / 13;
        // Invisible anchor centred in the parent. The keypad's top is aligned to it, so the keypad
        // starts half the anchor's height above centre.
        View emptyView = new View(context);
        emptyView.setId(22);
        LayoutParams emptyParams = new LayoutParams(keypadWidth, (defaultPadding * 65) / 100);
        emptyParams.addRule(CENTER_IN_PARENT);
        addView(emptyView, emptyParams);
        numberPad = new PinPad(context);
        numberPad.layoutKeys(Color.BLACK);
        numberPad.setId(23);
        // Each key press goes through appendDigit, which enforces the length limit and fires the
        // callback.
        numberPad.setPassResult(s -> appendDigit(s));
        LayoutParams keypadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        keypadParams.addRule(ALIGN_TOP, emptyView.getId());
        keypadParams.addRule(CENTER_HORIZONTAL);
        addView(numberPad, keypadParams);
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
        patternView.setCorrectStateColor(Color.BLACK);
        patternView.setNormalStateColor(Color.BLACK);
        patternView.setInStealthMode(false);
        patternView.setTactileFeedbackEnabled(true);
        patternView.setInputEnabled(true);
        patternView.addPatternListener(new ItemListener() {
            @Override
            public void onItemsInserted(List<WidgetItems.Item> patterns) {
                // A completed pattern is turned into a string and passed straight to callback,
                // which is read without a check and must already be set.
                String passcode = PatternUtils.toPassword(patternView, patterns);
                callback.onPassEntered(passcode);
            }

            @Override
            public void onItemsRemoved(List<WidgetItems.Item> pattern) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onClear() {
            }
        });
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the space above the keypad, centring the title and dots there.
        textParams.addRule(ABOVE, numberPad.getId());
        textParams.setMargins(0, 0, 0, defaultPadding / 50);
        addView(textLayout, textParams);
        titleText = new TextM(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultPadding * 4.8f) / 100);
        titleText.setText(R.string.enter_passcode);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.setMargins(0, 0, 0, defaultPadding / 36);
        textLayout.addView(titleText, titleTextParams);
        dotIndicator = new DotIndicator(context);
        dotIndicator.setColor(Color.BLACK);
        textLayout.addView(dotIndicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cancelButton = new TextM(context);
        cancelButton.setId(66656);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultPadding * 3.4f) / 100);
        cancelButton.setGravity(Gravity.CENTER);
        LayoutParams cancelParams = new LayoutParams(buttonSize, buttonSize);
        // Cancel lines up with the keypad's end edge and sits at the bottom, and the pattern grid
        // is stacked above it by id.
        cancelParams.addRule(ALIGN_END, numberPad.getId());
        cancelParams.addRule(ALIGN_PARENT_BOTTOM);
        cancelParams.setMargins(0, 0, 0, (defaultPadding * 6) / 100);
        addView(cancelButton, cancelParams);
        cancelButton.setOnClickListener(this::onCancelClick);
        // The pattern grid is a square three quarters of d wide, 810 px at d = 1080.
        LayoutParams patternParams = new LayoutParams((defaultPadding * 3) / 4, (defaultPadding * 3) / 4);
        patternParams.addRule(ABOVE, cancelButton.getId());
        patternParams.addRule(CENTER_HORIZONTAL);
        patternParams.setMargins(0, 0, 0, defaultPadding / 7);
        addView(patternView, patternParams);
        sizeToggleButton = new TextM(context);
        sizeToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultPadding * 3.4f) / 100);
        sizeToggleButton.setTextColor(Color.parseColor("#3478f6"));
        sizeToggleButton.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams sizeToggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
        sizeToggleParams.addRule(ALIGN_PARENT_BOTTOM);
        sizeToggleParams.setMargins(defaultPadding / 20, 0, 0, (defaultPadding * 6) / 100);
        addView(sizeToggleButton, sizeToggleParams);
        sizeToggleButton.setOnClickListener(this::onSizeToggleClick);
        modeToggleButton = new TextM(context);
        modeToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultPadding * 3.4f) / 100);
        modeToggleButton.setTextColor(Color.parseColor("#3478f6"));
        modeToggleButton.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams modeToggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize);
        // With no alignment rule, the mode toggle sits at the top start, pushed down by 6 % of d.
        modeToggleParams.setMargins(defaultPadding / 20, (defaultPadding * 6) / 100, 0, 0);
        addView(modeToggleButton, modeToggleParams);
        modeToggleButton.setOnClickListener(this::onModeToggleClick);
    }

    /**
     * A first tap clears any typed digits. Only with an empty buffer does it report onCancel, and
     * only when a callback is set.
     */
    private void onCancelClick(View v) {
        if (inputBuffer.length() > 0) {
            clearInput();
        } else if (callback != null) {
            callback.onCancel();
        }
    }

    private void onSizeToggleClick(View v) {
        // Flips between 4 and 6; any size other than 4, including the initial 0, goes to 4.
        if (passSize == 4)
            setPassSize(6);
        else setPassSize(4);
    }

    /**
     * Interpolator curve sin(6πt)·e^(−2t). It is 0 at t = 0, about 0.85 at t = 1/12, and 0 again
     * at t = 1, so the xBy(-50) shake swings both ways around the start and ends where it began.
     */
    public static float bounce(float t) {
        return (float) (Math.sin(3.0f * t * 2.0f * Math.PI) * Math.exp(-2.0f * t));
    }

    public void setPatternMode(boolean patternMode) {
        this.patternMode = patternMode;
        // True shows the pad, dots and size toggle and hides the pattern grid; false does the
        // reverse. Pad and dots become INVISIBLE, so they keep the space that the title block and
        // cancel button are positioned against.
        if (patternMode) {
            modeToggleButton.setText(R.string.style_pattern);
            sizeToggleButton.setVisibility(VISIBLE);
            dotIndicator.setVisibility(VISIBLE);
            numberPad.setVisibility(VISIBLE);
            patternView.setVisibility(GONE);
        } else {
            modeToggleButton.setText(R.string.style_number);
            sizeToggleButton.setVisibility(GONE);
            dotIndicator.setVisibility(INVISIBLE);
            numberPad.setVisibility(INVISIBLE);
            patternView.setVisibility(VISIBLE);
        }
        // Switching mode discards any partial input.
        clearInput();
    }

    public void shake() {
        // The typed input stays in the buffer for the 450 ms animation and is cleared only by the
        // end action.
        AppLauncher.vibrate(getContext());
        ViewPropertyAnimator shakeAnimation = dotIndicator.animate().xBy(-50f)
                .setInterpolator(PasscodeView::bounce)
                .setDuration(450L)
                .withEndAction(this::clearInput);
        shakeAnimation.start();
    }

    public final void appendDigit(String s) {
        // Without a callback there is nowhere to report, so digits are dropped; once the buffer is
        // full, extra digits are dropped too.
        if (callback == null) return;
        if (inputBuffer.length() == passSize) return;
        inputBuffer.append(s);
        // The first digit turns Cancel into Clear, matching onCancelClick, which clears before it
        // cancels.
        if (inputBuffer.length() == 1) {
            cancelButton.setText(R.string.clear);
        }
        dotIndicator.setNumber(inputBuffer.length());
        // Example with passSize 4: digits 1, 2, 3, 4 fire onPassEntered("1234"). The buffer is
        // left full, so further digits are ignored until clearInput, shake, setStatus,
        // setPatternMode or setPassSize empties it.
        if (inputBuffer.length() == passSize) {
            callback.onPassEntered(inputBuffer.toString());
        }
    }

    public void clearInput() {
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
        // Resets whichever input is shown: the dots in keypad mode, the drawn pattern otherwise.
        if (patternMode) dotIndicator.setNumber(0);
        else patternView.clearPattern();
    }

    public static void onRootClick(View v) {
    }

    public void setPassSize(boolean isFourDot) {
        // Maps the flag to 4 or 6 and hands off to setPassSize(int), which does the rest.
        passSize = isFourDot ? 4 : 6;
        setPassSize(passSize);
    }

    public void setStatus(int status) {
        this.status = status;
        // Statuses 2, 3, 5 and 4 hide the toggles and ask for the existing or repeated code, while
        // 1 shows them for a new code. Any other value only stores the status and clears the
        // input.
        switch (status) {
            case 2:
            case 3:
            case 5:
                // The size toggle is touched only in keypad mode; in pattern mode setPatternMode
                // has already hidden it.
                if (patternMode) {
                    sizeToggleButton.setVisibility(GONE);
                }
                modeToggleButton.setVisibility(GONE);
                setTextStatus(R.string.enter_passcode);
                break;
            case 1:
                if (patternMode) {
                    sizeToggleButton.setVisibility(VISIBLE);
                }
                modeToggleButton.setVisibility(VISIBLE);
                setTextStatus(R.string.enter_new_passcode);
                break;
            case 4:
                if (patternMode) {
                    sizeToggleButton.setVisibility(GONE);
                }
                modeToggleButton.setVisibility(GONE);
                setTextStatus(R.string.re_enter_pass);
                break;
            default:
                break;
        }
        clearInput();
    }

    public void setPassSize(int size) {
        passSize = size;
        // The toggle names the size the user would switch to, so size 4 shows the 6 label and any
        // other size shows the 4 label.
        if (size == 4) sizeToggleButton.setText(R.string.f_6);
        else sizeToggleButton.setText(R.string.f_4);
        dotIndicator.setSize(size);
        // Empties the buffer and restores the Cancel label directly rather than through
        // clearInput, so the pattern grid is not touched.
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
    }

    private void onModeToggleClick(View view) {
        setPatternMode(!patternMode);
    }

    public int getStatusPass() {
        return status;
    }

    public boolean isPatternMode() {
        return patternMode;
    }

    public void setTextStatus(int status) {
        titleText.setText(status);
    }

    /**
     * Must be set before digits are accepted and before a pattern is completed.
     */
    public void setViewPassResult(PassResultListener callback) {
        this.callback = callback;
    }

}
