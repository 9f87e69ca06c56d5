package app.widget2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;

/**
 * The Add and Done buttons of edit mode. A theme may replace the default image with its own
 * imageAdd or imageDone file.
 */
public class WidgetButton extends ImageView {
    public int imageDefault;

    public WidgetButton(Context context) {
        super(context);
    }

    public void setImageDefault(int resId) {
        imageDefault = resId;
        setImageResource(resId);
    }

    public void applyTheme(MyApp app) {
        String path = null;
        if (app != null && app.theme != null && app.theme.iconOther != null) {
            path = imageDefault == R.drawable.ic_add ? app.theme.iconOther.imageAdd : app.theme.iconOther.imageDone;
        }
        if (path != null && !path.isEmpty()) {
            Glide.with(getContext()).load(app.resolveThemePath(path)).into(this);
        } else {
            setImageResource(imageDefault);
        }
    }
}
