/*
 * Lists WidgetConfig themes, where a null entry at position 0 becomes a header card showing an
 * edge image and a switch for the LED edge setting. getItemViewType returns 1 for that header and
 * 0 for the rest, and onCreateViewHolder builds the matching holder. onBindViewHolder binds only
 * type 0 rows, passing selectedPosition so each preview can show whether it is the chosen one.
 * Taps on a preview and on its premium icon are forwarded to ThemeListener together with the item
 * at that position.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;

import app.theme3.ThemePreviewItem;
import app.ui.widgets.SettingsItemView;
import app.widget.config2.WidgetConfig;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ThemeListener {
        void onThemeSelected(WidgetConfig theme);

        void onPremiumClicked(WidgetConfig theme);
    }

    public final ArrayList<WidgetConfig> items;
    public final ThemeListener listener;
    public final SettingsItemView.OnStatusChangeListener ledListener;
    /**
     * setSelectedPosition only stores the value, so the caller must notify the adapter before the
     * previews redraw with the new choice.
     */
    public int selectedPosition;

    public ThemeAdapter(ArrayList<WidgetConfig> items, int selectedPosition, SettingsItemView.OnStatusChangeListener ledListener, ThemeListener listener) {
        this.items = items;
        this.listener = listener;
        this.ledListener = ledListener;
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new LedEdgeViewHolder(new LinearLayout(parent.getContext()));
        }
        return new ThemeViewHolder(new ThemePreviewItem(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header row is fully built in its holder's constructor, so binding does nothing for
        // it.
        if (holder.getItemViewType() == 0) {
            ((ThemeViewHolder) holder).itemView.bindItem(items.get(position), selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null first item is shown as the LED edge header.
        if (items.get(position) == null && position == 0) {
            // A null at any other position still gets type 0 and is passed to bindItem as a normal
            // theme row.
            return 1;
        }
        return 0;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public final ThemePreviewItem itemView;

        public ThemeViewHolder(ThemePreviewItem itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(view -> onItemClicked(view));
            itemView.getImPremium().setOnClickListener(view -> onPremiumClicked(view));
        }

        private void onItemClicked(View view) {
            listener.onPremiumClicked(items.get(getLayoutPosition()));
        }

        private void onPremiumClicked(View view) {
            listener.onThemeSelected(items.get(getLayoutPosition()));
        }
    }

    public class LedEdgeViewHolder extends RecyclerView.ViewHolder {

        public LedEdgeViewHolder(LinearLayout linearLayout) {
            super(linearLayout);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The switch row below uses twice this margin on the left and once on the right.
            int left = (int) linearLayout.getResources().getDimension(R.dimen.mar_item_theme);
            int screenWidth = linearLayout.getResources().getDisplayMetrics().widthPixels;

            CardView img = new CardView(linearLayout.getContext());
            img.setCardElevation(linearLayout.getResources().getDimension(R.dimen._7sdp));
            img.setRadius(linearLayout.getResources().getDimension(R.dimen._20sdp));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On a 1080 px wide screen the card margin is 43 px on each side, and the switch row
            // below is 1080 * 14 / 100 = 151 px tall.
            int margin = screenWidth / 25;
            cardParams.setMargins(margin, margin, margin, margin);
            linearLayout.addView(img, cardParams);

            ImageView imageView = new ImageView(linearLayout.getContext());
            // adjustViewBounds with a wrap_content height lets the image keep its aspect ratio at
            // the full card width.
            imageView.setAdjustViewBounds(true);
            img.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setImageResource(R.drawable.im_header_edge);

            SettingsItemView itemView = new SettingsItemView(linearLayout.getContext());
            itemView.bindItem(0, R.string.enable_led_edge);
            // The switch starts from the stored edge setting and reports changes to ledListener.
            // The setting is read only when the holder is created, because binding skips this row.
            itemView.addStatusSwitch(ledListener, PrefsStore.isEdgeEnabled(linearLayout.getContext()));
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 14 / 100);
            itemParams.setMargins(left * 2, 0, left, 0);
            linearLayout.addView(itemView, itemParams);
        }
    }
}
