/*
 * Adapts a list of hourly forecasts to a RecyclerView. Each row is a RelativeLayout that wraps one
 * WeatherForecastView, and binding passes that view the forecast together with its position. The
 * adapter keeps the caller's list reference and reads its size live, so changes made to that list
 * show up after the usual notify calls.
 */
package app.ui.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.weather.WeatherForecastView;

import weather.HourlyForecast;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ItemViewHolder> {

    public final ArrayList<HourlyForecast> items;

    public PreviewAdapter(ArrayList<HourlyForecast> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The forecast view is wrapped in a plain RelativeLayout so it can take its own width and
        // fill the row height. The holder keeps a direct reference to it, so binding needs no
        // lookup.
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        WeatherForecastView swatchView = new WeatherForecastView(parent.getContext());
        layout.addView(swatchView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return new ItemViewHolder(layout, swatchView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The position is passed along with the forecast so the view can tell which slot in the
        // list it is showing.
        holder.swatchView.setForecast(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public WeatherForecastView swatchView;

        public ItemViewHolder(View itemView, WeatherForecastView swatchView) {
            super(itemView);
            this.swatchView = swatchView;
        }
    }
}
