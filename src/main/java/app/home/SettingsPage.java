/*
 * A page for a package widget card. It shows the app's icon and label, a rounded row with a label
 * and an on/off switch for the widget background, and a button that opens a colour wheel. Tapping
 * the switch flips isShowBackground on the widget item and changes the switch image. Choosing OK
 * in the colour dialog stores the colour on the item. Each change is stored on the item at once,
 * and onResume, called when the overlay hides the page, asks the card view to updateBackground so
 * the card shows the new values. setViewWidget must run before any click, because both handlers
 * read viewWidget and its item.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.flask.colorpicker.ColorPickerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.WidgetItemView;

import app.theme2.PackageWidgetItem;

public class SettingsPage extends DualLineCard {
    public final ImageView switchIcon;

    @SuppressLint("ResourceType")
    public SettingsPage(@NonNull Context context) {
        super(context);
        this.primaryText.setText(R.string.setting);
        this.secondaryText.setText(R.string.content_setting_system);
        // At width 1080: rowHeight = 133 (also the icon size), iconPadding = 39, sideMargin = 41,
        // rowLift = 449 (the row's lift above the bottom), textPadding = 47.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int rowHeight = (int) (screenWidth * 12.4f / 100);
        int iconPadding = (int) (screenWidth * 3.7f / 100);
        LinearLayout linearLayout = new LinearLayout(context);
        // The id is set only so titleParams can place the title above this row.
        linearLayout.setId(2859 - 1516);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The corner radius equals the row height, which gives the row fully rounded ends.
        linearLayout.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#2c2c2e"), screenWidth * 12.4f / 100));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
        int sideMargin = (int) (screenWidth * 3.8f / 100);
        int rowLift = (int) (screenWidth * 41.6f / 100);
        // The row is lifted rowLift pixels above the bottom of the content area, with sideMargin
        // on the left and right.
        layoutParams.setMargins(sideMargin, 0, sideMargin, rowLift);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.content.addView(linearLayout, layoutParams);
        TextView textView = new TextM(context);
        textView.setText(R.string.show_bg);
        textView.setTextColor(Color.parseColor("#3478f6"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.0f / 100);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        int textPadding = (int) (screenWidth * 4.4f / 100);
        textView.setPadding(textPadding, 0, textPadding, 0);
        // Zero width with weight 1 lets the label take the space left over after the
        // rowHeight-square switch.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.switchIcon = new ImageView(context);
        // Horizontal padding is two thirds of the vertical. With iconPadding = 39 that is 26 by 39.
        int iconSidePadding = (iconPadding * 2) / 3;
        this.switchIcon.setPadding(iconSidePadding, iconPadding, iconSidePadding, iconPadding);
        this.switchIcon.setOnClickListener(this::onSwitchClick);
        // The switch is a square rowHeight on each side at the end of the row, and its padding
        // shrinks the image inside it.
        linearLayout.addView(this.switchIcon, rowHeight, rowHeight);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits above the switch row, and the colour button is placed in the same band
        // from the bottom.
        titleParams.addRule(RelativeLayout.ABOVE, linearLayout.getId());
        titleParams.setMargins((int) (screenWidth * 8.2f / 100), 0, 0, (int) (screenWidth * 2.2f / 100));
        this.content.addView(this.primaryText, titleParams);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(com.welnotix.launcher.R.drawable.ic_color);
        imageView.setOnClickListener(this::onColorClick);
        // The colour button is a rowHeight square aligned to the end of the content area, with the
        // same side margin as the row.
        RelativeLayout.LayoutParams colorParams = new RelativeLayout.LayoutParams(rowHeight, rowHeight);
        // Bottom margin (rowLift - rowHeight) - iconPadding/4 puts the colour button above the
        // switch row. At width 1080: 449 - 133 - 9 = 307.
        colorParams.setMargins(0, 0, sideMargin, (rowLift - rowHeight) - (iconPadding / 4));
        colorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        colorParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        this.content.addView(imageView, colorParams);
    }

    /**
     * Live selection in the wheel stores nothing. Only onColorOk changes the item.
     */
    public static void onColorChanged(int selectedColor) {

    }

    /**
     * Stores the chosen colour on the item. The onResume that runs when the page closes makes the
     * card show it.
     */
    private void onColorOk(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        ((PackageWidgetItem) viewWidget.getApps()).setBackgroundColor(selectedColor);
    }

    /**
     * Cancelling leaves the item unchanged.
     */
    public static void onColorCancel(DialogInterface dialog, int lastSelectedColor) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((WidgetItemView) viewWidget).updateBackground();
    }

    /**
     * Flips the stored flag and then redraws the switch from the item, so the image always follows
     * the stored value.
     */
    public final void onSwitchClick(View view) {
        PackageWidgetItem packageWidgetItem = (PackageWidgetItem) viewWidget.getApps();
        packageWidgetItem.setShowBackground(!packageWidgetItem.isShowBackground());
        updateSwitchIcon(packageWidgetItem);
    }

    public final void onColorClick(View view) {
        // Opens the colour picker library's flower-style wheel with density 12. Its selection, OK
        // and cancel callbacks are the three handlers above.
        ColorPickerDialogBuilder.with(getContext()).setTitle(getContext().getString(com.welnotix.launcher.R.string.choose_color)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(SettingsPage::onColorChanged).setPositiveButton("ok", this::onColorOk).setNegativeButton("cancel", SettingsPage::onColorCancel).build().show();
    }

    public final void updateSwitchIcon(PackageWidgetItem packageWidgetItem) {
        if (!packageWidgetItem.isShowBackground()) {
            this.switchIcon.setImageResource(R.drawable.switch_off);
        } else {
            this.switchIcon.setImageResource(R.drawable.switch_on);
        }
    }

    @Override
    public void setViewWidget(DraggableCardView viewWidget) {
        super.setViewWidget(viewWidget);
        PackageWidgetItem packageWidgetItem = (PackageWidgetItem) viewWidget.getApps();
        // listener is already set at this point, because PageOverlay.createPage calls setListeners
        // before show calls setViewWidget. The icon is looked up by the widget's package name.
        bindBitmap(listener.getAppIcon(packageWidgetItem.getPackageName()), viewWidget.getApps().getLabel(), R.string.widget);
        // Makes the switch show the item's current state when the page opens.
        updateSwitchIcon(packageWidgetItem);
    }
}
