/*
 * A smaller card preview of a wallpaper setup: a background image, an ActionView title and a row
 * of widget previews, sized from a third of the smaller screen side. setItemSetting fills it from
 * a WidgetConfig, with the first image path taking priority over a colour gradient; setBgWallpaper
 * shows a given drawable or the default image. The inner content layout is kept as a field so
 * addDeleteButton can place a button inside the card.
 */
package app.widget4;

import app.ui.ActionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.util.ArrayList;

import app.model3.BackgroundStyle;
import app.model3.WidgetConfig;

public class WallpaperItemView extends RelativeLayout {
    public final ShowWidgetView colorList;
    public final ImageView background;
    public final ActionView title;
    /**
     * Kept so addDeleteButton can add views inside the card, over the background.
     */
    public final RelativeLayout content;


    @SuppressLint("ResourceType")
    public WallpaperItemView(Context context) {
        super(context);
        // At 1080 px: size 360 and margin 32; the card is 360 x 731 with corner radius about 51.4
        // and elevation 14.4.
        int size = LauncherUtils.getMinScreenDimension(getContext()) / 3;
        int margin = LauncherUtils.getMinScreenDimension(getContext()) * 3 / 100;

        CardView cardView = new CardView(context);
        cardView.setRadius(size / 7f);
        cardView.setCardElevation(size / 25f);
        LayoutParams params = new LayoutParams(size, size * 195 / 96);
        params.setMargins(margin, margin, margin, margin);
        addView(cardView, params);
        content = new RelativeLayout(context);
        cardView.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        title = new ActionView(context);
        title.setId(544);
        content.addView(title, -2);

        colorList = new ShowWidgetView(context);
        colorList.setOrientation(LinearLayout.HORIZONTAL);
        colorList.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, size * 23 / 100);
        // At size 360 the preview row sits 191 px down and is 82 px tall.
        params.setMargins(0, (int) (size * 53.2f / 100), 0, 0);
        content.addView(colorList, params);
    }

    public void setBgWallpaper(Drawable drawable) {
        background.setVisibility(VISIBLE);
        if (drawable != null) {
            background.setImageDrawable(drawable);
        } else {
            background.setImageResource(R.drawable.im_bg_def);
        }
    }

    public void setItemSetting(WidgetConfig config) {
        int size = LauncherUtils.getMinScreenDimension(getContext()) / 3;
        colorList.removeAllViews();
        ArrayList<Integer> list = config.getWidgetList();
        if (list != null && !list.isEmpty()) {
            for (Integer item : list) {
                colorList.addWidget(item, config.getColor(), size);
            }
        }

        title.setVisibility(VISIBLE);
        title.bindItem(size, config);
        BackgroundStyle bg = config.getItemBackground();
        // Clears any earlier load so a reused card cannot receive an image meant for its previous
        // config.
        Glide.with(getContext()).clear(background);
        if (bg == null) {
            background.setVisibility(GONE);
        } else {
            // An image path is used first, a colour gradient second, and the image view is hidden
            // when neither exists.
            if (bg.paths != null && bg.paths.size() > 0) {
                background.setVisibility(VISIBLE);
                Glide.with(getContext())
                        .load(bg.paths.get(0))
                        .into(background);
            } else if (bg.colors != null && bg.colors.size() > 0) {
                background.setVisibility(VISIBLE);
                background.setImageDrawable(LauncherUtils.createColorGradient(bg.colors, bg.useRadian, bg.angle));
            } else {
                background.setVisibility(GONE);
            }
        }
    }

    /**
     * Each call adds another button; it is 9% of the smaller side square (97 px at 1080), centred
     * across the card, bottom-aligned with the title and raised by a third of its size (32 px).
     */
    public ImageView addDeleteButton(OnClickListener onClickListener) {
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(R.drawable.ic_delete_wallpaper);
        delete.setOnClickListener(onClickListener);
        int size = LauncherUtils.getMinScreenDimension(getContext()) * 9 / 100;
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, title.getId());
        params.setMargins(0, 0, 0, size / 3);
        content.addView(delete, params);
        return delete;
    }

    public void applyPadding() {
        // Start padding of 3% of the smaller side, 32 px at 1080.
        setPadding(LauncherUtils.getMinScreenDimension(getContext()) * 3 / 100, 0, 0, 0);
    }
}
