/*
 * Lists apps as switch rows, marking as on each app whose package name appears in selectedKeys,
 * and adds one extra empty row at the end. Each row is a RelativeLayout built in code that holds a
 * SwitchItemView with a thin divider below it. When a switch changes, the holder reports the row
 * position and the new state to SelectListener. The adapter never edits selectedKeys, so the
 * listener has to update that list for later binds to reflect the change.
 */
package app.adapter.select;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.model.AppItem;
import app.widget.SwitchItemView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolder> {
    public final ArrayList<AppItem> items;
    public final SelectListener listener;
    /**
     * Package names of the apps shown as on, compared with equals.
     */
    public final ArrayList<String> selectedKeys;

    public interface SelectListener {
        void onSelectChanged(int position, boolean checked);
    }

    public SelectAdapter(ArrayList<AppItem> items, ArrayList<String> selectedKeys, SelectListener selectListener) {
        this.items = items;
        this.listener = selectListener;
        this.selectedKeys = selectedKeys;
    }

    @NonNull
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SelectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectHolder(new RelativeLayout(viewGroup.getContext()));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull SelectHolder selectHolder, int position) {
        AppItem appItem;
        // The extra last row is bound empty
        if (position >= this.items.size()) {
            selectHolder.checkableView.bind(null, false);
            return;
        }
        appItem = this.items.get(position);
        boolean selected = false;
        // A linear scan on each bind; a duplicate key changes nothing because the loop stops at
        // the first match.
        Iterator<String> it = this.selectedKeys.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().equals(appItem.getPackageName())) {
                selected = true;
                break;
            }
        }
        selectHolder.checkableView.bind(appItem, selected);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The +1 is the empty last row bound in onBindViewHolder.
        return this.items.size() + 1;
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
        public SwitchItemView checkableView;

        @SuppressLint({"ResourceType"})
        public SelectHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            SwitchItemView switchItemView = new SwitchItemView(relativeLayout.getContext());
            this.checkableView = switchItemView;
            // A fixed id gives the divider's BELOW rule a view to refer to; without an id the rule
            // could not position the divider.
            switchItemView.setId(11111);
            relativeLayout.addView(this.checkableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View divider = new View(relativeLayout.getContext());
            divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            // Height is 2 raw pixels, not scaled for density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            // The left inset is 18% of the smaller screen side; for example, 1080 * 18 / 100 = 194
            // px with integer division.
            layoutParams.setMargins((LauncherUtils.getMinScreenDimension(relativeLayout.getContext()) * 18) / 100, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.BELOW, this.checkableView.getId());
            relativeLayout.addView(divider, layoutParams);
            this.checkableView.setStatusResult(checked -> onStatusChanged(checked));
        }

        private void onStatusChanged(boolean checked) {
            // Also fires for the empty last row, whose position equals items.size(), if its switch
            // changes.
            SelectAdapter.this.listener.onSelectChanged(getLayoutPosition(), checked);
        }
    }
}
