/*
 * Builds the background-colour panel: a horizontal list of preset colours sits above a slot that
 * holds either a single-colour ColorPicker or an OrientationPicker. Which of the two is shown
 * depends on how many colours the host background has. A preset choice reaches applyColors through
 * onColorPicked. A null preset opens a colour-wheel dialog whose OK button reaches applyColors
 * through onPickerConfirm. Every change writes to the host's item background and then calls
 * activity.onRefresh so the preview is redrawn.
 */
package app.theme.panels;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.model3.WidgetConfig;
import model.ColorItem;
import app.widget4.ColorPicker;
import app.widget4.OrientationPicker;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ColorPickerAdapter;
import com.welnotix.launcher.utils.LauncherUtils;

public class ColorPanel extends BasePanel implements ColorPickerAdapter.OnColorPickListener, OrientationPicker.OnOrientationResult {
    public final ColorPicker colorPickerView;
    public final OrientationPicker orientationPicker;

    @SuppressLint("ResourceType")
    public ColorPanel(ActivityEditTheme activity, WidgetConfig hostItem,
                      RelativeLayout parentLayout, View anchorView) {
        super(activity, hostItem, parentLayout, anchorView, R.string.bg);
        final RecyclerView colorPicker;
        int minSize = LauncherUtils.getMinScreenDimension(activity);
        int size = minSize / 30;
        RelativeLayout content = new RelativeLayout(activity);
        // Taking contentViewId lets the blur layer from BasePanel reach down to this view's
        // bottom.
        content.setId(contentViewId);
        // Bottom space of 16% of the smaller screen side, e.g. 172 px for 1080.
        content.setPadding(0, 0, 0, minSize * 16 / 100);
        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        paramsContent.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(content, paramsContent);
        LayoutTransition layoutTransition = new LayoutTransition();
        // Besides the default appear and disappear animations, CHANGING also animates the other
        // children's position changes when the pickers swap.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(550);
        content.setLayoutTransition(layoutTransition);
        colorPicker = new RecyclerView(activity);
        // Both pickers are placed BELOW this id.
        colorPicker.setId(98999);
        colorPicker.setAdapter(new ColorPickerAdapter(activity, this));
        colorPicker.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.HORIZONTAL, false));
        content.addView(colorPicker,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Picker
        colorPickerView = new ColorPicker(activity);
        colorPickerView.setResultWhenTouchUp(true);
        // Writes one colour through setColors on the background, then refreshes the preview.
        colorPickerView.setColorResult(color -> applyColor(hostItem, color));
        // Starts from the host's current colour.
        colorPickerView.setColor(hostItem.getColor());
        // Both pickers get the same height, one tenth of the smaller screen side, and the same
        // rules and margin, so they fill one slot.
        size = minSize / 10;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                size
        );
        params.addRule(RelativeLayout.BELOW, colorPicker.getId());
        params.setMargins(0, minSize / 100, 0, 0);
        content.addView(colorPickerView, params);
        // The orientation picker shares the slot of the single-colour picker; only one is visible
        orientationPicker = new OrientationPicker(activity);
        orientationPicker.setOrientationResult(this);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                size
        );
        params.addRule(RelativeLayout.BELOW, colorPicker.getId());
        params.setMargins(0, minSize / 100, 0, 0);
        content.addView(orientationPicker, params);
        // Must run after both pickers exist, because it sets the visibility of each.
        updatePickerVisibility();
    }

    /**
     * hostItem is the same object that is stored in panelHost.
     */
    private void applyColor(WidgetConfig hostItem, int color) {
        hostItem.getItemBackground().setColors(color);
        activity.onRefresh();
    }

    @Override
    public void onOrientationPicked(int orientation) {
        // Sets the angle of the background's colours. The orientation picker is only visible when
        // the background does not hold exactly one colour.
        panelHost.getItemBackground().setAngle(orientation);
        activity.onRefresh();
    }

    @Override
    public void onColorPicked(ColorItem colorItem) {
        // A null item opens a colour-wheel dialog. Only its OK button has an effect, through
        // onPickerConfirm, because the selection and cancel handlers are empty.
        if (null == colorItem) {
            ColorPickerDialogBuilder.with(activity)
                    .setTitle(activity.getString(R.string.choose_color))
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .showLightnessSlider(false)
                    .setOnColorSelectedListener(ColorPanel::onColorSelected)
                    .setPositiveButton(activity.getString(R.string.ok_pre), this::onPickerConfirm)
                    .setNegativeButton(activity.getString(R.string.cancel), ColorPanel::onColorCancel)
                    .build().show();
            return;
        }
        applyColors(colorItem);
    }

    public static void onColorSelected(int color) {
    }

    public static void onColorCancel(DialogInterface dialog, int which) {
    }

    /**
     * Only the single selected colour is used, wrapped in a one-colour ColorItem; selectedColors
     * is not read.
     */
    private void onPickerConfirm(DialogInterface dialog, int selectedColor, Integer[] selectedColors) {
        applyColors(new ColorItem(selectedColor));
    }

    public final void applyColors(ColorItem colorItem) {
        // The colours are written first, because updatePickerVisibility reads the new count from
        // the same background.
        panelHost.getItemBackground().setColors(colorItem.getColors());
        activity.onRefresh();
        updatePickerVisibility();
        // A one-colour choice is also pushed into the single-colour picker so both show the same
        // value. With several colours that picker is hidden and keeps its old colour.
        if (colorItem.getColors().length == 1) {
            colorPickerView.setColor(colorItem.getColors()[0]);
        }
    }

    public final void updatePickerVisibility() {
        // Exactly one colour shows the single-colour picker; any other count, including none,
        // shows the orientation picker.
        if (panelHost.getItemBackground().colors.size() == 1) {
            colorPickerView.setVisibility(View.VISIBLE);
            orientationPicker.setVisibility(View.GONE);
        } else {
            colorPickerView.setVisibility(View.GONE);
            orientationPicker.setVisibility(View.VISIBLE);
        }
    }
}
