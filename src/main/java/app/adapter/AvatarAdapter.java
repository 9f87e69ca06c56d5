/*
 * Lists avatar images from an "Avatar" folder under the app's external data dir in a five-column
 * grid and reports the user's pick. Adapter position 0 is an add tile that reports null. Every
 * later position p shows avatarPaths[p - 1], whose first entry is an empty-string slot drawn as a
 * bundled asset image, followed by the folder's files. Cells are sized from the screen width when
 * holders are created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.io.File;
import java.util.ArrayList;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {
    public interface OnAvatarSelectedListener {
        void onAvatarSelected(String path);
    }

    /**
     * After loadAvatars, index 0 is the empty-string default slot and file paths follow in
     * listFiles order.
     */
    public final ArrayList<String> avatarPaths = new ArrayList<>();
    public final OnAvatarSelectedListener listener;

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView itemView;

        public AvatarViewHolder(View view) {
            super(view);
            this.itemView = view.findViewById(R.id.im_avatar);
            CardView cardView = view.findViewById(R.id.cv);

            int margin = (int) view.getResources().getDimension(R.dimen.pa_rv);
            int width = view.getResources().getDisplayMetrics().widthPixels;
            int spanCount = 5;
            // Five cells per row minus a margin on each side; for example, a 1080 px wide screen
            // with a 16 px margin gives 216 - 32 = 184 px squares.
            int imgSize = width / spanCount - margin * 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);

            itemView.setOnClickListener(v -> onAvatarClick(v));
        }

        private void onAvatarClick(View v) {
            int position = getLayoutPosition();
            if (position == 0) {
                // null signals the add tile, not a chosen avatar.
                listener.onAvatarSelected(null);
            } else {
                // Position 1 hands back "" for the default slot; later positions hand back real
                // file paths.
                listener.onAvatarSelected(avatarPaths.get(position - 1));
            }
        }
    }

    public AvatarAdapter(Context context, OnAvatarSelectedListener listener) {
        this.listener = listener;
        loadAvatars(context);
    }

    public final void loadAvatars(Context context) {
        if (avatarPaths.size() > 0) {
            avatarPaths.clear();
        }

        File dir = new File(LauncherUtils.getExternalDataDir(context) + "/Avatar");
        // A missing folder is created and left empty, so only the default slot is listed.
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    avatarPaths.add(f.getPath());
                }
            }
        }
        // Inserted after the files so the default slot lands first whatever the folder held.
        avatarPaths.add(0, "");
    }

    public void addAvatar(String path) {
        this.avatarPaths.add(path);
        // The new path sits at list index size - 1, which is adapter position size because of the
        // add tile.
        notifyItemInserted(avatarPaths.size());
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setImageResource(R.drawable.ic_add_avatar);
        } else {
            String path = avatarPaths.get(position - 1);
            // The empty-string slot shows the bundled phone image instead of loading a file.
            if (path.isEmpty()) {
                holder.itemView.setImageBitmap(LauncherUtils.loadAssetBitmap(holder.itemView.getContext(), "image/im_phone.png"));
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(avatarPaths.get(position - 1))
                        .into(holder.itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile at position 0.
        return avatarPaths.size() + 1;
    }
}
