/*
 * Holds the state the clock views share: bind records the width as size, the height and the host
 * image view. The animation and refresh hooks do nothing here and are overridden by subclasses.
 */
package clockview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.theme2.WorldClockTheme;

public class ClockItemView extends RelativeLayout {
    public ImageView imageView;
    public int size;
    public WorldClockTheme clock;
    public int height;

    public void bind(ImageView imageView, int width, int height){
        this.size = width;
        this.height = height;
        this.imageView = imageView;
        // Index 0 keeps the base image beneath every other child, whether added before or after.
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ClockItemView(Context context) {
        super(context);
    }

    public void updateAnimation(boolean animate) {
    }

    public void refreshImage() {
    }

    public void setItemWidgetClock(WorldClockTheme clock) {
        this.clock = clock;
    }
}
