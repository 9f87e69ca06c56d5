/*
 * Shows a horizontal row of round color swatches and reports the chosen color as an int. The color
 * strings are read from the color.json asset on a worker thread, parsed with Gson, and handed back
 * through a Handler whose callback appends them to colors and refreshes the list if the activity
 * is still alive. selectedPosition is the state shared between binding and clicks: binding draws
 * the ring at that position, and a click moves it, notifies the listener and redraws the old and
 * new swatches. First and last positions get holders with a doubled outer margin.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.utils.LauncherUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public final ArrayList<String> colors;

    public final OnIndexSelectedListener listener;

    /**
     * Starts at 0, so the first swatch is drawn as chosen once colors arrive, without any listener
     * call.
     */
    public int selectedPosition = 0;


    public ColorAdapter(Activity activity, OnIndexSelectedListener listener) {
        colors = new ArrayList<>();

        this.listener = listener;

        // The Handler(Callback) constructor binds to the Looper of the thread running this
        // constructor, so the adapter must be built on a thread that has one, normally the main
        // thread; colors is then only modified on that thread.
        Handler handler = new Handler(message -> {
            colors.addAll((ArrayList<String>) message.obj);
            // The colors are appended even when the activity is going away; only the refresh is
            // skipped, so views of a destroyed or recreating activity are not touched.
            if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                notifyDataSetChanged();
            }

            return true;
        });
        new Thread(() -> {
            ArrayList<String> loaded = new ArrayList<>();
            String strJson = "";
            try {
                InputStream is = activity.getAssets().open("color.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                strJson = new String(buffer);
            } catch (IOException ignored) {

            }
            // An empty string here means reading failed or the asset was empty, so parsing is
            // skipped and loaded stays empty.
            if (!strJson.isEmpty()) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
                // ArrayList of String rather than an untyped list.
                Type colorListType = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> list = new Gson().fromJson(strJson, colorListType);
                if (list != null && list.size() > 0) {
                    loaded.addAll(list);
                }
            }
            // Sent whether or not any colors were parsed. The callback adds them to colors on the
            // handler's thread.
            handler.obtainMessage(1, loaded).sendToTarget();
        }).start();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ColorFirstViewHolder(new LinearLayout(parent.getContext()));
        }

        if (viewType == 2) {
            return new ColorLastViewHolder(new LinearLayout(parent.getContext()));
        }

        return new ColorViewHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        // The last position gets type 2 and the first gets 0; with a single color, the position 0
        // check wins.
        if (position == colors.size() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.colorSwatch.setColor(colors.get(position));
        // Every bind resets the chosen flag, so a recycled swatch does not keep a ring from an
        // earlier position.
        holder.colorSwatch.setChosen(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorSwatchView colorSwatch;

        public int margin;

        public ColorViewHolder(LinearLayout itemView) {
            super(itemView);

            colorSwatch = new ColorSwatchView(itemView.getContext());
            int minDim = LauncherUtils.getMinScreenDimension(itemView.getContext());
            // The swatch is a square 12% of the smaller screen side with a margin of one
            // seventieth of it; for a 1080 px side that is 129 px with 15 px margins, integer
            // division dropping the remainders.
            int length = minDim * 12 / 100;

            margin = minDim / 70;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
            params.setMargins(margin, margin, margin, margin);

            itemView.addView(colorSwatch, params);

            colorSwatch.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // Tapping the swatch that is already chosen does nothing, so the listener is called
            // only when the choice changes.
            if (selectedPosition == getLayoutPosition()) {
                return;
            }
            int oldSelected = selectedPosition;

            selectedPosition = getLayoutPosition();

            // The listener gets the parsed int color, not the string or the index.
            listener.onIndexSelected(Color.parseColor(colors.get(selectedPosition)));

            // Both positions are refreshed so the ring moves: the old swatch loses it and the new
            // one gains it.
            notifyItemChanged(oldSelected);
            notifyItemChanged(selectedPosition);
        }
    }

    public class ColorFirstViewHolder extends ColorViewHolder {
        public ColorFirstViewHolder(LinearLayout itemView) {
            super(itemView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorSwatch.getLayoutParams();

            // The first swatch doubles its start margin; in the 1080 px example it sits 30 px from
            // the start of the row.
            params.setMargins(margin * 2, margin, margin, margin);

            colorSwatch.setLayoutParams(params);
        }
    }

    public class ColorLastViewHolder extends ColorViewHolder {
        public ColorLastViewHolder(LinearLayout itemView) {
            super(itemView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorSwatch.getLayoutParams();

            // The last swatch doubles its end margin to mirror the first.
            params.setMargins(margin, margin, margin * 2, margin);

            colorSwatch.setLayoutParams(params);
        }
    }

    public class ColorSwatchView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Set through setChosen, which also invalidates, so the ring appears or clears on the next
         * draw.
         */
        public boolean selected;
        public int color;

        public ColorSwatchView(Context context) {
            super(context);
        }

        public void setChosen(boolean selected) {
            this.selected = selected;

            invalidate();
        }

        public void setColor(String colorString) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every entry from color.json must be a valid color string.
            this.color = Color.parseColor(colorString);

            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);

            // The fill radius is 7.5/20 of the width; for a 129 px swatch that is about 48.4 px.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * 7.5f / 20f, paint);

            // Selected swatches get an outer ring
            if (selected) {
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is 0.04 of the width and the ring radius 9.3/20 of it, so the ring's
                // outer edge reaches 0.485 of the width and stays inside the view; at 129 px that
                // is a 5.16 px stroke at a radius of about 60 px.
                paint.setStrokeWidth(getWidth() * .4f / 10f);
                paint.setColor(Color.parseColor("#5B9EC5"));

                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                        getWidth() * 9.3f / 20f, paint);
            }
        }
    }
}
