/*
 * Callback pair: a selection given as two positions, and a dismissal.
 */
package app.widget.config;

public interface ConfigCallback {
    void onSelect(int position1, int position2);

    void onDismiss();
}
