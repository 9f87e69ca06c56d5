/*
 * Presents a list of AppCategory options as radio buttons above a Done label, with the option
 * whose id equals selectedId checked at the start. Each check change updates selectedId. Any
 * option with a negative id is mapped to button id 100 and reported as -1. Done fades the whole
 * content out over 300 ms, then hands selectedId to the listener and closes. The dialog cannot be
 * cancelled by back or outside touch, and its window keeps layout flags for drawing behind the
 * system bars.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.LauncherUtils;

import categories.AppCategory;

import java.util.ArrayList;

public class SingleChoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    public final OptionListener listener;
    public final ArrayList<AppCategory> options;
    /**
     * Starts as the caller's value and follows the checked button; e.g. checking an option with id
     * -7 makes it -1, while id 4 makes it 4.
     */
    public int selectedId;
    /**
     * Assigned in onCreate and faded out by onClick.
     */
    public LinearLayout rootLayout;

    public SingleChoiceDialog(@NonNull Context context, ArrayList<AppCategory> options, int selectedId, OptionListener listener) {
        super(context);
        this.listener = listener;
        this.selectedId = selectedId;
        this.options = options;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With cancel disabled, Done is the only path here that closes the dialog and informs the
        // listener.
        setCancelable(false);
        // Layout flags let the content extend under the status and navigation bars; the listener
        // below reapplies them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> restoreImmersiveMode(decorView, visibility));
    }

    // Reapplies the layout flags once the system bars come back
    public static void restoreImmersiveMode(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void confirmSelection() {
        // Runs as the fade's end action; the listener gets the last checked id and is not
        // null-checked.
        listener.onOptionSelected(selectedId);
        cancel();
    }

    private void onClick(View v) {
        // Fades alpha to 0 over 300 ms and only then confirms, so the listener is called after the
        // fade completes.
        rootLayout.animate().alpha(0).setDuration(300).withEndAction(this::confirmSelection).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Id 100 is the placeholder given to negative-id options in onCreate; here it is turned
        // back into -1.
        if (checkedId == 100) {
            this.selectedId = -1;
        } else {
            this.selectedId = checkedId;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.addView(layout, (screenWidth * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout);
        layout.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));

        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        layout.addView(radioGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Row height and margins scale with screen width: 1080 px gives 129 px rows and 21 px
        // margins.
        int height = (12 * screenWidth) / 100;
        for (AppCategory option : options) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            // The font asset is loaded anew for each button.
            radioButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.ttf"));
            int margin = screenWidth / 50;
            radioButton.setPadding(margin, 0, margin, 0);
            radioButton.setText(option.getName());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.6f * screenWidth) / 100);
            radioButton.setTextColor(Color.BLACK);
            int id = option.getId();
            // Negative ids are not given to the view; such buttons get 100, which onCheckedChanged
            // reads back as -1.
            if (id >= 0) {
                radioButton.setId(option.getId());
            } else {
                radioButton.setId(100);
            }
            // The initial check uses the raw option id, so a negative-id option starts checked
            // only when selectedId equals that exact id.
            radioButton.setChecked(option.getId() == selectedId);
            RadioGroup.LayoutParams radioButtonLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, height);
            radioButtonLayout.setMargins(margin, 0, margin, 0);
            radioGroup.addView(radioButton, radioButtonLayout);
        }

        TextView doneButton = new TextB(getContext());
        doneButton.setTextColor(Color.parseColor("#3478f6"));
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 4.3f) / 100);
        doneButton.setText(R.string.done);
        doneButton.setOnClickListener(v -> onClick(v));
        doneButton.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = screenWidth / 50;
        // Padding is 2 percent of screen width on each side of Done.
        doneButton.setPadding(padding, padding, padding, padding);
        layout.addView(doneButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OptionListener {
        void onOptionSelected(int id);
    }
}
