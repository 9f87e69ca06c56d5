/*
 * Shows one photo tile in a rounded card with a remove button over its top end corner, or an add
 * icon with the button hidden. Taps on the photo and on the button go to the listener set through
 * setItemPhotoResult, which must be set before the first tap; both calls pass position 0.
 */
package app.album;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;

public class PhotoItemView extends RelativeLayout {
    private final ImageView photo;
    private final ImageView removeBtn;
    private ItemPhotoListener listener;

    public PhotoItemView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        int space = w / 50;
        // Three tiles fit across with eight gaps of w/50; at 1080 px, space = 21 and width = 304,
        // so the card is 304 by 456 px.
        int width = (w - 8 * space) / 3;

        LinearLayout layout = new LinearLayout(context);
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        CardView cardView = new CardView(context);
        cardView.setCardElevation(space);
        cardView.setRadius(space * 2 / 3);
        LinearLayout.LayoutParams cardViewLayoutParams = new LinearLayout.LayoutParams(width, width * 3 / 2);
        cardViewLayoutParams.setMargins(space, space, space, space);

        layout.addView(cardView, cardViewLayoutParams);

        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setOnClickListener(this::onPhotoClick);
        cardView.addView(photo, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        removeBtn = new ImageView(context);
        removeBtn.setOnClickListener(this::onRemoveClick);
        removeBtn.setImageResource(R.drawable.ic_remove_app_hide);
        // Added after the card's layout, the button draws over it; aligned to the parent end with
        // no vertical rule, it sits at the top end corner, a square 5/16 of the tile width.
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(width * 5 / 16, width * 5 / 16);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(removeBtn, iconLayoutParams);

    }

    public void resetToAdd() {
        removeBtn.setVisibility(GONE);
        // Clearing cancels a pending photo load so it cannot overwrite the add icon.
        com.bumptech.glide.Glide.with(getContext()).clear(photo);
        photo.setImageResource(R.drawable.ic_add_theme_custom);
    }

    public void setPhoto(String path) {
        removeBtn.setVisibility(VISIBLE);
        com.bumptech.glide.Glide.with(getContext()).load(path).into(photo);
    }

    private void onPhotoClick(View view) {
        listener.onPhotoClick(0);
    }

    private void onRemoveClick(View view) {
        listener.onRemoveClick(0);
    }

    public void setItemPhotoResult(ItemPhotoListener listener) {
        this.listener = listener;
    }
}
