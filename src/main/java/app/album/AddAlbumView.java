/*
 * Builds a fixed card for creating a new album: a rounded, raised card holding a cover image over
 * a one-line title and a grey caption, all set from resources in the constructor. It uses the same
 * screen-width arithmetic as AlbumView, so both cards share one shape.
 */
package app.album;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class AddAlbumView extends LinearLayout {
    public AddAlbumView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        int w = getResources().getDisplayMetrics().widthPixels;
        int space = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView cardView = new CardView(context);
        // Elevation and corner radius are 1.1% and 2.5% of screen width; on a 1080 px screen that
        // is about 11.9 px and 27 px.
        cardView.setCardElevation(w * 1.1f / 100);
        cardView.setRadius(w * 2.5f / 100);
        LayoutParams cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardLayoutParams.setMargins(space, space * 2, space, space);
        addView(cardView, cardLayoutParams);
        LinearLayout dataLayout = new LinearLayout(context);
        dataLayout.setOrientation(VERTICAL);
        cardView.addView(dataLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // imageWidth only serves to derive the height: two columns across the screen minus six
        // margins, then scaled by 483/400. With w = 1080 and space = 20, imageWidth = 480 and
        // imageHeight = 579 after integer division; the image itself still fills the card width.
        int imageWidth = (w - 6 * space) / 2;
        int imageHeight = imageWidth * 483 / 400;
        ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        LayoutParams ivLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
        dataLayout.addView(cover, ivLayoutParams);

        TextView title = new TextM(context);
        // Pixel units tie the text to screen width and ignore the user's font scale; 3.7% of 1080
        // is about 40 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.7f / 100);
        title.setSingleLine();
        title.setTextColor(Color.BLACK);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(space * 3 / 2, space, space, 0);
        dataLayout.addView(title, titleLayoutParams);

        TextView count = new TextM(context);
        count.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        count.setSingleLine();
        count.setTextColor(Color.parseColor("#aaaaaa"));
        count.setText(R.string.custom);
        RelativeLayout.LayoutParams countLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countLayoutParams.setMargins(space * 3 / 2, 0, space, space);
        dataLayout.addView(count, countLayoutParams);

        title.setText(R.string.new_album);
        cover.setImageResource(R.drawable.ic_add_theme_custom);
    }
}
