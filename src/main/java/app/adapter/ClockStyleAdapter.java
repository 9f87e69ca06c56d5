/*
 * Shows a grid of pre-rendered style previews for one widget item. The item's runtime type picks
 * both the number of cells and the renderer. Each cell's position doubles as the style index: it
 * is passed to the renderer when binding, and it is handed back through ClockClickListener when
 * the image is tapped. colorId is read both by the renderers and by the holder, where a value of 2
 * switches the cell height to a two-column formula.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.model.WidgetItem;
import app.theme2.CircleTheme;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.weather.widget.WeatherWidgetRenderer;
import app.clock.ClockRenderer;
import app.widget3.WidgetRenderer;
import countdown2.CountdownRenderer;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

public class ClockStyleAdapter extends RecyclerView.Adapter<ClockStyleAdapter.ClockHolder> {
    /**
     * Passed to three of the four renderers, and compared with 2 in ClockHolder to pick the cell
     * height.
     */
    public final int colorId;
    public final ClockClickListener listener;
    /**
     * Computed once in the constructor from the item's type; for example, a CircleTheme gives 15
     * cells.
     */
    public final int itemCount;
    public final WidgetItem style;

    public interface ClockClickListener {
        void onStyleSelected(int styleIndex);
    }

    public ClockStyleAdapter(WidgetItem widgetItem, int colorId, ClockClickListener clockClickListener) {
        this.style = widgetItem;
        this.colorId = colorId;
        this.listener = clockClickListener;
        // The count depends only on the type: 8 for ItemTheme, 15 for CircleTheme, and 12 for
        // every other type, including IconMessageTheme and MessageTheme.
        if (widgetItem instanceof ItemTheme) {
            this.itemCount = 8;
        } else if (widgetItem instanceof CircleTheme) {
            this.itemCount = 15;
        } else {
            this.itemCount = 12;
        }
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ClockHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ClockHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_clock_style, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ClockHolder clockHolder, int position) {
        ImageView imageView;
        Bitmap bitmap;
        WidgetItem widgetItem = this.style;
        // Dispatch by type; IconMessageTheme is tested before MessageTheme, so an item that is
        // both is drawn by CountdownRenderer.
        if (widgetItem instanceof ItemTheme) {
            ImageView image = clockHolder.image;
            bitmap = WeatherWidgetRenderer.renderWidgetBitmap(image.getContext(), this.colorId, position, (ItemTheme) this.style);
            imageView = image;
        } else {
            if (widgetItem instanceof IconMessageTheme) {
                ImageView image = clockHolder.image;
                image.setImageBitmap(CountdownRenderer.renderWidget(image.getContext(), this.colorId, position, (IconMessageTheme) this.style));
                return;
            }
            if (widgetItem instanceof MessageTheme) {
                ImageView image = clockHolder.image;
                image.setImageBitmap(WidgetRenderer.renderWidget(image.getContext(), this.colorId, position, (MessageTheme) this.style));
                return;
            } else {
                // Any item not matched above is cast to CircleTheme, so any other type throws
                // ClassCastException here; this branch does not pass colorId.
                ImageView image = clockHolder.image;
                image.setImageBitmap(ClockRenderer.render(image.getContext(), position, (CircleTheme) this.style));
                return;
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    public class ClockHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ClockHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.im_clock_style);
            int margin = (int) view.getResources().getDimension(R.dimen._5sdp);
            // Height example with a screen width of 1080 px and a margin of 10 px: with colorId 2,
            // (1080 - 40) / 2 = 520, then 520 * 512 / 1107 = 240 after integer division, and
            // multiplying before dividing keeps precision; otherwise (1080 - 60) / 3 = 340.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClockStyleAdapter.this.colorId == 2 ? ((((view.getResources().getDisplayMetrics().widthPixels - (margin * 4)) / 2) * 512) / 1107) : (view.getResources().getDisplayMetrics().widthPixels - (margin * 6)) / 3);
            // No bottom margin, so vertically adjacent cells are separated only by the next cell's
            // top margin.
            layoutParams.setMargins(margin, margin, margin, 0);
            this.image.setLayoutParams(layoutParams);
            this.image.setOnClickListener(new View.OnClickListener() { // from class: app.adapter.ClockStyleAdapter.ClockHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ClockHolder.this.onItemClick(v);
                }
            });
        }

        private void onItemClick(View view) {
            // The layout position is the same index the renderer received for that cell.
            ClockStyleAdapter.this.listener.onStyleSelected(getLayoutPosition());
        }
    }
}
