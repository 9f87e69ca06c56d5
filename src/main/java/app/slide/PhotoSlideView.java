/*
 * Shows one photo or video thumbnail as a card that fades in, waits, then slides left and fades
 * out, after which the SlideListener hears onHidden. A tap or the start of a swipe reports the uri
 * through onPhotoSelected and starts the hide at once. The Handler and hideRunnable are shared
 * between showPhoto, which schedules the hide, and the swipe callbacks, which cancel or repost it.
 * setShowEndResult must be called before showPhoto, since the callbacks use the listener without a
 * null check.
 */
package app.slide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import app.folder.FolderSwipeListener;

public class PhotoSlideView extends RelativeLayout {
    private final CardView card;
    private final ImageView photoView;
    private Uri photoUri;
    private final int itemWidth;
    private final int itemHeight;
    private final Handler handler;
    private final ImageView playIcon;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoSlideView(Context context) {
        super(context);
        // Index 0 and 1 are used only as a width-to-height ratio for the card.
        int[] DefaultSmallSizes = PrefsStore.getSmallSizes(context);

        int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
        // At a shorter screen side of 1080 px, itemWidth = 205; a 2:3 ratio would make itemHeight
        // 307.
        itemWidth = minScreenDimension * 19 / 100;
        itemHeight = itemWidth * DefaultSmallSizes[1] / DefaultSmallSizes[0];

        card = new CardView(context);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(minScreenDimension / 60);
        card.setCardElevation(minScreenDimension / 100);
        RelativeLayout layout = new RelativeLayout(context);

        card.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        photoView = new ImageView(context);
        layout.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ic_play);
        playIcon.setColorFilter(Color.WHITE);
        LayoutParams lp = new LayoutParams(itemWidth / 4, itemWidth / 4);
        lp.addRule(CENTER_IN_PARENT);
        layout.addView(playIcon, lp);

        handler = new Handler();
        FolderSwipeListener onSwipeTouchListener = new FolderSwipeListener(context, new FolderSwipeListener.SwipeCallback() {
            @Override
            public void onSwipeStart() {
                // Cancelling then posting makes the hide run once, right away, instead of also at
                // the scheduled time.
                handler.removeCallbacks(hideRunnable);
                handler.post(hideRunnable);
                endListener.onPhotoSelected(photoUri);
            }

            @Override
            public void onDrag(float dx) {
                // While a finger drags, the pending hide is cancelled so the card stays up; only
                // leftward drags move the card.
                handler.removeCallbacks(hideRunnable);
                if (dx < 0) {
                    card.setTranslationX(dx);
                }
            }

            @Override
            public void onSwipeEnd() {
            }

            @Override
            public void onSwipeRight() {
                // Releasing after a swipe in either direction, or cancelling, hides the card from
                // wherever the drag left it.
                handler.post(hideRunnable);
            }

            @Override
            public void onSwipeLeft() {
                onSwipeRight();
            }

            @Override
            public void onCancel() {
                onSwipeRight();
            }

            @Override
            public void onClick() {
                handler.removeCallbacks(hideRunnable);
                handler.post(hideRunnable);
                endListener.onPhotoSelected(photoUri);
            }
        });
        photoView.setOnTouchListener(onSwipeTouchListener);
    }

    // Slides the card out to the left, then tells the listener it is hidden
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
            // The card ends 28% of the shorter screen side to the left, e.g. -302 px at 1080 px,
            // fading to transparent over 350 ms.
            int xEnd = -minScreenDimension * 28 / 100;
            card.animate().alpha(0f).translationX(xEnd).setDuration(350).withEndAction(this::hideEnd).start();
        }

        private void hideEnd() {
            endListener.onHidden();
        }
    };

    public void showPhoto(Uri photo, boolean isSmall, boolean isVideo) {
        // Removing all views first keeps a single card even when showPhoto runs again.
        removeAllViews();
        int w = itemWidth;
        int h = itemHeight;
        // A non-small item swaps the sides, turning the upright card on its side.
        if (!isSmall) {
            w = itemHeight;
            h = itemWidth;
        }
        if (isVideo)
            playIcon.setVisibility(View.VISIBLE);
        else playIcon.setVisibility(View.GONE);
        // The start and bottom margin scale with the card; w = 205 gives 43 px.
        int space = w * 4 / 19;
        LayoutParams lp = new LayoutParams(w, h);
        lp.addRule(CENTER_VERTICAL);
        lp.setMargins(space, 0, 0, space);
        addView(card, lp);

        this.photoUri = photo;

        // Glide crops and rounds the bitmap itself at the card's size; the radius follows
        // itemWidth in both orientations, 43 px when itemWidth = 205.
        int CORNER_RADIUS = itemWidth * 38 / 180;
        RequestOptions requestOptions = new RequestOptions()
                .override(w, h).transform(new CenterCrop(),
                        new RoundedCorners(CORNER_RADIUS));

        com.bumptech.glide.Glide.with(photoView)
                .load(photo)
                .apply(requestOptions)
                .placeholder(R.drawable.bg_place)
                .into(photoView);


        // A previous hide leaves the card transparent and shifted left, so both are reset before
        // the fade-in.
        card.setAlpha(0);
        card.setTranslationX(0);
        card.animate().alpha(1).setDuration(1000).withEndAction(null).start();
        // The delay starts with the one-second fade-in, so the photo stays fully visible for about
        // three seconds.
        handler.postDelayed(hideRunnable, 4000);
    }

    private SlideListener endListener;

    public void setShowEndResult(SlideListener endListener) {
        this.endListener = endListener;
    }

    public interface SlideListener {
        void onPhotoSelected(Uri uri);

        void onHidden();
    }
}
