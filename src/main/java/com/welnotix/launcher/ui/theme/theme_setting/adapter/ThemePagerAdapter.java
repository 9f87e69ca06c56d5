/*
 * Provides seven pages of emoji grids for a pager-style RecyclerView. Each page holder owns its
 * own list and EmojiAdapter in a seven-column vertical grid, and every page shares the one
 * selection listener passed in here. Binding picks the emoji set from the position and copies it
 * into that holder's list, so a recycled page simply swaps its contents.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import app.emoji.Emoji;
import app.emoji.FoodEmojis;
import emoji.NatureEmojis;
import app.emoji.ObjectEmojis;
import emoji.PeopleEmojis;
import app.emoji.PlaceEmojis;
import emoji.SmileyEmojis;
import emoji.SymbolEmojis;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemePagerAdapter extends RecyclerView.Adapter<ThemePagerAdapter.ThemePageViewHolder> {
    public final EmojiAdapter.OnEmojiSelectedListener listener;

    public ThemePagerAdapter(EmojiAdapter.OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThemePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemePageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemePageViewHolder holder, int position) {
        // Position order is 0 smileys, 1 people, 2 food, 3 nature, 4 places and 5 objects; 6 and
        // any other value fall to the default and show symbols.
        switch (position) {
            case 1:
                holder.setItems(PeopleEmojis.emojis);
                break;
            case 2:
                holder.setItems(FoodEmojis.foods);
                break;
            case 3:
                holder.setItems(NatureEmojis.emojis);
                break;
            case 4:
                holder.setItems(PlaceEmojis.places);
                break;
            case 5:
                holder.setItems(ObjectEmojis.objects);
                break;
            case 0:
                holder.setItems(SmileyEmojis.emojis);
                break;
            default:
                holder.setItems(SymbolEmojis.emojis);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at seven to match the six numbered cases plus the default.
        return 7;
    }

    public class ThemePageViewHolder extends RecyclerView.ViewHolder {
        public final ArrayList<Emoji> items;
        public final EmojiAdapter pageAdapter;

        public ThemePageViewHolder(View view) {
            super(view);

            items = new ArrayList<>();

            // setItems relies on this adapter reading the same items list, so a page's contents
            // change without creating a new adapter.
            pageAdapter = new EmojiAdapter(items, listener);

            RecyclerView rv = view.findViewById(R.id.rv);

            rv.setAdapter(pageAdapter);
            rv.setLayoutManager(new GridLayoutManager(view.getContext(), 7, GridLayoutManager.VERTICAL, false));
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setItems(Emoji[] list) {
            // Clearing first means the list holds only one set; the full refresh is needed because
            // the size and every entry can change.
            items.clear();
            items.addAll(Arrays.asList(list));

            pageAdapter.notifyDataSetChanged();
        }
    }
}
