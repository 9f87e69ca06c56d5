package app.widget.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.launcher.model.WidgetItem;

/**
 * Picker sheet of a built-in widget with one card: its preview, and the add button. Subclasses
 * set the preview in onResume and call it once their widget is set up.
 */
public abstract class PreviewWidgetPanel extends WidgetPanel {
    public final ImageView preview;

    public PreviewWidgetPanel(Context context, int label, int addButton, int icon, int title, int content, WidgetItem widget) {
        super(context);
        setAddButton(getResources().getString(label), addButton);
        appIcon.setImageResource(icon);
        setTitles(new int[]{title}, new int[]{content});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = widget;
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
