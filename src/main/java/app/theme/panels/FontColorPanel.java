/*
 * Builds a panel for choosing the widget's font and text colour: two rows of four sample labels,
 * each drawn in one of eight asset fonts, then a divider, a horizontal colour list and a colour
 * picker. fontViews and fontFiles are parallel arrays, so index i of one matches index i of the
 * other, and onClick and highlightFont rely on that pairing. A font tap stores the file name
 * through panelHost and moves the highlight. A colour from either the list or the picker is
 * written to the config and reported to the activity through onColorChanged.
 */
package app.theme.panels;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.WidgetConfig;
import app.widget4.ColorPicker;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ColorAdapter;
import com.welnotix.launcher.utils.LauncherUtils;

public class FontColorPanel extends BasePanel implements View.OnClickListener {

    public final ColorPicker colorPicker;
    public final TextView[] fontViews;
    public final String[] fontFiles;

    @SuppressLint({"ResourceType", "SetTextI18n"})
    public FontColorPanel(ActivityEditTheme activity, WidgetConfig config, RelativeLayout parent, View target) {
        super(activity, config, parent, target, R.string.font_color);

        int min = LauncherUtils.getMinScreenDimension(activity);
        // Four labels of width fontContainerSize share each row, and fontMargin splits what is
        // left into five equal gaps. For min = 1000: size 170, margin (1000 - 680) / 5 = 64.
        int fontContainerSize = min * 17 / 100;
        int fontMargin = (min - fontContainerSize * 4) / 5;

        fontViews = new TextView[8];
        fontFiles = new String[]{"font4.otf", "font5.otf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.otf", "font10.otf", "IOS_2.ttf"};

        RelativeLayout rlContent = new RelativeLayout(activity);
        rlContent.setId(contentViewId);
        rlContent.setPadding(0, 0, 0, min * 16 / 100);
        RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContentParams.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(rlContent, rlContentParams);

        LinearLayout layout1 = new LinearLayout(activity);
        layout1.setId(54654);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setGravity(Gravity.CENTER_HORIZONTAL);
        rlContent.addView(layout1, ViewGroup.LayoutParams.MATCH_PARENT, fontContainerSize);

        // Add font item
        for (int i = 0; i < 4; i++) {
            TextView tvFont = new TextView(activity);
            tvFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 9.9f / 100f);
            tvFont.setTextColor(Color.BLACK);
            tvFont.setGravity(Gravity.CENTER);
            tvFont.setText("12");
            // Each label loads its font from the assets folder fonts, using the file name at the
            // same index.
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFiles[i]);
            tvFont.setTypeface(typeFace);
            tvFont.setOnClickListener(this);
            LinearLayout.LayoutParams ccc = new LinearLayout.LayoutParams(fontContainerSize, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the inner two labels get margins. With min = 1000, label 1 has 64 left and 32
            // right, and label 2 has 32 left and 64 right, which puts 64 between each pair of
            // neighbours. The centred row splits the remaining 128 as 64 on each side, so all five
            // gaps match.
            if (i == 1) {
                ccc.setMargins(fontMargin, 0, fontMargin / 2, 0);
            } else if (i == 2) {
                ccc.setMargins(fontMargin / 2, 0, fontMargin, 0);
            }
            layout1.addView(tvFont, ccc);
            fontViews[i] = tvFont;
        }

        LinearLayout layout2 = new LinearLayout(activity);
        layout2.setId(54655);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams ccc1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fontContainerSize);
        ccc1.addRule(RelativeLayout.BELOW, layout1.getId());
        ccc1.setMargins(0, min / 50, 0, 0);
        rlContent.addView(layout2, ccc1);

        // Add font item
        for (int i = 4; i < 8; i++) {
            TextView tvFont = new TextView(activity);
            tvFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 9.9f / 100f);
            tvFont.setTextColor(Color.BLACK);
            tvFont.setGravity(Gravity.CENTER);
            tvFont.setText("12");
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontFiles[i]);
            tvFont.setTypeface(typeFace);
            tvFont.setOnClickListener(this);
            LinearLayout.LayoutParams ccc = new LinearLayout.LayoutParams(fontContainerSize, LinearLayout.LayoutParams.MATCH_PARENT);
            if (i == 5) {
                ccc.setMargins(fontMargin, 0, fontMargin / 2, 0);
            } else if (i == 6) {
                ccc.setMargins(fontMargin / 2, 0, fontMargin, 0);
            }
            layout2.addView(tvFont, ccc);
            fontViews[i] = tvFont;
        }
        // highlight current font
        highlightFont(config.getFont());

        View viewLine = new View(activity);
        viewLine.setBackgroundColor(Color.parseColor("#30121212"));
        // The divider is 1 px high with a min / 70 top margin, while recyclerColor is also below
        // layout2 but with the larger min / 25 margin, so the line sits in the gap above the
        // colour list.
        RelativeLayout.LayoutParams ccc2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        ccc2.addRule(RelativeLayout.BELOW, layout2.getId());
        ccc2.setMargins(0, min / 70, 0, 0);
        rlContent.addView(viewLine, ccc2);

        RecyclerView recyclerColor = new RecyclerView(activity);
        recyclerColor.setId(998);

        // A colour tapped in the list goes to applyColorFromGrid.
        recyclerColor.setAdapter(new ColorAdapter(activity, color -> applyColorFromGrid(config, color)));
        recyclerColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        RelativeLayout.LayoutParams ccc3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ccc3.addRule(RelativeLayout.BELOW, layout2.getId());
        ccc3.setMargins(0, min / 25, 0, 0);
        rlContent.addView(recyclerColor, ccc3);

        colorPicker = new ColorPicker(activity);
        colorPicker.setColorResult(color -> applyColorFromPicker(config, color));
        // The picker starts at the config's stored colour.
        colorPicker.setColor(config.getColor());

        RelativeLayout.LayoutParams ccc4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, min / 10);
        ccc4.addRule(RelativeLayout.BELOW, recyclerColor.getId());
        ccc4.setMargins(0, min / 100, 0, 0);
        rlContent.addView(colorPicker, ccc4);
    }

    private void applyColorFromGrid(WidgetConfig config, int color) {
        config.setColor(color);
        activity.onColorChanged();
        // Setting the picker last makes it show the colour just chosen from the list, so both
        // controls agree.
        colorPicker.setColor(color);
    }

    /**
     * Unlike applyColorFromGrid, this does not call colorPicker.setColor, since the colour came
     * from the picker itself.
     */
    private void applyColorFromPicker(WidgetConfig config, int color) {
        config.setColor(color);
        activity.onColorChanged();
    }

    /**
     * All backgrounds are cleared first, then fontFiles is searched for an exact match, and only a
     * match gets bg_font_choose. An unknown name or null finds none, so index becomes -1 and every
     * label stays unhighlighted.
     */
    public final void highlightFont(String typeface) {
        for (TextView tv : fontViews) {
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        int index = 0;
        while (true) {
            if (index >= fontFiles.length) {
                index = -1;
                break;
            }
            if (fontFiles[index].equals(typeface)) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            fontViews[index].setBackgroundResource(R.drawable.bg_font_choose);
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped label's index, saves the paired file name and highlights that label.
        // onColorChanged runs after the loop even when the view is not one of the font labels, so
        // the activity is told about every click.
        int index = 0;
        while (true) {
            if (index >= fontViews.length) {
                break;
            }
            if (v == fontViews[index]) {
                panelHost.setFont(fontFiles[index]);
                highlightFont(fontFiles[index]);
                break;
            }
            index++;
        }
        activity.onColorChanged();
    }
}
