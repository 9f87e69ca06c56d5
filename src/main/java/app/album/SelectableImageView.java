/*
 * Shows a square, rounded thumbnail for a three-column grid and marks it with a check when its
 * path is in the given selection list. bindWithSelection sets the mark first, then starts the
 * image load.
 */
package app.album;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;

import java.util.ArrayList;

public class SelectableImageView extends RelativeLayout {
    private final ImageView image;
    private final View selectedMark;

    public SelectableImageView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        int space = w / 25;
        // With space = w/25, three tiles and four gaps fill the width; at 1080 px, space = 43 and
        // each image is 302 px square, inside 21 px padding.
        int width = (w - 4 * space) / 3;

        int p = space / 2;

        setPadding(p, p, p, p);
        CardView cardView = new CardView(context);
        cardView.setCardElevation(0);
        cardView.setRadius(space);
        addView(cardView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        cardView.addView(relativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(image, width, width);

        selectedMark = new View(context);
        selectedMark.setBackgroundResource(R.drawable.ic_choose_price);
        selectedMark.setVisibility(GONE);
        RelativeLayout.LayoutParams markLayoutParams = new RelativeLayout.LayoutParams(space * 3 / 2, space * 3 / 2);
        int padding = space / 3;
        markLayoutParams.setMargins(padding, padding, padding, padding);
        markLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.addView(selectedMark, markLayoutParams);
    }

    public void bindWithSelection(String path, ArrayList<String> selectedPaths) {
        boolean isSelected = false;
        // Linear scan with exact string equality, so the same file under a differently written
        // path is not marked.
        for (String item : selectedPaths) {
            if (item.equals(path)) {
                isSelected = true;
                break;
            }
        }
        // Both branches set visibility, so a reused tile drops a stale mark.
        if (isSelected) {
            selectedMark.setVisibility(VISIBLE);
        } else {
            selectedMark.setVisibility(GONE);
        }

        // Any exception from starting the load is dropped, leaving the mark updated and the old
        // image in place.
        try {
            com.bumptech.glide.Glide.with(getContext())
                    .load(path).placeholder(R.drawable.im_place_wallpaper).into(image);
        } catch (Exception e) {
        }
    }
}
