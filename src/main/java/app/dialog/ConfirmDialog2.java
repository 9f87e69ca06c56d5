/*
 * Builds a two-button confirmation card entirely in code. The card holds a marquee title, a
 * centered message, a hairline divider, and a row with a cancel button and a confirm button
 * labelled with confirmText. Both buttons go through onClick, which tells them apart by view id.
 * Only the confirm id reaches the callback, and every tap closes the dialog. Every size is a
 * percentage of the screen width in pixels, so the card scales with the display.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class ConfirmDialog2 extends ImmersiveDialog {

    /**
     * Called only when the confirm button is tapped; it is not null-checked, so a null here fails
     * on that tap.
     */
    public final AgreeCallback callback;
    public final String title;
    public final String message;
    public final String confirmText;

    public ConfirmDialog2(@NonNull Context context, String title, String message, String confirmText, AgreeCallback callback) {
        super(context);
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }

    /**
     * Returns a bare translucent-black view whose thickness comes from the caller's layout params:
     * 1 px tall across the card, or 1 px wide between the buttons.
     */
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    @SuppressLint("ResourceType")
    private void onClick(View v) {
        // Id 123 is the confirm button set in onCreate; the cancel button (124) falls through, and
        // both paths close the dialog after any callback has run.
        if (v.getId() == 123) {
            callback.onAgree();
        }
        cancel();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Worked example: a 1080 px wide screen gives a card 777 px wide (72 percent, truncated),
        // a spacing unit of 43 px and a title size of 46.44 px.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(layout, (screenWidth * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        int screenXodp = screenWidth / 25;
        layout.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        TextView titleView = new TextB(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 4.3f) / 100);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title margins use the spacing unit: with 43 px, the top margin is 57 and the bottom 7,
        // keeping the title close to the message below.
        contentLayout.setMargins(screenXodp, (screenXodp * 4) / 3, screenXodp, screenXodp / 6);
        layout.addView(titleView, contentLayout);
        titleView.setText(title);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee text scrolls only while the view is selected, so a long title needs this to
        // move.
        titleView.setSelected(true);

        TextView contentView = new TextM(getContext());
        contentView.setText(message);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setTextColor(Color.BLACK);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.3f) / 100);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(screenXodp, 0, screenXodp, (screenXodp * 4) / 3);
        layout.addView(contentView, contentParams);

        layout.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout bannerLayout = new LinearLayout(getContext());
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Button row height is 11.5 percent of screen width, 124 px on a 1080 px screen.
        layout.addView(bannerLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) ((screenWidth * 11.5f) / 100));
        TextView textView = new TextM(getContext());
        textView.setId(124);
        textView.setTextColor(Color.parseColor("#3478f6"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 4.3f) / 100);
        textView.setText(R.string.cancel);
        textView.setOnClickListener(v -> onClick(v));
        textView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 on both buttons splits the row evenly around the 1 px divider.
        bannerLayout.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bannerLayout.addView(createDivider(), 1, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView1 = new TextB(getContext());
        textView1.setId(123);
        textView1.setTextColor(Color.parseColor("#ea4e3d"));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 4.3f) / 100);
        textView1.setText(confirmText);
        textView1.setOnClickListener(v -> onClick(v));
        textView1.setGravity(Gravity.CENTER);
        bannerLayout.addView(textView1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
