/*
 * Shows one saved photo row: a rounded thumbnail loaded from the directory given by
 * LauncherUtils.getSelfieDir, a small icon, two ellipsized text lines that take the remaining
 * width, and a delete button. setItemPhoto fills the row from a WeatherItem. Taps on delete go to
 * the ItemClickListener set through setLayoutClick.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import weather.item.WeatherItem;

public class PhotoItemView extends LinearLayout {

    /**
     * Read once at construction; setItemPhoto joins it with each item's title to form the file
     * path.
     */
    public final String photoDir;
    public final ImageView photoView;
    public final ImageView iconView;
    public final TextM titleText;
    public final TextM subtitleText;
    public ItemClickListener listener;

    public PhotoItemView(Context context) {
        super(context);
        photoDir = LauncherUtils.getSelfieDir(context);
        setOrientation(HORIZONTAL);

        int width = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px wide, m is 21 and the square thumbnail is 216 px, with the icon and delete
        // button at 72 px.
        int m = width / 50;
        int sizePhoto = width / 5;
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePhoto, sizePhoto);
        params.setMargins(m, m, m, m);
        addView(photoView, params);
        iconView = new ImageView(context);
        LayoutParams params1 = new LayoutParams(sizePhoto / 3, sizePhoto / 3);
        params1.setMargins(0, m, m, 0);
        addView(iconView, params1);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setPadding(0, m, m, m);

        // Zero width with weight 1 makes the text column take whatever width the fixed-size views
        // leave.
        addView(textLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        titleText = new TextM(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 3.7f) / 100);
        textLayout.addView(titleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleText = new TextM(context);
        subtitleText.setTextColor(Color.parseColor("#686868"));
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 3.2f) / 100);
        textLayout.addView(subtitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.ic_delete_item_theme);
        delete.setOnClickListener(this::onDeleteClick);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(sizePhoto / 3, sizePhoto / 3);
        params3.gravity = Gravity.CENTER_VERTICAL;
        params3.setMargins(0, 0, m, 0);
        addView(delete, params3);
    }

    public void setItemPhoto(WeatherItem item) {
        int height = getResources().getDisplayMetrics().widthPixels;
        // Loads the file photoDir/title, cropped to fill and rounded with a width/50 radius (21 px
        // at 1080), showing the launcher icon until it arrives.
        Glide.with(getContext()).load(photoDir + "/" + item.getTitle()).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(height / 50)))
                .placeholder(R.drawable.icon_app_launcher).into(photoView);
        // A missing icon falls back to a fixed drawable, so a reused row does not keep the
        // previous item's icon.
        if (item.getIcon() != null) {
            iconView.setImageDrawable(item.getIcon());
        } else {
            iconView.setImageResource(R.drawable.icon_null);
        }
        // The first line shows the item's subtitle and the second line its value.
        titleText.setText(item.getSubtitle());
        subtitleText.setText(item.getValue());
    }

    private void onDeleteClick(View v) {
        // listener is read without a check, so setLayoutClick must come before the delete button
        // is tapped.
        listener.onItemClick();
    }

    public void setLayoutClick(ItemClickListener callback) {
        this.listener = callback;
    }

}
