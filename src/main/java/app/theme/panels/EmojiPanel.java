/*
 * Builds an emoji picker panel below the base panel's header: a text field showing the emojis
 * stored in the config's item background, a backspace button laid over the field's end, and a
 * paged emoji grid with category tabs. Picking an emoji in the pager goes through addEmoji, and
 * the backspace goes through deleteLast. Both change the item background first, then ask the
 * activity to refresh, then redraw the field and show or hide the backspace. The backspace is
 * visible only while the emoji list is non-empty, and addEmoji refuses to grow the list past six.
 */
package app.theme.panels;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.model3.WidgetConfig;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ActivityEditTheme;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ThemePagerAdapter;
import com.welnotix.launcher.utils.LauncherUtils;

public class EmojiPanel extends BasePanel {

    @SuppressLint("ResourceType")
    public EmojiPanel(ActivityEditTheme activity, WidgetConfig config, RelativeLayout parent, View target) {
        super(activity, config, parent, target, R.string.emoji);

        // All sizes below scale with min; for example with min = 1080, p1 is 36, the text size 54
        // px, the bottom padding 172 and the emoji area 1080 by 648.
        int min = LauncherUtils.getMinScreenDimension(activity);
        int p1 = min / 30;

        RelativeLayout rlContent = new RelativeLayout(activity);
        rlContent.setId(contentViewId);
        rlContent.setPadding(0, 0, 0, min * 16 / 100);
        RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContentParams.addRule(RelativeLayout.BELOW, headerId);
        cardContent.addView(rlContent, rlContentParams);

        TextView tvEmojiPicker = new TextView(activity);
        // The field needs an id because the backspace aligns to its top, bottom and end, and the
        // emoji area is placed below it.
        tvEmojiPicker.setId(9088 - 224);
        tvEmojiPicker.setTextColor(Color.BLACK);
        tvEmojiPicker.setTextSize(TypedValue.COMPLEX_UNIT_PX, min * 5f / 100f);
        tvEmojiPicker.setSingleLine();
        tvEmojiPicker.setGravity(Gravity.CENTER_HORIZONTAL);
        tvEmojiPicker.setPadding(p1, p1, p1, p1);
        tvEmojiPicker.setBackgroundResource(R.drawable.bg_edt);
        tvEmojiPicker.setText(config.getItemBackground().getEmojiText());

        RelativeLayout.LayoutParams rlEmojiPickerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlEmojiPickerParams.setMargins(min / 25, 0, min / 25, 0);
        rlContent.addView(tvEmojiPicker, rlEmojiPickerParams);

        ImageView imgBackspace = new ImageView(activity);
        imgBackspace.setBackgroundResource(R.drawable.sel_item_emoji);
        imgBackspace.setImageResource(R.drawable.im_backspace);
        // Width is min / 10, and the height is stretched by the ALIGN_TOP and ALIGN_BOTTOM rules,
        // so the button covers the end of the field, inset by min / 50.
        RelativeLayout.LayoutParams bsp = new RelativeLayout.LayoutParams(min / 10, RelativeLayout.LayoutParams.MATCH_PARENT);
        bsp.addRule(RelativeLayout.ALIGN_TOP, tvEmojiPicker.getId());
        bsp.addRule(RelativeLayout.ALIGN_BOTTOM, tvEmojiPicker.getId());
        bsp.addRule(RelativeLayout.ALIGN_END, tvEmojiPicker.getId());
        bsp.setMargins(0, 0, min / 50, 0);
        rlContent.addView(imgBackspace, bsp);
        // Starts hidden when there is nothing to delete; addEmoji shows it again and deleteLast
        // hides it once the list empties.
        if (config.getItemBackground().emojis.isEmpty()) {
            imgBackspace.setVisibility(View.GONE);
        }
        imgBackspace.setOnClickListener(v -> deleteLast(config, tvEmojiPicker, imgBackspace, v));

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_emoji, null);
        RelativeLayout.LayoutParams ccc = new RelativeLayout.LayoutParams(min, min * 3 / 5);
        ccc.addRule(RelativeLayout.BELOW, tvEmojiPicker.getId());
        rlContent.addView(view, ccc);

        ViewPager2 pager = view.findViewById(R.id.vp);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter's callback hands each chosen emoji to addEmoji, which enforces the six-emoji
        // limit.
        pager.setAdapter(new ThemePagerAdapter(emoji -> addEmoji(config, tvEmojiPicker, imgBackspace, emoji)));
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab may have no custom view, so the listener returns instead of failing; the
                // custom view is the icon set in setTabIcon.
                if (tab.getCustomView() == null) {
                    return;
                }
                tab.getCustomView().setBackgroundResource(R.drawable.bg_edt);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                tab.getCustomView().setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The mediator creates one tab per pager page and calls setTabIcon for each position;
        // attach needs the adapter set first, since the tab count follows it.
        new TabLayoutMediator(tabs, pager, (tab, position) -> setTabIcon(min, tab, position)).attach();

    }

    /**
     * The emoji is removed before onRefresh runs and before the field is redrawn, so both read the
     * shortened list; the button is hidden once nothing is left to delete.
     */
    private void deleteLast(WidgetConfig config, TextView tvEmojiPicker, ImageView imgBackspace, View v) {
        config.getItemBackground().removeLastEmoji();
        activity.onRefresh();
        tvEmojiPicker.setText(config.getItemBackground().getEmojiText());
        if (config.getItemBackground().emojis.isEmpty()) {
            imgBackspace.setVisibility(View.GONE);
        }
    }

    private void addEmoji(WidgetConfig config, TextView tvEmojiPicker, ImageView imgBackspace, String emoji) {
        // Six is the cap: at size 6 a toast is shown and the emoji is dropped, so this panel never
        // adds a seventh.
        if (config.getItemBackground().emojis.size() == 6) {
            LauncherUtils.showToast(activity, R.string.full);
            return;
        }
        config.getItemBackground().addEmoji(emoji);
        activity.onRefresh();
        tvEmojiPicker.setText(config.getItemBackground().getEmojiText());
        imgBackspace.setVisibility(View.VISIBLE);
    }

    /**
     * Positions 0 to 5 get their own category icon; any other position falls to the default
     * symbols icon. Padding is min / 100, e.g. 10 px at min = 1080.
     */
    private void setTabIcon(int min, TabLayout.Tab tab, int position) {
        ImageView icon = new ImageView(activity);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int p1 = min / 100;
        icon.setPadding(p1, p1, p1, p1);
        tab.setCustomView(icon);
        switch (position) {
            case 0:
                icon.setImageResource(R.drawable.emoji_people);
                break;
            case 1:
                icon.setImageResource(R.drawable.emoji_nature);
                break;
            case 2:
                icon.setImageResource(R.drawable.emoji_food);
                break;
            case 3:
                icon.setImageResource(R.drawable.emoji_activity);
                break;
            case 4:
                icon.setImageResource(R.drawable.emoji_travel);
                break;
            case 5:
                icon.setImageResource(R.drawable.emoji_objects);
                break;
            default:
                icon.setImageResource(R.drawable.emoji_symbols);
                break;
        }
    }
}
