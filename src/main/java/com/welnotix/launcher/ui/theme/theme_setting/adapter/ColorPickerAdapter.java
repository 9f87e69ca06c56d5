/*
 * Fills a horizontal row of rounded cards with gradient swatches and reports the tapped ColorItem.
 * The list starts with a null entry for the color picker, followed by the palettes from
 * WeatherWidgetRenderer.buildGradientPalettes. Single colors parsed from the color.json asset on a
 * worker thread are appended later through a Handler callback. Binding shows the picker icon for
 * the null entry and a gradient drawable for every other entry, and first and last positions get
 * holders with a doubled outer margin.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import model.ColorItem;

import app.weather.widget.WeatherWidgetRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder> {
    public final OnColorPickListener listener;

    public final ArrayList<ColorItem> colors;

    public ColorPickerAdapter(Activity activity, OnColorPickListener listener) {
        // colors is the list returned by buildGradientPalettes itself, and it is changed in place
        // afterwards by the insert below and by the later appends.
        this.colors = WeatherWidgetRenderer.buildGradientPalettes();
        // The first slot is the color picker entry
        colors.add(0, null);
        this.listener = listener;

        // Bound to the Looper of the constructing thread, so the appends and the refresh run on
        // that thread; the instanceof check lets a message without a list through without touching
        // colors.
        Handler handler = new Handler(message -> {
            if (message.obj instanceof ArrayList) {
                for (Object item : (ArrayList<?>) message.obj) {
                    colors.add((ColorItem) item);
                }
            }
            // The appended items stay in colors even when the activity is ending; only the refresh
            // is skipped.
            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                notifyDataSetChanged();
            }
            return true;
        });
        new Thread(() -> {
            String strJson = "";
            ArrayList<ColorItem> parsed = new ArrayList<>();
            try {
                InputStream is = activity.getAssets().open("color.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                strJson = new String(buffer);
            } catch (IOException ignored) {

            }
            // Skipped when reading failed, leaving parsed empty; the empty list is still posted,
            // so the callback runs either way.
            if (!strJson.isEmpty()) {
                Type colorListType = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> list = new Gson().fromJson(strJson, colorListType);
                if (list != null && list.size() > 0) {
                    // Each string becomes a one-color ColorItem; Color.parseColor throws on a
                    // string it cannot read, which would end this worker thread before the message
                    // is sent.
                    for (String s : list) {
                        int color = Color.parseColor(s);
                        parsed.add(new ColorItem(color));
                    }
                }
            }
            handler.sendMessage(handler.obtainMessage(1, parsed));
        }).start();
    }

    @NonNull
    @Override
    public ColorPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ColorPickerFirstViewHolder(new LinearLayout(parent.getContext()));
        }

        if (viewType == 2) {
            return new ColorPickerLastViewHolder(new LinearLayout(parent.getContext()));
        }

        return new ColorPickerViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        // The last position gets type 2 and the first gets 0; position 0 holds the picker entry,
        // so the picker takes the first-holder layout.
        if (position == colors.size() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorPickerViewHolder holder, int position) {
        // The null slot is the picker; every other entry must be non-null, since its colors are
        // read without a check.
        if (colors.get(position) == null) {
            holder.image.setImageResource(R.drawable.ic_color_picker);
        } else {
            ArrayList<Integer> colorArr = new ArrayList<>();
            // The ints from getColors are boxed into a list for createColorGradient.
            for (int color : colors.get(position).getColors()) {
                colorArr.add(color);
            }

            holder.image.setImageDrawable(LauncherUtils.createColorGradient(colorArr, false, 1));
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnColorPickListener {
        void onColorPicked(ColorItem color);
    }

    public class ColorPickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CardView card;

        public int margin;

        public ColorPickerViewHolder(LinearLayout itemView) {
            super(itemView);

            image = new ImageView(itemView.getContext());

            int minDim = LauncherUtils.getMinScreenDimension(itemView.getContext());
            // Each card is a square 12% of the smaller screen side with margins of one fiftieth of
            // it; at 1080 px that gives 129 px cards and 21 px margins.
            int length = minDim * 12 / 100;

            margin = minDim / 50;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
            params.setMargins(margin, margin, margin, margin);

            card = new CardView(itemView.getContext());

            // The corner radius reuses the margin value, and the elevation is one hundredth of the
            // smaller side, 10.8 px at 1080 px.
            card.setRadius(margin);
            card.setCardElevation(minDim / 100f);

            itemView.addView(card, params);

            card.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // The click is attached to the image, which fills the card.
            image.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // Tapping the picker slot passes null to the listener, so implementations must treat a
            // null ColorItem as the picker entry.
            listener.onColorPicked(colors.get(getLayoutPosition()));
        }
    }

    public class ColorPickerFirstViewHolder extends ColorPickerViewHolder {
        public ColorPickerFirstViewHolder(LinearLayout itemView) {
            super(itemView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();

            // The first card doubles its start margin, to 42 px in the 1080 px example.
            params.setMargins(margin * 2, margin, margin, margin);

            card.setLayoutParams(params);
        }
    }

    public class ColorPickerLastViewHolder extends ColorPickerViewHolder {
        public ColorPickerLastViewHolder(LinearLayout itemView) {
            super(itemView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();

            // The last card doubles its end margin to mirror the first.
            params.setMargins(margin, margin, margin * 2, margin);

            card.setLayoutParams(params);
        }
    }
}
