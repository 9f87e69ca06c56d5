/*
 * Renders one theme tile: a card with a thumbnail, a one-line title, and a row holding a status
 * text and a small icon. bind fills it from a ThemeInfo, or shows a fixed "new theme" tile when
 * the item is null. It picks the status and icon from the price, from whether the theme is the
 * current one and from whether themes are unlocked. Because tiles are rebound, most branches reset
 * the status paint's shader and colour. The isOnline flag then hides the status parts and enlarges
 * the title.
 */
package app.theme3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;

import app.model.ThemeInfo;

public class ThemeItemView extends LinearLayout {
    public final ImageView thumbnail;
    public final TextM titleView;
    public final TextL statusView;
    public final ImageView premiumIcon;
    public ThemeInfo item;

    @SuppressLint("ResourceType")
    public ThemeItemView(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        int width = getResources().getDisplayMetrics().widthPixels;
        // mar is the base spacing from resources; the card gets twice it on top and once on the
        // other sides.
        int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);

        CardView cardView = new CardView(context);
        cardView.setCardElevation((1.1f*width)/100);
        cardView.setRadius((2.5f*width)/100);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(mar, 2*mar, mar, mar);
        addView(cardView, lp);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        cardView.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        thumbnail = new ImageView(context);
        // Keeps the thumbnail's aspect ratio, so the card height follows the image.
        thumbnail.setAdjustViewBounds(true);
        LayoutParams imageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(thumbnail, imageLp);

        titleView = new TextM(context);
        titleView.setId(98);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.9f*width)/100);
        titleView.setSingleLine();
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins((3*mar)/2, mar, mar, 0);
        layout.addView(titleView, titleLp);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams infoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLp.setMargins(0, 0, 0, mar);
        layout.addView(infoLayout, infoLp);

        statusView = new TextL(context);
        statusView.setId(99);
        statusView.setTextColor(Color.parseColor("#B2B8C6"));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.3f *width)/100);
        statusView.setSingleLine();
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        // The status takes the remaining width (weight 1) and ellipsizes, so the icon to its right
        // keeps its fixed size of 6% of the width.
        LayoutParams statusLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        statusLp.setMargins((3*mar)/2, 0, 0, 0);
        infoLayout.addView(statusView, statusLp);

        premiumIcon = new ImageView(context);
        LayoutParams lp3 = new LayoutParams((6 * width) / 100, (6 * width) / 100);
        lp3.setMargins(mar, 0,(3*mar)/2, 0);
        infoLayout.addView(premiumIcon, lp3);
    }

    public void bind(ThemeInfo item, String myTheme, boolean isUnlock, boolean isOnline) {
        this.item = item;
        // A null item marks the add-a-custom-theme tile; returning here also skips the isOnline
        // adjustments.
        if (item == null) {
            premiumIcon.setVisibility(INVISIBLE);
            statusView.setText(R.string.custom);
            titleView.setText(R.string.new_theme);
            thumbnail.setImageResource(R.drawable.ic_add_theme_custom);
            return;
        } else {
            // If the name is null, the title keeps whatever text it had before.
            if (item.getName() != null) {
                // Only the part before the first underscore is shown, e.g. "Ocean_blue" becomes
                // "Ocean"; a name starting with "_" gives an empty title.
                if (item.getName().indexOf("_") == -1) {
                    titleView.setText(item.getName());
                } else {
                    titleView.setText(item.getName().substring(0, item.getName().indexOf("_")));
                }
            }

            if (item.getThumb() != null) {
                // Items with an id load from the server's thumbnail path; for items without one,
                // the thumb string itself is passed to Glide as the source.
                if (item.getId() != null) {
                    Glide.with(getContext())
                            .load(LauncherUtils2.getServerUrl() + "/themese/thumbnail/" + item.getThumb())
                            .placeholder(R.drawable.im_tran)
                            .into(thumbnail);
                } else {
                    Glide.with(getContext())
                            .load(item.getThumb())
                            .placeholder(R.drawable.im_tran)
                            .into(thumbnail);
                }
            }

            // A negative price marks a theme already on the device.
            if (item.getPrice() < 0) {
                // By operator precedence this reads: myTheme is null, or (it differs from basePath
                // + "/" + name and is not the case of an empty myTheme with the default base
                // path). So "applied" shows when myTheme equals that joined path, or when myTheme
                // is empty and basePath equals the theme_default string; e.g. an empty myTheme
                // with the default base path gives applied.
                if (myTheme == null || !myTheme.equals(item.getBasePath() + "/" + item.getName())
                        && (!myTheme.isEmpty() || !item.getBasePath().equals(getContext().getString(R.string.theme_default)))) {
                    // A price of -2 shows no delete icon; any other negative price shows one.
                    if (item.getPrice() == -2) {
                        premiumIcon.setVisibility(INVISIBLE);
                    } else {
                        premiumIcon.setVisibility(VISIBLE);
                        premiumIcon.setImageResource(R.drawable.ic_delete_item_theme);
                    }
                    statusView.setText(R.string.downloaded);
                    // The shader is cleared because a premium binding may have left a gradient on
                    // this reused paint, which would otherwise override the grey colour.
                    statusView.getPaint().setShader(null);
                    statusView.setTextColor(Color.parseColor("#B2B8C6"));
                } else {
                    premiumIcon.setVisibility(VISIBLE);
                    premiumIcon.setImageResource(R.drawable.ic_downloaded);
                    statusView.setText(R.string.applied);
                    statusView.getPaint().setShader(null);
                    statusView.setTextColor(Color.parseColor("#B2B8C6"));
                }
            } else {
                // A zero price is always free; a nonzero one is free only when isUnlock is true.
                if (item.getPrice() != 0 && !isUnlock) {
                    statusView.setText(R.string.go_premium);
                    premiumIcon.setImageResource(R.drawable.ic_premium_theme);

                    // The gradient spans a fifth of the screen width and repeats beyond it, e.g.
                    // at 1080 px size is 216 and it runs from (0, 54) to (216, 0).
                    int size = getResources().getDisplayMetrics().widthPixels / 5;
                    int[] colors = new int[]{Color.parseColor("#FFB800"),
                            Color.parseColor("#F93A20")};
                    LinearGradient linearGradient = new LinearGradient(0, size / 4f, size, 0, colors,
                            null, Shader.TileMode.REPEAT);
                    statusView.getPaint().setShader(linearGradient);
                } else {
                    statusView.setText(R.string.free);
                    premiumIcon.setImageResource(R.drawable.ic_download_theme);
                    statusView.getPaint().setShader(null);
                    statusView.setTextColor(Color.parseColor("#B2B8C6"));
                }
            }
        }
        // Online tiles show only the thumbnail and title; the title grows from 3.9% to 4.2% of the
        // width and gets vertical padding of width/100.
        if (isOnline) {
            premiumIcon.setVisibility(GONE);
            statusView.setVisibility(GONE);
            int width = getResources().getDisplayMetrics().widthPixels;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.2f*width)/100);
            int pad = width/100;
            titleView.setPadding(0, pad, 0, pad);
        }
    }

    public ImageView getImPremium() {
        return premiumIcon;
    }

    public ThemeInfo getItemThemeHot() {
        return item;
    }
}
