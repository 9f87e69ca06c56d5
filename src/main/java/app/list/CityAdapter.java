/*
 * Shows contact items in a RecyclerView by name, one CityItemView per row. The constructor hands
 * addCities to ContactsUtils.loadContacts to fill the full and filtered lists. filter rebuilds the
 * filtered list from the full one, and binding, counting and clicks all read the filtered list.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ContactsUtils;

import contact.ContactItem;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    /**
     * Every loaded item; filter reads from it and never changes it.
     */
    public final ArrayList<ContactItem> allCities;
    /**
     * The rows on screen; adapter positions index into this list.
     */
    public final ArrayList<ContactItem> filteredCities;
    public final CityClickListener listener;

    @SuppressLint("NotifyDataSetChanged")
    public CityAdapter(Context context, CityClickListener listener) {
        this.listener = listener;
        allCities = new ArrayList<>();
        filteredCities = new ArrayList<>();
        ContactsUtils.loadContacts(context, this::addCities);
    }

    /**
     * Appends to both lists so an unfiltered view shows the new items at once; an active filter is
     * not reapplied to them.
     */
    private void addCities(ArrayList<ContactItem> cities) {
        allCities.addAll(cities);
        filteredCities.addAll(cities);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityHolder(new CityItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, int position) {
        ContactItem item = filteredCities.get(position);
        // A null or empty name shows the unknown string resource instead of a blank row.
        if (item.getName() == null || item.getName().isEmpty()) {
            holder.cityView.setTextCity(holder.cityView.getContext().getString(R.string.unknown));
        } else {
            holder.cityView.setTextCity(item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return filteredCities.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String query) {
        filteredCities.clear();
        for (ContactItem item : allCities) {
            if (item.getName() != null) {
                // Only the name is lowercased, so the query must already be lowercase to match
                // case-insensitively. An empty query keeps every item whose name is non-null; null
                // names never match.
                if (item.getName().toLowerCase().contains(query)) {
                    filteredCities.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }


    public class CityHolder extends RecyclerView.ViewHolder {
        public CityItemView cityView;

        public CityHolder(View itemView) {
            super(itemView);
            cityView = (CityItemView) itemView;
            cityView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // getLayoutPosition maps the tapped row back to filteredCities, so the listener
            // receives the contact shown there rather than an index.
            listener.onClick(filteredCities.get(getLayoutPosition()));
        }
    }

    public interface CityClickListener {
        void onClick(ContactItem position);
    }
}
