/*
 * Asks the user for a name in a text field prefilled with an initial value, with Cancel and Save
 * side by side, and delivers a non-empty result to a TextListener. Each constructor sets up a
 * title-less, transparent, non-cancelable window with layout-fullscreen flags. The constructors
 * differ only in which title and message resources they store, with -1 meaning the built-in
 * default. A button tap hides the keyboard and fades the content out over 300 ms; only then is the
 * result decided and the dialog closed. onCreate builds the views, focuses the field and opens the
 * keyboard after a short delay.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

public class RenameDialog extends Dialog {
    /**
     * Called only with non-empty text from Save; it is not null-checked, so it must be supplied.
     */
    public final TextListener callback;
    /**
     * Kept as a field because the click handler fades it out; it is null until onCreate runs.
     */
    public LinearLayout rootLayout;
    /**
     * -1 means "use the default string", and onCreate checks for it.
     */
    public final int titleRes, contentRes;
    public final String initialName;
    /**
     * Shared by the click handler, the result handler and showKeyboard, all of which need onCreate
     * to have run first.
     */
    public EditText nameInput;
    /**
     * Uses the default title and the default message.
     */
    public RenameDialog(@NonNull Context context, String initialName, TextListener listener) {
        super(context);
        this.callback = listener;
        this.initialName = initialName;
        this.titleRes = -1;
        this.contentRes = -1;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        this.setCancelable(false);
        //set full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // If the system UI becomes visible, set it back to fullscreen mode
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


            }
        });
    }
    /**
     * Lets the caller choose both the title and the message.
     */
    public RenameDialog(@NonNull Context context, String initialName, int titleRes, int contentRes, TextListener listener) {
        super(context);
        this.callback = listener;
        this.initialName = initialName;
        this.contentRes = contentRes;
        this.titleRes = titleRes;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        //set full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // If the system UI becomes visible, set it back to fullscreen mode
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);



            }
        });
    }
    /**
     * Uses the default title with a message chosen by the caller.
     */
    public RenameDialog(@NonNull Context context, String name, int content, TextListener listener) {
        super(context);
        this.callback = listener;
        this.initialName = name;
        this.contentRes = content;
        this.titleRes = -1;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        //set full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // If the system UI becomes visible, set it back to fullscreen mode
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);



            }
        });
    }

    /**
     * Only the Save button, id 123, delivers a result. Line breaks are stripped first, so "a\nb"
     * becomes "ab", and a value that is empty after stripping is dropped. A value made only of
     * spaces is not empty and is still delivered. In every case the dialog closes.
     */
    private void onResult(View view) {
        if (view.getId() == 123) {
            String value = nameInput.getText().toString().replace("\n", "");
            if(!value.isEmpty()){
                callback.onInput(value);
            }
        }
        RenameDialog.this.cancel();
    }

    /**
     * If the input method service is unavailable, the method returns early and the dialog stays
     * open. Otherwise the keyboard is hidden before the fade starts, and the result is handled
     * only in the animation's end action.
     */
    @SuppressLint("ResourceType")
    private void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        rootLayout.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> onResult(view))
                .start();

    }

    public final View createDivider() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#30000000"));
        return line;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int WrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
        int MatchParent = LinearLayout.LayoutParams.MATCH_PARENT;

        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);

        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // At 1080 px wide: dialog 777, pad 43, and both the input padding and its side margins 21.
        int dialogWidth = (int) (width * 0.72f);

        rootLayout.addView(dialogLayout, dialogWidth, WrapContent);

        setContentView(rootLayout);

        int pad = width / 25;

        dialogLayout.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));



        TextView titleDialog = new TextB(getContext());
        titleDialog.setTextColor(Color.BLACK);
        titleDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        titleParams.setMargins(pad, 4 * pad / 3, pad, pad / 6);
        dialogLayout.addView(titleDialog, titleParams);
        if(titleRes == -1) {
            titleDialog.setText(R.string.rename);
        } else {
            titleDialog.setText(titleRes);
        }
        titleDialog.setSingleLine();
        titleDialog.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleDialog.setSelected(true);


        TextView contentDialog = new TextM(getContext());
        if(contentRes == -1) {
            contentDialog.setText(R.string.content_rename_widget);
        } else {
            contentDialog.setText(contentRes);
        }
        contentDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        contentDialog.setTextColor(Color.BLACK);
        contentDialog.setEllipsize(TextUtils.TruncateAt.END);
        contentDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100);


        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        msgParams.setMargins(pad, 0, pad, 4 * pad / 3);
        dialogLayout.addView(contentDialog, msgParams);

        nameInput = new EditText(getContext());
        // A null initial name leaves the field empty, so the hint shows.
        if(initialName != null) {
            nameInput.setText(initialName);
        }
        // onResult still strips line breaks on its own, independent of this setting.
        nameInput.setSingleLine();
        nameInput.setTextColor(Color.BLACK);
        nameInput.setHintTextColor(Color.parseColor("#afafaf"));
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100);
        nameInput.setHint(R.string.hind_rename);
        nameInput.setPadding(pad/2, pad/2, pad/2, pad/2);
        nameInput.setBackgroundResource(R.drawable.bg_edt_rename);
        LinearLayout.LayoutParams edtParams = new LinearLayout.LayoutParams(MatchParent, WrapContent);
        edtParams.setMargins(pad/2, 0, pad/2, pad/2);
        dialogLayout.addView(nameInput, edtParams);

        dialogLayout.addView(createDivider(), MatchParent, 1);

        LinearLayout buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        dialogLayout.addView(buttonBar, MatchParent, (int) (11.5f * width / 100));

        TextView cancelBtn = new TextM(getContext());
        cancelBtn.setId(124);
        cancelBtn.setTextColor(Color.parseColor("#3478f6"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(this::onClick);
        cancelBtn.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons splits the bar evenly around the 1-pixel divider:
        // in a 777-pixel dialog each button gets 388 pixels.
        buttonBar.addView(cancelBtn, new LinearLayout.LayoutParams(0, MatchParent, 1));


        buttonBar.addView(createDivider(), 1, MatchParent);
        TextView agreeBtn = new TextB(getContext());
        agreeBtn.setId(123);
        agreeBtn.setTextColor(Color.parseColor("#3478f6"));
        agreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        agreeBtn.setText(R.string.save);
        agreeBtn.setOnClickListener(this::onClick);
        agreeBtn.setGravity(Gravity.CENTER);
        buttonBar.addView(agreeBtn, new LinearLayout.LayoutParams(0, MatchParent, 1));

        // Select-all on focus lets typing replace the prefilled name at once. Focus is requested
        // before the keyboard is shown so that the keyboard attaches to this field.
        nameInput.setSelectAllOnFocus(true);
        nameInput.requestFocus();
        nameInput.setSelected(true);

        // Show the keyboard shortly after the dialog has been laid out
        Handler handler = new Handler();
        // The no-argument Handler posts to the looper of the thread running onCreate; showKeyboard
        // runs 200 ms later.
        handler.postDelayed(this::showKeyboard, 200);

    }
    /**
     * Static helper with the same rule as the constructors' listeners: when the FULLSCREEN bit is
     * clear in the reported visibility, it reapplies the two layout flags.
     */
    public static void hideSystemBars(View decorView, int visibility) {

        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * Same check and same flags as hideSystemBars.
     */
    public static void keepSystemBarsHidden(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }


    /**
     * Same check and same flags as the two helpers above.
     */
    public static void hideSystemBarsOnResume(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * Target of the delayed post in onCreate; it passes the name field to the shared launcher
     * helper.
     */
    private void showKeyboard() {
        AppLauncher.showKeyboard(getContext(), nameInput);
    }

}
