/*
 * Creates a widget item whose first WidgetItem argument is the current time in milliseconds.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

public class ClockWidgetItem extends WidgetItem {


    public ClockWidgetItem(int x, int y, String style) {
        super(System.currentTimeMillis(), x, y, style);
    }
}
