/*
 * A large card preview of a wallpaper setup: a background image, an ActionView title, a row of
 * widget previews and a white rounded border, all sized from half the smaller screen side.
 * setItemSetting fills the card from a WidgetConfig and picks the background from its first image
 * path or its colour gradient; setBgWallpaper instead shows a given drawable or the default image.
 * applyStartPadding and applyEndPadding offset the card from one side.
 */
package app.widget4;

import app.ui.ActionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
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

public class WallpaperItemLargeView extends RelativeLayout {
    public final ShowWidgetView colorList;
    public final ImageView background;
    public final ActionView title;

    @SuppressLint("ResourceType")
    public WallpaperItemLargeView(Context context) {
        super(context);
        // At 1080 px: size 540, margin 27; the card is 540 x 1096 (540 * 195 / 96, truncated) with
        // corner radius about 77.1 and elevation 21.6.
        int size = LauncherUtils.getMinScreenDimension(getContext()) / 2;
        int margin = size * 5 / 100;

        CardView cardView = new CardView(context);
        cardView.setRadius(size / 7f);
        cardView.setCardElevation(size / 25f);
        LayoutParams params = new LayoutParams(size, size * 195 / 96);
        params.setMargins(margin, margin, margin, margin);
        addView(cardView, params);
        RelativeLayout content = new RelativeLayout(context);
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
        // The preview row starts 53.2% down the card and is 23% of size tall, at size 540 that is
        // 287 px down and 124 px tall.
        params.setMargins(0, (int) (size * 53.2f / 100), 0, 0);
        content.addView(colorList, params);

        // Added last so the stroked border draws over the image and previews; its radius is size /
        // 7.8, about 69.2 at 540.
        View bord = new View(context);
        bord.setBackground(LauncherUtils.createStrokedRoundedRect(size / 7.8f, Color.WHITE));
        content.addView(bord, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void applyEndPadding() {
        // A quarter minus a twentieth of the smaller side: 270 - 54 = 216 px at 1080.
        int padding = LauncherUtils.getMinScreenDimension(getContext()) / 4 - LauncherUtils.getMinScreenDimension(getContext()) / 20;
        setPadding(0, 0, padding, 0);
    }

    public void applyStartPadding() {
        int padding = LauncherUtils.getMinScreenDimension(getContext()) / 4 - LauncherUtils.getMinScreenDimension(getContext()) / 20;
        setPadding(padding, 0, 0, 0);
    }

    public void setBgWallpaper(Drawable drawable) {
        background.setVisibility(VISIBLE);
        if (drawable != null) {
            background.setImageDrawable(drawable);
        } else {
            background.setImageResource(R.drawable.im_bg_def);
        }
    }

    /**
     * Rebuilds the preview row on every call so a reused view shows no leftover widgets; size is
     * passed so previews scale to the card.
     */
    public void setItemSetting(WidgetConfig config) {
        int size = LauncherUtils.getMinScreenDimension(getContext()) / 2;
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
        // Cancels any pending image load into this view so a late result from an earlier config
        // cannot replace the new background.
        Glide.with(getContext()).clear(background);
        if (bg == null) {
            background.setVisibility(GONE);
        } else {
            // The first image path wins over colours; with neither, or with no background at all,
            // the image view is hidden.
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
}
