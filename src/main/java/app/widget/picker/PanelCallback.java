/*
 * Receives a chosen widget group or a newly shown page index.
 */
package app.widget.picker;

public interface PanelCallback {
    void onWidgetSelected(WidgetGroup group);

    void onPageChanged(int newIndex);
}
