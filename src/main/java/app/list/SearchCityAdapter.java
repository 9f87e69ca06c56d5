/*
 * Lists time-zone entries as "short name, country name" rows, reusing CityItemView. addItems fills
 * both the full and filtered lists, and filter rebuilds the filtered list from the full one.
 * Binding, counting and clicks all read the filtered list.
 */
package app.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.timezone.CountryTimezone;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.SearchItemHolder> {
    public final ArrayList<CountryTimezone> allItems;
    /**
     * The rows on screen; adapter positions index into this list.
     */
    public final ArrayList<CountryTimezone> filteredItems;
    public final SearchClickListener listener;

    public SearchCityAdapter(SearchClickListener listener) {
        this.listener = listener;
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchItemHolder(new CityItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchItemHolder holder, int position) {
        CountryTimezone item = filteredItems.get(position);
        holder.view.setTextCity(item.shortName + ", " + item.countryName);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filter(String query) {
        filteredItems.clear();
        for (CountryTimezone item : allItems) {
            // An item is kept if any of four fields contains the query. Only the fields are
            // lowercased, so the query must be lowercase to match case-insensitively, and each
            // field is dereferenced, so all four must be non-null.
            if (item.countryName.toLowerCase().contains(query)
                    || item.name.toLowerCase().contains(query)
                    || item.alpha3Code.toLowerCase().contains(query)
                    || item.shortName.toLowerCase().contains(query)
            ) {
                filteredItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addItems(ArrayList<CountryTimezone> items) {
        // Adds to both lists without reapplying the current filter, so new items appear even if
        // they do not match the last query.
        allItems.addAll(items);
        filteredItems.addAll(items);
        notifyDataSetChanged();
    }

    public class SearchItemHolder extends RecyclerView.ViewHolder {
        public CityItemView view;

        public SearchItemHolder(View itemView) {
            super(itemView);
            view = (CityItemView) itemView;
            view.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            // Resolves the tapped row through filteredItems, so the listener gets the entry on
            // screen even after filtering.
            listener.onClick(filteredItems.get(getLayoutPosition()));
        }
    }

    public interface SearchClickListener {
        void onClick(CountryTimezone item);
    }
}
