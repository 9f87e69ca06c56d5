/*
 * Builds a panel of size and color controls: a Done button that hides it, a color icon that opens
 * a picker dialog, and three labelled seek bars for width, height and alpha, all added to the
 * inherited contentLayout. setupSize must run first, because it creates the views and colorSeekBar
 * and turns a given width, height and ARGB color into bar positions and the alpha and color
 * fields. Bar moves and confirmed picker colors are turned back into pixel sizes or ARGB colors
 * and reported through the SizeListener set by setSizeResult, which must be in place before either
 * can happen.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.notification.SeekBarView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.PrefsStore;

import com.flask.colorpicker.ColorPickerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class SizeColorPanel extends SwipeTouchListener implements SeekBarView.OnValueChangeListener {
    /**
     * Alpha byte from 0 to 255, taken from the color passed to setupSize and joined with a picked
     * color in onColorSelected.
     */
    public int alpha;
    /**
     * setupSize stores only the RGB part here, while setColor and onColorSelected store the value
     * as given.
     */
    public int color;
    public SeekBarView colorSeekBar;
    public SizeListener sizeListener;

    public interface SizeListener {
        void onColorChanged(int color);

        void onHeightChanged(int height);

        void onWidthChanged(int width);
    }

    /**
     * Empty, so moving through the wheel changes nothing; only the positive button applies a
     * color.
     */
    public static void onPickerColor(int selectedColor) {
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
    }

    public SizeColorPanel(Context context) {
        super(context);
    }

    private void onDoneClick(View view) {
        this.hide();
    }

    private void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // A selected value of 0 is ignored and leaves everything unchanged.
        if (selectedColor != 0) {
            this.color = selectedColor;
            // The stored alpha is kept and only the pick's RGB is used, so the reported color
            // keeps the panel's current transparency; the alpha bar is then tinted with the new
            // color.
            this.sizeListener.onColorChanged(Color.argb(this.alpha, Color.red(selectedColor), Color.green(this.color), Color.blue(this.color)));
            this.colorSeekBar.setColorSeekbar(this.color);
        }
    }

    @Override
    public void onLongPress(View view, long duration) {
    }

    @Override
    @SuppressLint({"ResourceType"})
    public void onProgressChange(View view, long p) {
        SeekBarView seekBarView = (SeekBarView) view;
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Both sizes start from this floor: 43 px at a width of 1080 px.
        int minSize = widthPixels / 25;
        // Seek bar ids: 122 width, 128 alpha, 223 height
        switch (seekBarView.getId()) {
            case 122:
                // Width runs from minSize to minSize plus 45% of the screen, which is 43 to 529 at
                // 1080 px; progress 50 gives 43 + 486 * 50 / 100 = 286. The long cast keeps the
                // product from overflowing int, and the clamp covers progress outside 0 to 100.
                int widthSpan = (widthPixels * 45) / 100;
                int newWidth = (int) (minSize + (((long) widthSpan) * seekBarView.getProgress()) / 100);
                if (newWidth < minSize) {
                    newWidth = minSize;
                } else if (newWidth > minSize + widthSpan) {
                    newWidth = minSize + widthSpan;
                }
                this.sizeListener.onWidthChanged(newWidth);
                break;
            case 128:
                // Progress 50 gives 128, and progress 100 gives 256, which the clamp cuts to 255.
                // The RGB comes from the stored color.
                int newAlpha = (int) ((seekBarView.getProgress() * 256) / 100);
                if (newAlpha < 0) {
                    newAlpha = 0;
                } else if (newAlpha > 255) {
                    newAlpha = 255;
                }
                this.sizeListener.onColorChanged(Color.argb(newAlpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color)));
                break;
            case 223:
                // Height uses a narrower span of 6% of the width: 64 px at 1080, so heights run
                // from 43 to 107.
                int heightSpan = (widthPixels * 6) / 100;
                int newHeight = (int) (minSize + (((long) heightSpan) * seekBarView.getProgress()) / 100);
                if (newHeight < minSize) {
                    newHeight = minSize;
                } else if (newHeight > minSize + heightSpan) {
                    newHeight = minSize + heightSpan;
                }
                this.sizeListener.onHeightChanged(newHeight);
                break;
        }
    }

    @Override
    public void onProgressCommit(SeekBarView seekBarView) {
    }

    /**
     * The id must be 122, 223 or 128 for onProgressChange to react. The bar is placed below view,
     * so view must already have its id.
     */
    public final SeekBarView createSeekBar(int id, boolean colorStyle, View view) {
        // Each bar is 12% of the screen width tall (129 px at 1080), has side margins of 5% (54
        // px) and a range of 0 to 100.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int sideMargin = widthPixels / 20;
        SeekBarView seekBarView = new SeekBarView(getContext());
        seekBarView.setId(id);
        seekBarView.setMax(100L);
        if (colorStyle) {
            // Only the alpha bar uses the color style; it is also the bar later tinted through
            // setColorSeekbar.
            seekBarView.enableColorStyle();
        } else {
            seekBarView.enableDefaultStyle();
        }
        // This panel receives every bar's changes, and onProgressChange tells the bars apart by
        // id.
        seekBarView.setOnSeekBarChange(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (widthPixels * 12) / 100);
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        layoutParams.addRule(RelativeLayout.BELOW, view.getId());
        this.contentLayout.addView(seekBarView, layoutParams);
        return seekBarView;
    }

    /**
     * Returns the label so the next bar can be placed below it; id must be unique so that later
     * BELOW rules resolve.
     */
    public final TextB createLabel(int textId, int id, View view) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int margin = widthPixels / 20;
        TextB textB = new TextB(getContext());
        textB.setText(textId);
        textB.setId(id);
        textB.setTextColor(Color.BLACK);
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) widthPixels) * 3.5f) / 100.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At 1080 px the margins are 54 at the start, 27 on top and 6 at the end.
        layoutParams.setMargins(margin, margin / 2, margin / 8, 0);
        layoutParams.addRule(RelativeLayout.BELOW, view.getId());
        this.contentLayout.addView(textB, layoutParams);
        return textB;
    }

    public void setColor(int color) {
        // Needs colorSeekBar, so it works only after setupSize; the alpha field is left as it is.
        this.color = color;
        this.colorSeekBar.setColorSeekbar(color);
    }

    @SuppressLint({"ResourceType"})
    public void setupSize(int[] sizeAndColor) {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int padding = widthPixels / 20;
        TextB textB = new TextB(getContext());
        textB.setId(120);
        textB.setOnClickListener(this::onDoneClick);
        textB.setText(R.string.done);
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) widthPixels) * 3.5f) / 100.0f);
        textB.setTextColor(Color.parseColor("#3478f6"));
        textB.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.contentLayout.addView(textB, layoutParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setId(11111);
        imageView.setImageResource(R.drawable.ic_color);
        imageView.setOnClickListener(this::showColorDialog);
        // The color icon is twice padding wide and aligned to the Done text's top and bottom, so
        // it matches that height. With no horizontal rule it sits at the start, indented by
        // padding.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(padding * 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        iconParams.addRule(RelativeLayout.ALIGN_TOP, textB.getId());
        iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, textB.getId());
        iconParams.setMargins(padding, 0, 0, 0);
        this.contentLayout.addView(imageView, iconParams);
        registerTouchView(textB);
        // Views are chained with BELOW in this order: width label, width bar, height label, height
        // bar, alpha label, alpha bar. Ids must stay unique and match the switch in
        // onProgressChange.
        SeekBarView widthBar = createSeekBar(122, false, createLabel(R.string.width, 121, textB));
        registerTouchView(widthBar);
        SeekBarView heightBar = createSeekBar(223, false, createLabel(R.string.height, 222, widthBar));
        this.colorSeekBar = createSeekBar(128, true, createLabel(R.string.alpha, 127, heightBar));
        // When the saved navigation size is positive, an empty view of that height is added below
        // the alpha bar, the last view in the chain.
        int navigationSize = PrefsStore.getNavigationSize(getContext());
        if (navigationSize > 0) {
            View spacer = new View(getContext());
            RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, navigationSize);
            spacerParams.addRule(RelativeLayout.BELOW, this.colorSeekBar.getId());
            this.contentLayout.addView(spacer, spacerParams);
        }
        int minSize = widthPixels / 25;
        // Inverse of onProgressChange. At 1080 px a width of 286 gives (286 - 43) * 100 / 486 =
        // 50. Division rounds down, and a value below the minimum gives negative progress.
        widthBar.setProgress((((long) (sizeAndColor[0] - minSize)) * 100) / ((long) ((widthPixels * 45) / 100)));
        heightBar.setProgress((((long) (sizeAndColor[1] - minSize)) * 100) / ((long) ((widthPixels * 6) / 100)));
        this.alpha = Color.alpha(sizeAndColor[2]);
        this.color = Color.rgb(Color.red(sizeAndColor[2]), Color.green(sizeAndColor[2]), Color.blue(sizeAndColor[2]));
        // The bar is tinted with the full ARGB color, alpha included.
        this.colorSeekBar.setColorSeekbar(sizeAndColor[2]);
        // An alpha of 128 gives progress 50, matching the ×256/100 mapping in onProgressChange.
        this.colorSeekBar.setProgress((((long) this.alpha) * 100) / 256);
    }

    public void showColorDialog(View view) {
        // Uses a flower wheel with density 12. Only the positive button reaches onColorSelected,
        // passing along the picked color.
        ColorPickerDialogBuilder.with(this.getContext()).setTitle(this.getContext().getString(R.string.choose_color)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(SizeColorPanel::onPickerColor).setPositiveButton(this.getContext().getString(R.string.ok_pre), (dialog, selectedColor, allColors) -> this.onColorSelected(dialog, selectedColor, allColors)).setNegativeButton(this.getContext().getString(R.string.cancel), SizeColorPanel::onCancelClick).build().show();
    }

    public void setSizeResult(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }
}
