package app.widgetpage;

import app.launcher.folder.WidgetItemView;

/**
 * Events from the widget page to the workspace that holds it.
 */
public interface Callback {
    /**
     * The page's search bar was tapped.
     */
    void onCancel();

    /**
     * A system widget card needs its hosted view.
     */
    void onItemAction(WidgetItemView view);
}
