/*
 * Builds one list row in code: an icon at the start, a rename button at the end, the name text
 * stretched between them, and a one-pixel divider under the row. bindItem fills the row from an
 * AppItem, or blanks it when given null. A tap on the rename button goes to the listener stored by
 * setLayoutClick, which must be set before that tap because onRenameClick calls it without a
 * check. All sizes are fractions of the screen width read when the view is built.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockRenderer;
import app.launcher.model.AppItem;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class NameItemView extends RelativeLayout {
    public final ImageView iconView;
    public final ImageView renameIcon;
    public final TextM nameText;
    public ItemClickListener clickListener;

    @SuppressLint("ResourceType")
    public NameItemView(Context context) {
        super(context);

        // At a width of 1080 px, padding is 43 and iconSize is 162, since integer division rounds
        // down.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth * 4 / 100;
        int iconSize = screenWidth * 15 / 100;

        iconView = new ImageView(context);
        iconView.setId(124);
        iconView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding / 2, 0, padding / 2, 0);
        addView(iconView, iconParams);

        renameIcon = new ImageView(context);
        renameIcon.setId(123);
        renameIcon.setImageResource(R.drawable.ic_rename);
        // Padding of padding * 5 / 4 on each side (53 px at 1080) shrinks the drawable inside its
        // 162 px square.
        renameIcon.setPadding(padding * 5 / 4, padding * 5 / 4, padding * 5 / 4, padding * 5 / 4);

        LayoutParams renameParams = new LayoutParams(iconSize, iconSize);
        renameParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        addView(renameIcon, renameParams);
        renameIcon.setOnClickListener(this::onRenameClick);

        nameText = new TextM(context);
        nameText.setPadding(0, 0, padding, 0);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) screenWidth * 3.5f / 100f);
        nameText.setTextColor(Color.parseColor("#17222a"));
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);

        // MATCH_PARENT is limited by the rules below. The text spans from the icon's end to the
        // button's start and takes the button's top and bottom, so its height equals iconSize and
        // vertical centering lines it up with the button.
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nameParams.addRule(RelativeLayout.ALIGN_TOP, renameIcon.getId());
        nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, renameIcon.getId());
        nameParams.addRule(RelativeLayout.START_OF, renameIcon.getId());
        nameParams.addRule(RelativeLayout.END_OF, iconView.getId());

        addView(nameText, nameParams);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40555555"));

        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.BELOW, renameIcon.getId());
        dividerParams.setMargins(padding, 0, padding, 0);

        addView(divider, dividerParams);
    }

    public void bindItem(AppItem item, MyApp app) {
        if (item != null) {
            renameIcon.setVisibility(View.VISIBLE);
            // Icons are drawn at 10% of the screen width (108 px at 1080), smaller than the 15%
            // box that holds them.
            int iconSize = getResources().getDisplayMetrics().widthPixels * 10 / 100;
            if (item.getAppIconChange() == AppItem.FLAG_CLOCK) {
                // The third argument scales with the size: 108 * 42 / 180 = 25.2.
                Bitmap clockIcon = ClockRenderer.createClockIcon(this.getContext(), iconSize, iconSize * 42f / 180f);
                iconView.setImageBitmap(clockIcon);
            } else if (item.getAppIconChange() == AppItem.FLAG_CALENDAR) {
                Bitmap calendar = LauncherUtils.createCalendarIcon(getContext(), iconSize);
                iconView.setImageBitmap(calendar);
            } else {
                LauncherUtils.loadWeatherImageWithFallback(this.iconView, item, iconSize, app);
            }
            // A custom label is shown when it is non-empty; null or "" falls back to the item's
            // own label.
            if (item.getLabelChange() == null || item.getLabelChange().isEmpty()) {
                nameText.setText(item.getLabel());
            } else {
                nameText.setText(item.getLabelChange());
            }
        } else {
            // INVISIBLE, not GONE, keeps the button's space, so the text and divider that are laid
            // out against it stay in place.
            renameIcon.setVisibility(View.INVISIBLE);
            iconView.setImageResource(0);
            nameText.setText("");
        }
    }

    private void onRenameClick(View v) {
        this.clickListener.onItemClick();
    }

    public void setLayoutClick(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
