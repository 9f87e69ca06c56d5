/*
 * Shows a list of apps in a RecyclerView, with null entries drawn as add buttons and one spacer
 * row after the last entry. getItemViewType maps each position to a row kind, onCreateViewHolder
 * builds the matching view, and onBindViewHolder fills only app rows. It marks a row selected when
 * its package and class names both match an entry in the selected list. Taps go back through
 * AppPickListener: app rows report their position and add buttons report a bare click. Both lists
 * are kept as passed in, so the caller owns them.
 */
package app.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;

import java.util.ArrayList;

import app.launcher.model.AppItem;
import app.model4.ComponentInfo;
import app.ui.widgets.LockedAppRowView;
import app.ui.widgets.PreviewCardView;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries may be null; each null is shown as an add button instead of an app row.
     */
    public final ArrayList<AppItem> apps;
    public final AppPickListener listener;
    public final ArrayList<ComponentInfo> selected;

    public AppListAdapter(ArrayList<AppItem> list,
                   ArrayList<ComponentInfo> selected, AppPickListener listener) {
        this.apps = list;
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public int getItemViewType(int position) {
        // 1: add button, 2: app row, 3: bottom spacer
        if (position >= apps.size()) {
            return 3;
        } else if (apps.get(position) == null) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container, int type) {
        if (type == 1) {
            PreviewCardView v = new PreviewCardView(container.getContext());
            return new AddButtonHolder(v);
        } else if (type == 3) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // attachToRoot is false because RecyclerView adds the item view to the list itself.
            View v = inflater.inflate(R.layout.item_bot, container, false);
            return new BottomHolder(v);
        } else {
            // The row view is wrapped in a RelativeLayout so it fills the width while its height
            // follows its content.
            RelativeLayout root = new RelativeLayout(container.getContext());
            LockedAppRowView v = new LockedAppRowView(container.getContext());
            root.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return new AppItemHolder(root, v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Add buttons and the spacer take no per-position data, so only app rows are bound.
        if (holder.getItemViewType() == 2) {
            AppItemHolder holder1 = (AppItemHolder) holder;
            AppItem item = apps.get(position);
            holder1.appView.setApp(item);

            boolean isSelected = false;
            for (ComponentInfo info:
                 selected) {
                // Both names must match; the loop stops at the first hit, so duplicate entries in
                // selected change nothing.
                if (info.packageName.equals(item.getPackageName()) && info.className.equals(item.getClassName())) {
                    isSelected = true;
                    break;
                }
            }

            holder1.appView.setStatus(isSelected);
        }
    }

    @Override
    public int getItemCount() {
        return 1 + apps.size();
    }

    public class AppItemHolder extends RecyclerView.ViewHolder {
        public LockedAppRowView appView;

        public AppItemHolder(View itemView, LockedAppRowView appView) {
            super(itemView);
            this.appView = appView;
            appView.setOnClickListener(this::onAppClick);
        }

        private void onAppClick(View v) {
            // The layout position indexes apps directly, because add-button rows are entries of
            // the same list.
            listener.onAppClick(getLayoutPosition());
        }
    }

    public class AddButtonHolder extends RecyclerView.ViewHolder {
        public AddButtonHolder(PreviewCardView itemView) {
            super(itemView);
            itemView.setButtonClick(this::onAddClick);
        }

        private void onAddClick(View v) {
            listener.onAddClick();
        }
    }

    public class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
