/*
 * Shows one square thumbnail, 15% of screen width, with 4% margins. It is filled either from a
 * drawable resource through Glide or from a bitmap.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ThumbnailView extends LinearLayout {
    public final ImageView imageView;

    public ThumbnailView(Context context) {
        super(context);

        int w = getResources().getDisplayMetrics().widthPixels;
        int p = w / 25;

        imageView = new ImageView(context);
        w = w * 3 / 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
        params.setMargins(p, p, p, p);
        addView(imageView, params);
    }

    /**
     * Glide treats the int as a resource id, resizes it to the thumbnail size, center-crops it and
     * rounds the corners. At 1080 px that is 162 px with a 37 px corner radius.
     */
    public void setIm(int path) {
        int dim = getResources().getDisplayMetrics().widthPixels * 3 / 20;
        RequestOptions op = new RequestOptions()
                .override(dim, dim)
                .transform(new CenterCrop(),
                        new RoundedCorners(
dim * 42 / 180));

        Glide.with(imageView).load(path).apply(op).into(imageView);
    }

    /**
     * Shows the bitmap as given, without the crop or the rounding.
     */
    public void setIm(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
