/*
 * Shows one saved image in a rounded card 80% of the screen wide. Glide loads the image
 * asynchronously from a path relative to the directory returned by getSelfieDir. The dialog is
 * cancelable, so the back button or a touch outside closes it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class WallpaperPreviewDialog extends ImmersiveDialog {

    /**
     * Relative to the directory from getSelfieDir; it is joined to that directory with a single
     * slash at load time.
     */
    public final String imagePath;
    public WallpaperPreviewDialog(@NonNull Context context, String path) {
        super(context);
        this.imagePath = path;
        this.setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int WrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
        int MatchParent = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundResource(R.drawable.bg_dialog);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // At 1080 px wide the card is 864 px with 21 px padding, and the same width/50 gives the
        // 21 px corner radius.
        int pad = width / 50;
        dialogLayout.setPadding(pad, pad, pad, pad);
        rootLayout.addView(dialogLayout, width * 8/10, WrapContent);
        setContentView(rootLayout);



        ImageView imageView = new ImageView(getContext());
        // Lets the view's height follow the loaded image's aspect ratio inside the match-parent
        // width.
        imageView.setAdjustViewBounds(true);
        dialogLayout.addView(imageView, MatchParent, WrapContent);

        // Center-crop runs before corner rounding, so the corners are cut on the cropped image;
        // the placeholder shows until loading finishes.
        Glide.with(getContext())
                .load(LauncherUtils.getSelfieDir(getContext())+"/"+imagePath)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getContext().getResources().getDisplayMetrics().widthPixels / 50)))
                .placeholder(R.drawable.im_place_wallpaper)
                .into(imageView);



    }

}
