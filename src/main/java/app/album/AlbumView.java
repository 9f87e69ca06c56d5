/*
 * Draws one album as a raised card: a cropped cover image, a darkened check overlay, and below
 * them a name, a photo count and a trailing delete icon. bindAlbum is the entry point for a row:
 * it fills the content through setAlbum, then shows the overlay only for the album whose id equals
 * the given default id. The icon gets no click handling here; callers reach it through
 * getImPremium. Sizes follow the same screen-width arithmetic as AddAlbumView.
 */
package app.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.model5.Album;

public class AlbumView extends LinearLayout {
    private final TextM title;
    private final ImageView cover;

    private final TextM count;
    private final ImageView selectedMask;
    private final ImageView im_premium;

    /**
     * The annotation silences lint about the literal ids passed to setId below.
     */
    @SuppressLint("ResourceType")
    public AlbumView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        int w = getResources().getDisplayMetrics().widthPixels;
        int space = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView cardView = new CardView(context);
        cardView.setCardElevation(w * 1.1f / 100);
        cardView.setRadius(w * 2.5f / 100);
        LayoutParams cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardLayoutParams.setMargins(space, space * 2, space, space);
        addView(cardView, cardLayoutParams);
        RelativeLayout dataLayout = new RelativeLayout(context);

        cardView.addView(dataLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int imageWidth = (w - 6 * space) / 2;
        int imageHeight = imageWidth * 483 / 400;
        cover = new ImageView(context);
        // A fixed id lets the RelativeLayout rules below anchor the overlay and the text row to
        // the cover.
        cover.setId(122);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dataLayout.addView(cover, LayoutParams.MATCH_PARENT, imageHeight);

        // Large padding shrinks the check icon inside the overlay; on a 1080 px screen each side
        // gets 180 px.
        int padding = w / 6;
        selectedMask = new ImageView(context);
        selectedMask.setBackgroundColor(Color.parseColor("#80000000"));
        selectedMask.setImageResource(R.drawable.ic_choose_price);
        selectedMask.setPadding(padding, padding, padding, padding);
        selectedMask.setVisibility(GONE);
        // Matching the parent and aligning all four edges to the cover makes the overlay span
        // exactly the image, not the text row.
        RelativeLayout.LayoutParams itemSelectedLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemSelectedLayoutParams.addRule(RelativeLayout.ALIGN_TOP, cover.getId());
        itemSelectedLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, cover.getId());
        itemSelectedLayoutParams.addRule(RelativeLayout.ALIGN_START, cover.getId());
        itemSelectedLayoutParams.addRule(RelativeLayout.ALIGN_END, cover.getId());
        dataLayout.addView(selectedMask, itemSelectedLayoutParams);

        LinearLayout layout = new LinearLayout(context);
        layout.setId(123);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, cover.getId());
        dataLayout.addView(layout, layoutParams);

        LinearLayout dataTitleLayout = new LinearLayout(context);
        dataTitleLayout.setOrientation(VERTICAL);
        dataTitleLayout.setPadding(space * 3 / 2, space, space, space);
        // Zero width with weight 1 lets the text column take only what the icon leaves, so a long
        // name is ellipsized instead of pushing the icon out.
        layout.addView(dataTitleLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        title = new TextM(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.7f / 100);
        title.setSingleLine();
        title.setTextColor(Color.BLACK);
        title.setEllipsize(TextUtils.TruncateAt.END);
        dataTitleLayout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        count = new TextM(context);
        count.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        count.setSingleLine();
        count.setTextColor(Color.parseColor("#aaaaaa"));
        dataTitleLayout.addView(count, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int imPremiumPadding = w * 2 / 100;
        im_premium = new ImageView(context);
        im_premium.setPadding(imPremiumPadding, imPremiumPadding, imPremiumPadding, imPremiumPadding);
        im_premium.setImageResource(R.drawable.ic_delete_item_theme);
        // The icon is a square a tenth of screen width with 2% padding, e.g. 108 px with 21 px
        // padding at 1080 px.
        LayoutParams premiumLayoutParams = new LayoutParams(w / 10, w / 10);
        premiumLayoutParams.setMargins(space, 0, 0, 0);
        layout.addView(im_premium, premiumLayoutParams);

    }

    public void bindAlbum(Album album, long defaultAlbumId) {
        setAlbum(album);
        // Both branches set visibility, so a view rebound from the default album to another one
        // drops a stale overlay.
        if (album.getId() == defaultAlbumId) {
            selectedMask.setVisibility(VISIBLE);
        } else {
            selectedMask.setVisibility(GONE);
        }
    }

    public void setAlbum(Album album) {
        if (album.getImages().size() == 0) {
            // Clearing first cancels any load still pending for this view, so a cover from an
            // earlier album cannot replace the placeholder.
            com.bumptech.glide.Glide.with(getContext()).clear(cover);
            cover.setImageResource(R.drawable.im_place_wallpaper);
        } else {
            // Only the first image is loaded as the cover; the placeholder shows until it arrives.
            com.bumptech.glide.Glide.with(getContext())
                    .load(album.getImages().get(0))
                    .placeholder(R.drawable.im_place_wallpaper)
                    .into(cover);
        }
        title.setText(album.getName());
        // The count is the list size with a fixed suffix, e.g. three images give "3 photos".
        String text = album.getImages().size() + " photos";
        count.setText(text);
    }

    public ImageView getImPremium() {
        return im_premium;
    }

}
