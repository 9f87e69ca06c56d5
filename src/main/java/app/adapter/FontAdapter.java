/*
 * Lists the font files found in the app's "fonts" asset folder, draws the same title text in each
 * font, and reports the tapped font's file name; an asset listing error leaves the list empty.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;

import java.io.IOException;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public interface OnFontSelectedListener {
        void onFontSelected(String font);
    }

    public String[] fonts;
    public final String title;
    public final OnFontSelectedListener listener;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontView;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);

            fontView = itemView.findViewById(R.id.tv_font);
            // The title is set once per holder; only the typeface changes on bind.
            fontView.setText(title);
            fontView.setOnClickListener(v -> onFontClick(v));
        }

        private void onFontClick(View v) {
            // Reports the bare file name, without the "fonts/" prefix used when loading it.
            listener.onFontSelected(fonts[getLayoutPosition()]);
        }
    }

    public FontAdapter(Context context, String title, OnFontSelectedListener listener) {
        this.listener = listener;
        this.title = title;
        try {
            this.fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            // An empty array keeps getItemCount at zero.
            this.fonts = new String[]{};
        }
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fonts, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        // A new Typeface is created from the asset on every bind.
        holder.fontView.setTypeface(Typeface.createFromAsset(holder.fontView.getContext().getAssets(), "fonts/" + fonts[position]));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
