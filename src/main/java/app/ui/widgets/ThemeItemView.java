/*
 * Builds a vertical theme tile: a preview image in a 1080:1920 portrait shape, a grey label under
 * it and a check mark below that, all centered and sized from the screen width. setTheme sets the
 * label and loads the preview through Glide, and setImChoose swaps the check drawable to show
 * whether the tile is selected.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ThemeItemView extends LinearLayout {
    public final ImageView imageView;
    public final TextM labelView;
    public final ImageView checkIcon;

    public ThemeItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px, padding is 36, the image is 324 by 576 and the check mark is 54 square.
        int padding = screenWidth / 30;
        int imageWidth = screenWidth * 3 / 10;
        int imageHeight = imageWidth * 1920 / 1080;

        this.setPadding(0, padding, 0, padding);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        imageView = new ImageView(context);
        // Placeholder shown until setTheme loads a preview.
        imageView.setImageResource(R.drawable.im_bg_def);
        this.addView(imageView, imageWidth, imageHeight);

        labelView = new TextM(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenWidth * 3.4f / 100f);
        labelView.setTextColor(Color.parseColor("#ababab"));

        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, padding, 0, 0);
        this.addView(labelView, labelParams);

        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.ic_choose_theme);

        int checkSize = screenWidth / 20;
        LayoutParams checkParams = new LayoutParams(checkSize, checkSize);
        checkParams.setMargins(0, padding, 0, padding);
        this.addView(checkIcon, checkParams);
    }

    public void setTheme(int labelResId, int backgroundResId) {
        labelView.setText(labelResId);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int imageWidth = screenWidth * 3 / 10;
        // Same size as in the constructor, so Glide decodes the image at the view's exact size.
        int imageHeight = imageWidth * 1920 / 1080;

        RequestOptions options = new RequestOptions()
                .override(imageWidth, imageHeight)
                .transform(new CenterCrop(), new RoundedCorners(imageWidth * 30 / 180));

        Glide.with(imageView)
                .load(backgroundResId)
                .apply(options)
                .into(imageView);
    }

    public void setImChoose(boolean isChoose) {
        // The selected drawable is the one set in the constructor, so a new tile shows as selected
        // until it is told otherwise.
        if (isChoose) {
            checkIcon.setImageResource(R.drawable.ic_choose_theme);
        } else {
            checkIcon.setImageResource(R.drawable.bg_not_choose_theme);
        }
    }
}
