/*
 * Shows one wallpaper thumbnail at a 1080:1920 ratio, sized so three fit across the screen.
 * setPathImage loads it with Glide from an add-wallpaper drawable, a remote URL or a local path.
 */
package app.ui.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import wallpaper.WallpaperItem;

public class WallpaperView extends LinearLayout {

    public final ImageView imageView;

    public WallpaperView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int m = width / 45;
        // At 1080 px wide, m is 24, the width is (1080 - 192) / 3 = 296 and the height is 296 *
        // 1920 / 1080 = 526.
        int sizeImage = (width - (m * 8)) / 3;
        int sizeImage2 = ((sizeImage * 1920) / 1080);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(
                sizeImage, sizeImage2);
        params.setMargins(m, m, m, m);
        addView(imageView, params);
    }

    public void setPathImage(WallpaperItem item) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The request size is computed with width/50: at 1080 px that gives 304 by 540, with a
        // corner radius of 25 px.
        int m = width / 50;
        int sizeImage = (width - (m * 8)) / 3;
        int sizeImage2 = ((sizeImage * 1920) / 1080);
        RequestOptions requestOptions = new RequestOptions().override(sizeImage, sizeImage2).transform(new CenterCrop(), new RoundedCorners((42 * width) / 1800));

        // A null item shows the add-wallpaper drawable; otherwise a URL takes priority over a
        // local path.
        if (item == null) {
            Glide.with(imageView).load(R.drawable.im_add_wallpaper).apply(requestOptions).into(imageView);
        } else if (item.url != null) {
            // A host fragment in the URL is rewritten before loading, and the placeholder shows
            // until the image arrives.
            String patchThumbnail = item.url.replace("www.dropbox", "dl.dropboxusercontent");
            Glide.with(imageView).load(patchThumbnail).apply(requestOptions).placeholder(R.drawable.im_place_wallpaper).into(imageView);
        } else
            Glide.with(imageView).load(item.path).apply(requestOptions).placeholder(R.drawable.im_place_wallpaper).into(imageView);
    }
}
