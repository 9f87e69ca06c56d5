/*
 * Loads the colour list once, in the constructor, from the color.json asset: Gson reads it as a
 * JSON array of strings and each string becomes a one-colour ColorItem through Color.parseColor.
 * Cells are sized from the screen width, and a tap passes the ColorItem at the tapped row to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.utils.LauncherUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import model.ColorItem;

/**
 * Grid of round colour swatches, one for each colour of the color.json asset. A tap reports the
 * colour as a ColorItem.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorHolder> {
    public final ArrayList<ColorItem> colors = new ArrayList<>();
    public final ColorListener listener;

    public interface ColorListener {
        void onColorSelected(ColorItem item);
    }

    public ColorListAdapter(Context context, ColorListener listener) {
        this.listener = listener;
        // A missing or unreadable asset leaves the grid empty.
        try (InputStream is = context.getAssets().open("color.json")) {
            // The buffer is sized from available() and filled by a single read before the bytes
            // are decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            ArrayList<String> list = new Gson().fromJson(new String(buffer, StandardCharsets.UTF_8),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            // Gson yields null for an empty file, which leaves the grid empty.
            if (list != null) {
                // Each entry has to be in a form Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB.
                for (String s : list) colors.add(new ColorItem(Color.parseColor(s)));
            }
        } catch (IOException ignored) {
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        // Only the first colour of the item is painted into the circle.
        holder.swatch.setImageDrawable(LauncherUtils.createCircleDrawable(colors.get(position).getColors()[0]));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public final ImageView swatch;

        public ColorHolder(FrameLayout cell) {
            super(cell);
            int w = cell.getResources().getDisplayMetrics().widthPixels;
            int padding = w / 40;
            // With a 1080-pixel-wide screen the cell is 216 tall and the padding is 27 on each
            // side, leaving the circle a 162-pixel-high area.
            cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, w / 5));
            swatch = new ImageView(cell.getContext());
            swatch.setPadding(padding, padding, padding, padding);
            cell.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cell.setOnClickListener(v -> listener.onColorSelected(colors.get(getLayoutPosition())));
        }
    }
}
