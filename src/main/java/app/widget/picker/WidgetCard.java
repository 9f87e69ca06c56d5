/*
 * Places one card of a three-slot horizontal carousel and gives it a slow idle tilt. A card's
 * offset is (slot - pageIndex) times spacing, so the card whose slot equals the current page sits
 * centered and the others lie one spacing away per slot of difference; moveToPage animates to that
 * offset, and setDragOffset shifts it live during a drag.
 */
package app.widget.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public class WidgetCard {
    public final CardView card;
    public int pageIndex;
    public final int slot;
    public final AnimatorSet tiltAnimator;
    public final float spacing;
    public final float screenWidth;

    public WidgetCard(CardView card, int slot, int startPageIndex, int width) {
        this.card = card;
        this.pageIndex = startPageIndex;
        this.slot = slot;

        screenWidth = card.getResources().getDisplayMetrics().widthPixels;
        // Half the screen plus half the card width, less a twenty-fifth of the screen, with
        // width/2 in integer division; for a 1080 px screen and an 842 px card this is 540 + 421 -
        // 43.2 = 917.8 px.
        spacing = (screenWidth / 2) + (width / 2) - (screenWidth / 25);

        // Đặt vị trí ban đầu
        card.setTranslationX((slot - pageIndex) * spacing);

        ObjectAnimator tiltX = ObjectAnimator.ofFloat(card, "rotationX", -3.6f, 3.6f);
        tiltX.setDuration(7000);
        tiltX.setRepeatCount(ValueAnimator.INFINITE);
        tiltX.setRepeatMode(ValueAnimator.REVERSE);
        tiltX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator tiltY = ObjectAnimator.ofFloat(card, "rotationY", -2f, 2f);
        tiltY.setDuration(7000);
        tiltY.setRepeatCount(ValueAnimator.INFINITE);
        tiltY.setRepeatMode(ValueAnimator.REVERSE);
        tiltY.setInterpolator(new AccelerateDecelerateInterpolator());

        tiltAnimator = new AnimatorSet();
        tiltAnimator.playTogether(tiltX, tiltY);
        startTilt();
    }

    // Di chuyển card về vị trí theo currentPage
    public void moveToPage(int currentPage) {
        pageIndex = currentPage;
        card.animate()
                .translationX((slot - pageIndex) * spacing)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();
    }

    public void startTilt() {
        // The guard keeps a repeat call, such as the panel's onOpened after this constructor, from
        // restarting the tilt cycle.
        if (!tiltAnimator.isStarted()) tiltAnimator.start();
    }

    public CardView getCard() {
        return card;
    }

    public void setDragOffset(float distance) {
        // A drag of one full screen width shifts the card by one spacing, so 540 px on a 1080 px
        // screen moves it half a spacing; pageIndex is unchanged, so moveToPage later snaps back
        // from here.
        float translationX = (slot - pageIndex) * spacing + distance / screenWidth * spacing;
        card.setTranslationX(translationX);
    }

    public void stopTilt() {
        tiltAnimator.cancel();
    }
}
