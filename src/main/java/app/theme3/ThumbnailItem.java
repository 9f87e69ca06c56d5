/*
 * Shows an app as a square card holding its icon above its one-line label, with the icon passed
 * through a mask transformation chosen by the mask string. bind sets the label and then chooses
 * between a custom icon file and the app's own icon. loadThumbnail loads the app's own icon and
 * shows a fixed fallback drawable if that load throws IllegalArgumentException.
 */
package app.theme3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.launcher.model.AppItem;
import app.transform.PreviewMaskTransformation;

public class ThumbnailItem extends LinearLayout {
    public final ImageView thumbnail;
    public final TextM titleView;

    public ThumbnailItem(Context context) {
        super(context);

        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = (width/50);

        // The icon side is width/5.5 and the card is 1.5 times that, e.g. a 196 px icon in a 294
        // px card at 1080 px.
        int iconSize = (int) (width/5.5f);
        CardView cardView = new CardView(context);
        cardView.setCardBackgroundColor(Color.parseColor("#f7f7f7"));
        cardView.setRadius((width*3f)/100);
        cardView.setCardElevation((width*1f)/100);
        LayoutParams lp = new LayoutParams(iconSize*3/2, iconSize*3/2);
        lp.setMargins(padding, padding, padding, padding);

        addView(cardView, lp);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.setGravity(Gravity.CENTER);
        cardView.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        thumbnail = new ImageView(context);
        // Padding inside the icon box draws the icon a fiftieth of the width smaller on each side
        // than iconSize.
        thumbnail.setPadding(padding, padding, padding, padding);
        layout.addView(thumbnail, iconSize, iconSize);

        titleView = new TextM(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.2f*width)/100);
        layout.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void bind(AppItem item, String mask) {
        titleView.setText(item.getLabel());

        // A custom icon file is preferred when the item has a non-empty path. Without one, if the
        // file cannot be decoded, or if loading throws IllegalArgumentException, the item's own
        // icon is used.
        if (item.getPathIcon() != null && !item.getPathIcon().isEmpty()) {
            try {
                // The file is decoded here on the calling thread, and the resulting Bitmap, not
                // the path, is handed to Glide.
                Bitmap customIcon = BitmapFactory.decodeFile(item.getPathIcon());
                if (customIcon == null) {
                    loadThumbnail(item, mask);
                    return;
                }
                // The same mask string drives the transformation for both the custom and the app's
                // own icon, so both kinds look alike.
                PreviewMaskTransformation previewMaskTransformation = new PreviewMaskTransformation(getContext(), mask);

                Glide.with(getContext())
                        .load(customIcon)
                        .transform(previewMaskTransformation)
                        .into(thumbnail);
            } catch (IllegalArgumentException e) {
                loadThumbnail(item, mask);
            }
        } else {
            loadThumbnail(item, mask);
        }
    }

    public final void loadThumbnail(AppItem item, String mask) {
        try {
            Glide.with(getContext())
                    .load(item.getIcon())
                    .transform(new PreviewMaskTransformation(getContext(), mask))
                    .into(thumbnail);
        } catch (IllegalArgumentException e) {

            // A load that throws IllegalArgumentException leaves the thumbnail showing the
            // icon_null drawable.
            thumbnail.setImageResource(R.drawable.icon_null);
        }
    }
}
