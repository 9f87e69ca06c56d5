/*
 * Lets the user edit the border's list of gradient colors in a horizontal list. The panel keeps
 * its own copy of the stored colors for the adapter. Each delete, replace or append is applied to
 * both that copy and settings.getArrColor() at the same index, and then the host's createShader is
 * called. Tapping a color opens a picker dialog, and the picked value comes back through
 * replaceColor.
 */
package app.shape.panel;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import java.util.ArrayList;

import app.ui.widget.AnimatedBorderView;

import app.widget.config2.WidgetConfig;

import adapter.ColorAdapter;

public class ColorPanel extends BasePanel implements ColorAdapter.ColorActionListener {

    /**
     * Copy of settings.getArrColor() shown by the adapter. Both lists are edited by position, so
     * they must keep the same length and order.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public ColorAdapter colorAdapter;
    public int selectedColor;
    public int selectedIndex;

    public ColorPanel(Activity activity, WidgetConfig settings, AnimatedBorderView widget) {
        super(activity, settings, widget);
        colors.addAll(settings.getArrColor());
        initList();
    }

    @Override
    public void onDelete(int position) {
        // At least one color must remain, so deleting the only entry just shows an error toast.
        if (colors.size() == 1) {
            ViewUtils.showToast(activity, R.string.error_color);
        } else {
            colors.remove(position);
            colorAdapter.notifyItemRemoved(position);
            settings.getArrColor().remove(position);
            host.createShader();
        }
    }

    @Override
    public void onColorSelect(int position) {
        // A position at or past the end means a new color: the picker starts at black and
        // replaceColor later appends.
        selectedIndex = position;
        selectedColor = Color.BLACK;
        if (position < colors.size()) {
            selectedColor = colors.get(position);
        }
        ColorPickerDialogBuilder.with(activity).setTitle("Choose color").initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                .setPositiveButton(activity.getString(R.string.done), this::onColorPicked)
                .setNegativeButton(activity.getString(R.string.cancel), null).build().show();
    }

    /**
     * The dialog's int argument carries the picked color; the array argument is ignored.
     */
    private void onColorPicked(DialogInterface dialog, int which, Integer[] color) {
        replaceColor(which);
    }

    public final void initList() {
        RecyclerView rvColor = activity.findViewById(R.id.rv_color);
        colorAdapter = new ColorAdapter(colors, this);
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    public final void replaceColor(int color) {
        // Replaces the entry at the selected index, so with duplicate colors the chosen copy
        // changes. An index past the end appends instead.
        if (selectedIndex < colors.size()) {
            for (int i = 0; i < colors.size(); i++) {
                if (i == selectedIndex) {
                    colors.remove(i);
                    colors.add(i, color);
                    colorAdapter.notifyItemChanged(i);
                    break;
                }
            }
            for (int i = 0; i < settings.getArrColor().size(); i++) {
                if (i == selectedIndex) {
                    settings.getArrColor().remove(i);
                    settings.getArrColor().add(i, color);
                    break;
                }
            }
        } else {
            colors.add(color);
            // Notify with the new last index, e.g. a size of 3 after adding means position 2.
            colorAdapter.notifyItemInserted(colors.size() - 1);
            settings.getArrColor().add(color);
        }
        host.createShader();
    }

}
