/*
 * Shows a five-column grid of color swatches and reports which one was tapped. items is what the
 * grid shows; allItems and colorItems are two prebuilt lists it can be swapped to with
 * showAllItems and showColorItems. Those methods compare sizes, so a swap only happens when the
 * lengths differ. Position 0 opens a flower-wheel color picker whose result is reported as a new
 * solid option at position 0, while any other tap reports the option at that position. Unless an
 * option carries an image, a ColorItem whose second and third colors are -1 is drawn as a solid
 * fill, and any other ColorItem becomes a three-color gradient.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.ColorItem;
import app.color.ColorOption;
import app.weather.widget.WeatherWidgetRenderer;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public interface OnColorSelectedListener {
        void onColorSelected(int pos, ColorOption item);
    }

    /**
     * allItems holds two null slots before the gradients and palette colors; colorItems holds one
     * null slot and then the palette colors only.
     */
    public final ArrayList<ColorOption> allItems, colorItems, items;
    public final OnColorSelectedListener listener;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            int margin = (int) itemView.getResources().getDimension(R.dimen.pa_rv);
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int spanCount = 5;
            // For example, 1080 px wide with a 16 px margin gives 216 - 32 = 184 px square cells.
            int imgSize = width / spanCount - margin * 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
            params.setMargins(margin, margin, margin, margin);
            itemView.findViewById(R.id.cv).setLayoutParams(params);

            colorView = itemView.findViewById(R.id.v_color);
            colorView.setOnClickListener(v -> onColorClick(itemView, v));
        }

        private void onColorClick(View itemView, View v) {
            int pos = getLayoutPosition();
            if (pos == 0) {
                ColorPickerDialogBuilder build = ColorPickerDialogBuilder.with(colorView.getContext());
                build.setTitle(colorView.getContext().getString(R.string.choose_color));
                build.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                build.density(12);
                // Live changes in the wheel are ignored; only the positive button reports a color.
                build.setOnColorSelectedListener(ColorViewHolder::onColorChanged);
                build.setPositiveButton(itemView.getContext().getString(R.string.ok_pre), this::onColorPositive)
                        .setNegativeButton(itemView.getContext().getString(R.string.cancel), ColorViewHolder::onColorNegative).build().show();
            } else {
                // pos indexes items directly, with no offset, since the picker slot is items[0].
                listener.onColorSelected(pos, items.get(pos));
            }
        }

        private void onColorPositive(DialogInterface dialog, int which, Integer[] allColors) {
            // The second argument of the picker callback carries the chosen color, and a color
            // value of 0 is not reported.
            if (which != 0) {
                // -1 in the other two slots marks the option as a solid color for
                // onBindViewHolder.
                listener.onColorSelected(0, new ColorOption(new ColorItem(which, -1, -1), null));
            }
        }

        public static void onColorChanged(int color) {
        }

        public static void onColorNegative(DialogInterface dialog, int which) {
        }
    }

    public ColorAdapter(Context c, boolean isColor, OnColorSelectedListener listener) {
        this.listener = listener;
        this.allItems = new ArrayList<>();
        this.colorItems = new ArrayList<>();
        this.items = new ArrayList<>();
        allItems.add(null);
        // The second null is the slot drawn as the add tile when allItems is shown.
        allItems.add(null);
        colorItems.add(null);
        // items starts with the picker slot. For gradients the gradient palettes follow it, and
        // when isColor is true only the palette colors do.
        items.add(null);
        if (!isColor) {
            for (ColorItem gradientColor : WeatherWidgetRenderer.buildGradientPalettes()) {
                ColorOption item = new ColorOption(gradientColor, null);
                allItems.add(item);
                items.add(item);
            }
        }
        int[] colors = c.getResources().getIntArray(R.array.colorNumberList);
        for (int i = 0, l = colors.length; i < l; i++) {
            // Each list gets its own ColorOption and ColorItem instances rather than sharing one.
            allItems.add(new ColorOption(new ColorItem(colors[i], -1, -1), null));
            colorItems.add(new ColorOption(new ColorItem(colors[i], -1, -1), null));
            items.add(new ColorOption(new ColorItem(colors[i], -1, -1), null));
        }
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        if (position == 0) {
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
            holder.colorView.setImageResource(R.drawable.ic_color);
        } else if(position == 1 && items.get(position) == null){
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
            holder.colorView.setImageResource(R.drawable.ic_add_avatar);
        }else {
            ColorOption item = items.get(position);
            if (!(item.getImage() == null)) {
                holder.colorView.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(holder.colorView.getContext()).load(item.getImage()).into(holder.colorView);
            } else if (item.getColor().getColors()[1] == -1 && item.getColor().getColors()[2] == -1) {
                // Clears any image left on a recycled holder so the background color shows
                // through.
                holder.colorView.setImageResource(0);
                holder.colorView.setBackgroundColor(item.getColor().getColors()[0]);
            } else {
                holder.colorView.setBackgroundColor(Color.TRANSPARENT);
                holder.colorView.setImageDrawable(LauncherUtils.createThreeColorGradient(item.getColor().getColors()[0], item.getColor().getColors()[1], item.getColor().getColors()[2]));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showAllItems() {
        // Right after construction, items is one entry shorter than allItems in both modes, so the
        // first call always swaps.
        if (items.size() != allItems.size()) {
            items.clear();
            items.addAll(allItems);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showColorItems() {
        // When the adapter is built with isColor true, items already has colorItems' length, so
        // this call does nothing until showAllItems has run.
        if (items.size() != colorItems.size()) {
            items.clear();
            items.addAll(colorItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
