/*
 * Builds a confirmation popup entirely in code: a title, a caller-supplied message, a
 * caller-supplied picture and two stacked buttons, all sized as fractions of the screen width.
 * Both buttons go through one click handler. It tells them apart by the view ids set in onCreate,
 * reports the choice to the optional callback and then closes the dialog. The message and image
 * resource ids are fixed at construction and read only when onCreate builds the views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class AgreeDialog extends ImmersiveDialog {
    /**
     * May be null; the click handler then just closes the dialog without reporting anything.
     */
    public final AgreeCallback callback;
    public final int messageRes;
    public final int imageRes;
    public AgreeDialog(@NonNull Context context, int messageRes, int imageRes, AgreeCallback listener) {
        super(context);
        this.callback = listener;
        this.messageRes = messageRes;
        this.imageRes = imageRes;
    }
    /**
     * Id 123 marks the agree button; every other id, including the cancel button's 124, counts as
     * cancel. The callback runs before cancel(), so it sees the dialog still showing.
     */
    @SuppressLint("ResourceType")
    private void onClick(View view) {
        if (callback != null) {
            if (view.getId() == 123) {
                callback.onAgree();
            } else {
                callback.onCancel();
            }
        }
        AgreeDialog.this.cancel();
    }

    /**
     * A fresh view is needed on each call because one view cannot have two parents; the caller
     * gives it its 1-pixel size when adding it.
     */
    public final View createDivider() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#30000000"));
        return line;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int WrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
        int MatchParent = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Example with a 1080-pixel-wide screen: dialog width 777 (777.6 truncated), pad 43, title
        // top margin 57 and bottom margin 7.
        int dialogWidth = (int) (width * 0.72f);
        rootLayout.addView(dialogLayout, dialogWidth, WrapContent);
        setContentView(rootLayout);
        int pad = width / 25;
        dialogLayout.setBackground(LauncherUtils.createScreenRoundedDrawable(getContext(), Color.parseColor("#eaffffff")));
        TextView titleDialog = new TextB(getContext());
        titleDialog.setTextColor(Color.BLACK);
        // Text sizes are raw pixels scaled to the screen width, so a 1080-pixel screen gives a
        // 46.44 px title and a 35.64 px message.
        titleDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        titleParams.setMargins(pad, 4 * pad / 3, pad, pad / 6);
        dialogLayout.addView(titleDialog, titleParams);
        titleDialog.setText(R.string.download);
        titleDialog.setSingleLine();
        titleDialog.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee scrolling on a single-line TextView only runs while the view is selected.
        titleDialog.setSelected(true);
        TextView messageDialog = new TextM(getContext());
        messageDialog.setText(messageRes);
        messageDialog.setGravity(Gravity.CENTER_HORIZONTAL);
        messageDialog.setTextColor(Color.BLACK);
        messageDialog.setEllipsize(TextUtils.TruncateAt.END);
        messageDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * width / 100);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(WrapContent, WrapContent);
        msgParams.setMargins(pad, 0, pad, 4 * pad / 3);
        dialogLayout.addView(messageDialog, msgParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageRes);
        // Keeps a 1024:500 aspect ratio at 70% of screen width. The math is integer and runs left
        // to right, so 1080 gives 756 by 369.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width * 70/100, width * 70/100 * 500/1024);
        imgParams.setMargins(0, 0, 0, pad);
        dialogLayout.addView(imageView, imgParams);
        dialogLayout.addView(createDivider(), MatchParent, 1);
        TextView agreeBtn = new TextB(getContext());
        agreeBtn.setId(123);
        agreeBtn.setTextColor(Color.parseColor("#3478f6"));
        agreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        agreeBtn.setText(R.string.agree_app);
        agreeBtn.setOnClickListener(this::onClick);
        agreeBtn.setGravity(Gravity.CENTER);
        // Button rows are 11.5% of the screen width tall, 124 px at 1080.
        dialogLayout.addView(agreeBtn, MatchParent, (int) (11.5f * width / 100));
        dialogLayout.addView(createDivider(), MatchParent, 1);
        TextView cancelBtn = new TextM(getContext());
        cancelBtn.setId(124);
        cancelBtn.setTextColor(Color.parseColor("#3478f6"));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * width / 100);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(this::onClick);
        cancelBtn.setGravity(Gravity.CENTER);
        dialogLayout.addView(cancelBtn, MatchParent, (int) (11.5f * width / 100));
    }

}
