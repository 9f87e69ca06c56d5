package batterywidget;

import android.content.Context;
import android.widget.ImageView;

import com.welnotix.launcher.R;
import android.graphics.Color;

import app.theme2.AvatarTheme;
import avatar.AvatarRenderer;

import app.widget.picker.WidgetPanel;

/**
 * Picker sheet of the battery widget: one card with its preview, and the add button.
 */
public class BatteryWidget extends WidgetPanel {
    public final ImageView preview;

    public BatteryWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.battery), R.drawable.sel_add_widget_green);
        appIcon.setImageResource(R.drawable.battery_icon);
        setTitles(new int[]{R.string.battery}, new int[]{R.string.battery_content});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = new AvatarTheme(2, 2, context.getString(R.string.battery));
        ((AvatarTheme) pageController).setFontName("IOS_1.ttf");
        ((AvatarTheme) pageController).setFirstColor(Color.parseColor("#80ff72"));
        ((AvatarTheme) pageController).setSecondColor(-1);
        ((AvatarTheme) pageController).setThirdColor(Color.parseColor("#7ee8fa"));
        ((AvatarTheme) pageController).setTextColor(Color.WHITE);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageBitmap(AvatarRenderer.renderAvatar(getContext(), (AvatarTheme) pageController));
    }
}
