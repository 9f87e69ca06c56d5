/*
 * Edits how the border's colors are laid out: a sweep gradient with an optional reverse, or a
 * linear gradient in one of eight directions. Each change writes the shared WidgetConfig and then
 * calls notifyChanged, which asks the host to recreate its shader. The eight direction buttons are
 * handled by hand, with selectedStyleButton tracking which one is checked.
 */
package app.shape.panel;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnotix.launcher.R;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

public class StylePanel extends BasePanel implements View.OnClickListener {

    public CheckBox revertCheckBox;
    public LinearLayout linearLayout;
    public RadioButton[] styleButtons;
    public RadioButton selectedStyleButton;

    public StylePanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        initViews();
    }

    public final void initViews() {
        revertCheckBox = activity.findViewById(R.id.cb_revert);
        revertCheckBox.setChecked(settings.isReverse());
        revertCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRevertChanged(buttonView, isChecked));

        linearLayout = activity.findViewById(R.id.ll_linear);

        // Array order defines the stored linear style: index 0 is rb_tl_to_br through index 7 for
        // r_to_l, so reordering changes what saved values mean.
        int ids[] = {
                R.id.rb_tl_to_br,
                R.id.rb_tr_to_bl,
                R.id.rb_br_to_tl,
                R.id.rb_bl_to_tr,
                R.id.t_to_b,
                R.id.b_to_t,
                R.id.l_to_r,
                R.id.r_to_l
        };
        styleButtons = new RadioButton[ids.length];

        for (int i = 0; i < styleButtons.length; i++) {
            styleButtons[i] = activity.findViewById(ids[i]);
            styleButtons[i].setOnClickListener(this);
            // The button whose index equals the stored linear style starts checked and becomes the
            // tracked selection.
            if (settings.getLinearStyle() == i) {
                selectedStyleButton = styleButtons[i];
            }

            styleButtons[i].setChecked(settings.getLinearStyle() == i);
        }

        RadioGroup radioGroup = activity.findViewById(R.id.rg_style);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onStyleChanged(group, checkedId));
        // Style 0 selects the sweep button; any other stored value selects the linear one.
        if (settings.getStyle() == 0) {
            RadioButton button = activity.findViewById(R.id.rb_sweep);
            button.setChecked(true);
        } else {
            RadioButton button = activity.findViewById(R.id.rb_linear);
            button.setChecked(true);
        }
    }

    private void onRevertChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setReverse(isChecked);
        notifyChanged();
    }

    private void onStyleChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_sweep) {
            showSweep();
        } else {
            showLinear();
        }
    }

    public final void showLinear() {
        // The reverse option is shown only with a sweep, and the direction buttons only with a
        // linear gradient.
        revertCheckBox.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        settings.setStyle(1);
        notifyChanged();
    }

    public final void showSweep() {
        revertCheckBox.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        settings.setStyle(0);
        notifyChanged();
    }

    @Override
    public void onClick(View view) {
        // Clicking the current button does nothing. Otherwise the old button is unchecked and the
        // clicked button's index becomes the stored linear style.
        if (view.getId() != selectedStyleButton.getId()) {
            selectedStyleButton.setChecked(false);
            for (int i = 0; i < styleButtons.length; i++) {
                if (styleButtons[i].getId() == view.getId()) {
                    selectedStyleButton = styleButtons[i];
                    settings.setLinearStyle(i);
                    notifyChanged();
                    break;
                }
            }
        }
    }

    /**
     * Every style edit goes through here to rebuild the host's shader.
     */
    public final void notifyChanged() {
        host.createShader();
    }

}
