/*
 * Draws a preview bitmap into the icon for photo items and for themes rendered by the calendar,
 * avatar, weather, countdown and widget renderers, inside the card that can carry the ad overlay.
 * loadPreviewImage picks the source from the runtime type of data and then sets the card's shadow
 * from the theme colors. bind, onPrepared, setHighlighted and onReset each call it under their own
 * type conditions. Only IconMessageTheme and MessageTheme items get the ad overlay.
 */
package app.launcher.folder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import app.theme2.AvatarTheme;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.theme2.PhotoWidgetItem;
import app.theme2.TodayTheme;

import app.calendar.widget.CalendarWidgetRenderer;
import app.weather.widget.WeatherWidgetRenderer;
import app.widget3.WidgetRenderer;
import avatar.AvatarRenderer;
import countdown2.CountdownRenderer;

public class PhotoItemView extends AdsCardView {
    public PhotoItemView(Context context) {
        super(context);
        // Center crop lets the image fill the card without distortion.
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // TodayTheme previews are reloaded here, but never by setHighlighted or onReset.
        if (data instanceof TodayTheme) {
            loadPreviewImage();
        }
        if (data instanceof IconMessageTheme || data instanceof MessageTheme) {
            updateAdsVisibility();
        }
    }

    public final void updateElevation(WidgetItem widget) {
        // White stays in place for types not listed below.
        int color1 = Color.WHITE, color2 = Color.WHITE, color3 = Color.WHITE;
        // The type test is on data while the cast is on widget, so callers must pass data itself,
        // as loadPreviewImage does.
        if (data instanceof TodayTheme) {
            TodayTheme theme = (TodayTheme) widget;
            color1 = theme.getFirstColor();
            color2 = theme.getSecondColor();
            color3 = theme.getThirdColor();
        } else if (data instanceof AvatarTheme) {
            AvatarTheme theme = (AvatarTheme) widget;
            color1 = theme.getFirstColor();
            color2 = theme.getSecondColor();
            color3 = theme.getThirdColor();
        } else if (data instanceof ItemTheme) {
            ItemTheme theme = (ItemTheme) widget;
            color1 = theme.getFirstColor();
            color2 = theme.getSecondColor();
            color3 = theme.getThirdColor();
        } else if (data instanceof IconMessageTheme) {
            IconMessageTheme theme = (IconMessageTheme) widget;
            color1 = theme.getFirstColor();
            color2 = theme.getSecondColor();
            color3 = theme.getThirdColor();
        } else if (data instanceof MessageTheme) {
            MessageTheme theme = (MessageTheme) widget;
            color1 = theme.getFirstColor();
            color2 = theme.getSecondColor();
            color3 = theme.getThirdColor();
        }

        // Any transparent color gives a flat card. Types not listed keep three white colors and so
        // always get 3% elevation, 32.4 px at 1080 px.
        if (!LauncherUtils.isTransparentColor(color1) && !LauncherUtils.isTransparentColor(color2) && !LauncherUtils.isTransparentColor(color3)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            cardView.setCardElevation(3 * width / 100f);
        } else {
            cardView.setCardElevation(0);
        }
    }

    public void loadPreviewImage() {
        if (data instanceof PhotoWidgetItem) {
            PhotoWidgetItem item = (PhotoWidgetItem) data;
            int width = getResources().getDisplayMetrics().widthPixels;
            // 424 px at 1080 px, or 920 px for area 8 or 16.
            int iconSize = (int) (width * 39.3f / 100);
            if (item.getArea() == 8 || item.getArea() == 16) {
                iconSize = (int) (width * 85.2f / 100);
            }
            // The photo path is whatever nextPhoto returns on this call.
            String path = item.nextPhoto();
            if (path != null && !path.isEmpty()) {
                try {
                    // Corner radius is one eighteenth of the size: 23 px for 424 and 51 px for
                    // 920.
                    RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(iconSize / 18));
                    // Loading through the application context ties the request to the
                    // application's lifecycle rather than to an activity.
                    Glide.with(getContext().getApplicationContext())
                            .load(path)
                            .apply(options)
                            .into(icon);
                } catch (IllegalArgumentException ignored) {

                }
            } else {
                // A null or empty path shows the bundled placeholder.
                icon.setImageResource(R.drawable.im_preview_photo);
            }
        } else if (data instanceof TodayTheme) {
            // Area 4 draws a day view, 8 a month grid and 16 an agenda; any other area leaves the
            // icon unchanged.
            switch (data.getArea()) {
                case 4: {
                    icon.setImageBitmap(CalendarWidgetRenderer.drawDayWidget(getContext(), null,
                            (TodayTheme) data));
                    break;
                }
                case 8: {
                    icon.setImageBitmap(CalendarWidgetRenderer.drawMonthGridWidget(getContext(), null
                            , (TodayTheme) data));
                    break;
                }
                case 16: {
                    icon.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(getContext(), null,
                            (TodayTheme) data));
                    break;
                }
            }
        } else if (data instanceof AvatarTheme) {
            icon.setImageBitmap(AvatarRenderer.renderAvatar(getContext(), (AvatarTheme) data));
        } else if (data instanceof ItemTheme) {
            // Area 8 renders the wide layout; every other area uses the size-4 layout. The two
            // branches below follow the same rule.
            if (data.getArea() == 8) {
                icon.setImageBitmap(WeatherWidgetRenderer.renderDefaultBitmap(getContext(), 8, (ItemTheme) data));
            } else {
                icon.setImageBitmap(WeatherWidgetRenderer.renderDefaultBitmap(getContext(), 4, (ItemTheme) data));
            }
        } else if (data instanceof IconMessageTheme) {
            if (data.getArea() == 8) {
                icon.setImageBitmap(CountdownRenderer.renderPreview(getContext(), 8, (IconMessageTheme) data));
            } else {
                icon.setImageBitmap(CountdownRenderer.renderPreview(getContext(), 4, (IconMessageTheme) data));
            }
        } else if (data instanceof MessageTheme) {
            if (data.getArea() == 8) {
                icon.setImageBitmap(WidgetRenderer.renderWidgetWithStyle(getContext(), 8, (MessageTheme) data));
            } else {
                icon.setImageBitmap(WidgetRenderer.renderWidgetWithStyle(getContext(), 4, (MessageTheme) data));
            }
        }
        // Runs after every branch, so data must be a WidgetItem whatever its type.
        updateElevation((WidgetItem) data);
    }

    @Override
    public void setHighlighted(boolean active) {
        super.setHighlighted(active);
        if (active) {
            // TodayTheme is not listed, so a highlighted calendar preview is not reloaded here.
            if (data instanceof PhotoWidgetItem || data instanceof AvatarTheme || data instanceof ItemTheme || data instanceof IconMessageTheme || data instanceof MessageTheme) {
                loadPreviewImage();
            }
        }

    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        // The container is already inside cardView from AdsCardView.bind, so the icon is in the
        // card before the first preview is loaded.
        container.addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadPreviewImage();
    }

    @Override
    public void onReset() {
        super.onReset();
        // Only weather, countdown and message previews redraw on reset, and only while
        // highlighted.
        if (data instanceof ItemTheme || data instanceof IconMessageTheme || data instanceof MessageTheme) {
            if (isActive) {
                loadPreviewImage();
            }
        }
    }
}
