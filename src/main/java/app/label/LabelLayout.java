/*
 * A RelativeLayout subclass that only forwards the context to its parent.
 */
package app.label;

import android.content.Context;
import android.widget.RelativeLayout;

public class LabelLayout extends RelativeLayout {

    public LabelLayout(Context context) {
        super(context);
    }
}
