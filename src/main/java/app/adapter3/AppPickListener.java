/*
 * Receives AppListAdapter taps on add buttons, and on app rows by position.
 */
package app.adapter3;

public interface AppPickListener {
    void onAddClick();
    void onAppClick(int position);
}
