/*
 * Sets up a picker panel that offers a countdown widget with three preview cards. The constructor
 * sets up the add button, titles and an IconMessageTheme that holds fonts, colours, label and
 * target time. It then creates one image view per card and calls onResume to fill them. onResume
 * redraws the previews from that theme through CountdownRenderer.
 */
package countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnotix.launcher.R;

import app.theme2.IconMessageTheme;

import countdown2.CountdownRenderer;

import app.widget.picker.WidgetPanel;

import java.util.Calendar;

public class CountdownWidget extends WidgetPanel {
    public final ImageView mainPreview;
    public final ImageView secondPreview;
    public final ImageView thirdPreview;

    public CountdownWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.countdown), R.drawable.sel_add_widget_org_red);
        appIcon.setImageResource(R.drawable.icon_app_launcher);
        setTitles(new int[]{R.string.countdown_title}, new int[]{R.string.countdown_content});

        // The theme is stored in the inherited pageController field and cast back each time it is
        // used.
        pageController = new IconMessageTheme(2, 2, context.getString(R.string.countdown));
        ((IconMessageTheme) pageController).setFontName("IOS_2.ttf");
        ((IconMessageTheme) pageController).setSecondFontName("IOS_1.ttf");
        ((IconMessageTheme) pageController).setFirstColor(Color.parseColor("#eef3d2"));
        ((IconMessageTheme) pageController).setSecondColor(Color.WHITE);
        ((IconMessageTheme) pageController).setThirdColor(Color.parseColor("#fc8884"));
        ((IconMessageTheme) pageController).setTextColor(Color.WHITE);
        ((IconMessageTheme) pageController).setContent(context.getString(R.string.countdown));

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so 9 is October. The target is the 30th at 00:00 of next
        // year, with seconds and milliseconds keeping their current values.
        calendar.set(calendar.get(Calendar.YEAR) + 1, 9, 30, 0, 0);
        ((IconMessageTheme) pageController).setTime(calendar.getTimeInMillis());

        mainPreview = new ImageView(context);
        mainPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(mainPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        secondPreview = new ImageView(context);
        secondPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(secondPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        thirdPreview = new ImageView(context);
        thirdPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(thirdPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Called last because it needs all three preview views to exist.
        onResume();
    }

    @Override
    public void onResume() {
        // The size-16 bitmap is rendered once and shared by the first and third cards, while the
        // second card gets a size-8 rendering.
        Bitmap bitmap = CountdownRenderer.renderPreview(getContext(), 16, (IconMessageTheme) pageController);
        mainPreview.setImageBitmap(bitmap);
        thirdPreview.setImageBitmap(bitmap);
        secondPreview.setImageBitmap(CountdownRenderer.renderPreview(getContext(), 8, (IconMessageTheme) pageController));
    }
}
