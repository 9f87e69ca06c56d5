/*
 * Shows a panel for choosing the floating button's look, with a four-column grid of preset styles
 * from ColorAdapter, a gallery button and a cancel button. A tapped preset goes to saveChoice,
 * which writes it to PrefsStore, calls the GalleryListener's onCancel and closes the dialog. The
 * gallery button calls onGallery before closing, while the cancel button only closes.
 */
package app.ui.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import adapter.ColorAdapter;

/**
 * Dialog chọn ảnh nút nổi từ bộ sưu tập hoặc kiểu có sẵn
 */
public class ImagePickDialog extends Dialog {

    public final GalleryListener callback;

    public ImagePickDialog(@NonNull Context context, GalleryListener callback) {
        super(context);
        // Turns off the title bar and makes the window background transparent, so only the rounded
        // container drawn in onCreate is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close it; only a grid choice or one of the two
        // buttons does.
        setCancelable(false);
        this.callback = callback;
    }

    /**
     * Positions 0 and 1 clear any custom value and store the circle flag as false or true. Any
     * later position stores the adapter's color string as the custom value and leaves the circle
     * flag unchanged. For example, position 5 stores its color string and nothing else.
     */
    private void saveChoice(int position, String color) {
        if (position == 0) {
            PrefsStore.setCustomAssistive(getContext(), "");
            PrefsStore.setAssistiveCircle(getContext(), false);
        } else if (position == 1) {
            PrefsStore.setCustomAssistive(getContext(), "");
            PrefsStore.setAssistiveCircle(getContext(), true);
        } else {
            PrefsStore.setCustomAssistive(getContext(), color);
        }
        callback.onCancel();
        cancel();
    }

    @SuppressLint("ResourceType")
    private void onClick(View v) {
        // Only the gallery text has this id. The cancel text has none, so tapping it closes the
        // dialog without calling the listener.
        if(v.getId() == R.id.gallery) {
            callback.onGallery();
        }
        cancel();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Panel is 72% of screen width wide and 130% of it tall, 777 by 1404 px on a 1080 px
        // screen.
        layout.addView(container, w * 72 / 100, w * 13 / 10);
        setContentView(layout);
        int margin = w / 30;
        RecyclerView list = new RecyclerView(getContext());
        // Width is MATCH_PARENT and height is 0 with weight 1, so the grid fills whatever height
        // the dividers and buttons leave, with w/30 above and below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1);
        params.setMargins(0, margin, 0, margin);
        container.addView(list, params);
        list.setAdapter(new ColorAdapter(getContext(), this::saveChoice));
        list.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        View line1 = new View(getContext());
        line1.setBackgroundColor(Color.parseColor("#30000000"));
        // One-pixel, full-width divider between the grid and the gallery button.
        container.addView(line1, -1, 1);
        TextView gallery = new TextB(getContext());
        gallery.setId(R.id.gallery);
        gallery.setTextColor(Color.parseColor("#3478f6"));
        gallery.setTextSize(COMPLEX_UNIT_PX, w * 4.3f / 100);
        gallery.setText(R.string.gallery);
        gallery.setOnClickListener(this::onClick);
        gallery.setGravity(Gravity.CENTER);
        // Each button is 11.5% of screen width tall, which is 124 px at 1080 after truncating
        // 124.2.
        container.addView(gallery, -1, (int) (w * 11.5f / 100));
        View line2 = new View(getContext());
        line2.setBackgroundColor(Color.parseColor("#30000000"));
        container.addView(line2, -1, 1);
        TextView cancel = new TextM(getContext());
        cancel.setTextColor(Color.parseColor("#3478f6"));
        cancel.setTextSize(COMPLEX_UNIT_PX, w * 4.3f / 100);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(this::onClick);
        cancel.setGravity(Gravity.CENTER);
        container.addView(cancel, -1, (int) (w * 11.5f / 100));
        container.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
    }
}
