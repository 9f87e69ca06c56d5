/*
 * Callback for hide, refresh and click notifications from a panel.
 */
package app.overlay3;

public interface PanelListener {

    void onHide();

    void onRefresh();

    void onClick();
}
