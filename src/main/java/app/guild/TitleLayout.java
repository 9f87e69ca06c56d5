/*
 * Draws the first onboarding page's title panel: a white app-name label pinned to the bottom start
 * corner, sized and lifted in proportion to the screen width.
 */
package app.guild;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.utils.PrefsStore;

public class TitleLayout extends RelativeLayout {

    public TitleLayout(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_view_guild_fist);
        final int width = getResources().getDisplayMetrics().widthPixels;

        final TextB title = new TextB(context);
        title.setText(com.karumi.dexter.R.string.app_name);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 7f / 100f);

        final LayoutParams lpt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Side margins are a 20th of the width; the bottom margin clears the navigation size plus
        // 24% of the width, e.g. 259 px extra at 1080 px wide.
        lpt.setMargins(width / 20, 0, width / 20,
                PrefsStore.getNavigationSize(context) + width * 24 / 100);
        lpt.addRule(ALIGN_PARENT_BOTTOM);
        addView(title, lpt);
    }
}
