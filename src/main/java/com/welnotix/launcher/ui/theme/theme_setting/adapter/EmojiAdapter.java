/*
 * Shows a list of Emoji objects as text cells and passes the tapped emoji's text to an
 * OnEmojiSelectedListener. Each holder wraps one EmojiItemView, onBindViewHolder writes the emoji
 * text into its label, and the click handler looks the emoji up again by layout position in the
 * same shared list.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.emoji.Emoji;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(String emoji);
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        public final EmojiItemView emojiView;

        public EmojiViewHolder(EmojiItemView v) {
            super(v);
            emojiView = v;

            v.setOnClickListener(this::onEmojiClicked);
        }

        /**
         * getLayoutPosition matches the row as currently drawn; the emoji's text, not the Emoji
         * object, is passed on.
         */
        private void onEmojiClicked(View v) {
            listener.onEmojiSelected(emojis.get(getLayoutPosition()).getText());
        }
    }

    public class EmojiItemView extends LinearLayout {

        public final TextView label;

        public EmojiItemView(Context context) {
            super(context);

            setOrientation(VERTICAL);
            setBackgroundResource(R.drawable.sel_item_emoji);

            // Sizes scale from the smaller screen side: with minScreen 1080 each cell is 154 px
            // wide and 154 * 4 / 5 = 123 px tall, and the text is 81 px, set in raw pixels so it
            // follows the same scale.
            int minScreen = LauncherUtils.getMinScreenDimension(context);
            int mwd = minScreen / 7;

            label = new TextView(context);
            label.setTextColor(Color.BLACK);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, minScreen * 7.5f / 100);
            addView(label, mwd, mwd * 4 / 5);
        }

        public void setEmoji(String emoji) {
            label.setText(emoji);
        }
    }

    /**
     * Stored by reference, so it must stay in step with the adapter's notify calls.
     */
    public final ArrayList<Emoji> emojis;
    public final OnEmojiSelectedListener listener;

    public EmojiAdapter(ArrayList<Emoji> emojis, OnEmojiSelectedListener listener) {
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        holder.emojiView.setEmoji(emojis.get(position).getText());
    }

    @Override
    public @NonNull
    EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(new EmojiItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }
}
