/*
 * Builds an immersive confirmation dialog entirely in code: a rounded card with a bold title, a
 * centered message, a positive text button and a negative button made of an icon plus a label.
 * Every fixed size is a fraction of the screen width, so the layout scales with the device. The
 * constructor sets up the window and keeps the system bars hidden through a visibility listener.
 * onCreate builds the view tree. Either button closes the dialog and then reports the choice to
 * the callback passed in at construction.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.AppResources;

import app.callback.ConfirmCallback;

public class ConfirmDialog extends Dialog {

    /**
     * Receives the result of a button press. It must be non-null by the time either button is
     * clicked, since both handlers call it without a check.
     */
    public final ConfirmCallback callback;

    public ConfirmDialog(@NonNull Context context, ConfirmCallback clickCallback) {
        super(context);
        // This must run before the content view is set, which happens later in onCreate. The
        // transparent window background lets the rounded corners of the card drawn in onCreate
        // show through.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        View decorView = getWindow().getDecorView();
        // When the system shows the bars again, the listener gets a visibility value without the
        // fullscreen flag, and keepImmersiveMode puts the hiding flags back.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> keepImmersiveMode(decorView, visibility));
        this.callback = clickCallback;
    }

    /**
     * This only reacts when the fullscreen bit is cleared. Reapplying the flags sets that bit
     * again, so the next callback does not trigger another reapply.
     */
    public static void keepImmersiveMode(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * The dialog is cancelled before the callback runs, so the callback sees it already closing.
     * onNegativeClick follows the same order.
     */
    private void onPositiveClick(View view) {
        cancel();
        callback.onPositive();
    }

    private void onNegativeClick(View view) {
        cancel();
        callback.onNegative();
    }

    /**
     * The corner radius is one twentieth of the screen width (4/80). On a 1000 px wide screen the
     * radius is 50 px.
     */
    public final GradientDrawable createRoundedBackground(Context context, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(context.getResources().getDisplayMetrics().widthPixels * 4f / 80);
        background.setColor(color);

        return background;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All dimensions below derive from this width. For 1000 px: card width 720, padding 40,
        // button height 130, icon size 60 and title text 43 px.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout parent = new LinearLayout(getContext());
        parent.setGravity(Gravity.CENTER);

        LinearLayout dialog = new LinearLayout(getContext());
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);

        // The outer layout centers the card. The card is 72% of the screen wide and as tall as its
        // children.
        parent.addView(dialog, 72 * screenWidth / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(parent);

        int padding = screenWidth / 25;
        int dialogColor = Color.parseColor("#eaffffff");
        dialog.setBackground(createRoundedBackground(getContext(), dialogColor));


        int textColor = Color.BLACK;

        TextView title = new TextView(getContext());
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setText(AppResources.StringIds.confirmTitle);
        title.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is padding / 6 with integer division, e.g. 40 / 6 = 6 px, which keeps
        // the title close to the message.
        layoutParams.setMargins(padding, padding, padding, padding / 6);
        dialog.addView(title, layoutParams);

        TextView description = new TextView(getContext());
        description.setTextColor(textColor);
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText(AppResources.StringIds.confirmMessage);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 40 this gives 26 px above the message and 60 px below it, spacing it from
        // the positive button.
        layoutParams2.setMargins(padding, padding * 2 / 3, padding, padding * 3 / 2);
        dialog.addView(description, layoutParams2);

        int buttonHeight = screenWidth * 13 / 100;
        TextView okButton = new TextView(getContext());
        okButton.setBackgroundResource(AppResources.Drawables.positiveButtonBackground);
        okButton.setTextColor(Color.WHITE);
        // Reusing the title's typeface keeps the button text in the same font family as the title.
        okButton.setTypeface(title.getTypeface(), Typeface.BOLD);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * screenWidth / 100);
        okButton.setText(AppResources.StringIds.positiveButton);
        okButton.setGravity(Gravity.CENTER);
        okButton.setOnClickListener(this::onPositiveClick);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams3.setMargins(padding, padding / 2, padding, padding);
        dialog.addView(okButton, layoutParams3);

        int imageSize = 6 * screenWidth / 100;

        // The negative button is a horizontal container rather than a TextView so it can hold an
        // icon and a label side by side. Its click listener is set on the container, so taps on
        // either child count.
        LinearLayout cancelButton = new LinearLayout(getContext());
        cancelButton.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding, 0, padding, 0);
        cancelButton.setBackgroundResource(AppResources.Drawables.negativeButtonBackground);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        layoutParams4.setMargins(padding, 0, padding, padding);
        dialog.addView(cancelButton, layoutParams4);

        ImageView image = new ImageView(getContext());
        image.setImageResource(AppResources.Drawables.negativeButtonIcon);
        cancelButton.addView(image, imageSize, imageSize);

        TextView text = new TextView(getContext());
        text.setText(AppResources.StringIds.negativeButton);
        text.setTypeface(title.getTypeface(), Typeface.BOLD);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.4f * screenWidth / 100);

        // Left padding of half the base padding separates the label from the icon, e.g. 20 px when
        // padding is 40.
        text.setPadding(padding / 2, 0, 0, 0);
        cancelButton.addView(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(this::onNegativeClick);
    }

}
