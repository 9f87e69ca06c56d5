/*
 * Callback taking a picked style's grid position and its color string.
 */
package app.ui.dialog;

public interface StylePickListener {

    void onStylePicked(int position, String color);
}
