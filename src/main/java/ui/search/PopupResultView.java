/*
 * Shows a floating card that lists phone numbers, growing out of a given screen point and
 * shrinking away when tapped. showItems rebuilds the card's rows for each call and animates it in,
 * with a scroll view once there are five or more numbers. hidePopup animates the card out and
 * then, after a short delay, calls the DismissListener so the owner can detach this view. The
 * MyApp reference set through setMyApp is handed to every row when it is bound, so it must be set
 * before showItems.
 */
package ui.search;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

import app.contact.PhoneNumberRow;
import phone.PhoneNumber;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

public class PopupResultView extends RelativeLayout  {

    public final CardView card;
    public MyApp app;
    /**
     * Receives the dismiss notice once the hide animation and its delay finish; notifyDismissed
     * calls it without a null check.
     */
    public DismissListener listener;

    public void setMyApp(MyApp myApp) {
        this.app = myApp;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Despite its name, this only stores the dismiss listener.
     */
    public void setShowPhoneResult(DismissListener listener) {
        this.listener = listener;
    }

    public PopupResultView(Context context) {
        super(context);

        int w = getResources().getDisplayMetrics().widthPixels;
        // Shared by the card's corner radius, elevation and outer margins; at 1080 px wide this is
        // 1080*63/1800 = 37 px.
        int margin = w * 63 / 1800;
        card = new CardView(context);
        card.setCardBackgroundColor(Color.parseColor("#474747"));
        card.setRadius(margin);
        card.setCardElevation(margin);

        // The card starts fully shrunk and transparent so the first showItems animation has
        // something to grow from.
        card.setScaleX(0f);
        card.setScaleY(0f);
        card.setAlpha(0f);

        // About two thirds of the screen width, for example 720 px on a 1080 px screen.
        LayoutParams cardParams = new LayoutParams(
                (int) (w * 66.7f / 100),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        cardParams.setMargins(margin, margin, margin, margin);
        addView(card, cardParams);

        // Tapping anywhere on this view dismisses the popup
        setOnClickListener(this::onCardClick);
    }

    public final void addDivider(LinearLayout parent) {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        // Dividers are exactly 1 px tall, which is why showItems adds one pixel per gap when it
        // works out the list height.
        parent.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    private void scheduleDismiss() {
        // The dismiss callback fires 100 ms after the shrink animation ends.
        new Handler().postDelayed(this::notifyDismissed, 100);
    }

    private void notifyDismissed() {
        listener.onDismiss();
    }

    public void hidePopup() {
        card.animate()
                .alpha(0)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::scheduleDismiss)
                .start();
    }

    /**
     * Old rows are cleared first, so each call shows only the given numbers.
     */
    public void showItems(int x, int y, ArrayList<PhoneNumber> items) {
        card.removeAllViews();

        int w = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px wide each row is 174 px tall.
        int itemHeight = (int) (w * 16.2f / 100);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int height;
        if (items.size() < 5) {
            // Rows plus one 1 px divider per gap: three numbers give 3*174 + 2 = 524 px.
            height = items.size() * itemHeight + items.size() - 1;
            card.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Five or more numbers are capped at four rows plus three dividers (699 px at 1080 px
            // wide) and the rest scroll.
            height = itemHeight * 4 + 3;
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setVerticalScrollBarEnabled(false);
            card.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            scrollView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        }
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) addDivider(content);
            PhoneNumberRow row = new PhoneNumberRow(this.getContext());
            row.bind(items.get(i), app);
            content.addView(row, MATCH_PARENT, itemHeight);
        }
        int cw = w*53/100;
        int ch = height + w/23;
        // Shifting by the pivot distances puts the card's pivot at (x + margin, y + margin) in
        // this view, so the card grows out of the given point; with 3 rows at 1080 px, cw = 572
        // and ch = 524 + 46 = 570.
        card.setTranslationX(x - cw);
        card.setTranslationY(y - ch);
        card.setPivotX(cw);
        card.setPivotY(ch);
        // Animate show
        card.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    private void onCardClick(View v) {
        hidePopup();
    }
}
