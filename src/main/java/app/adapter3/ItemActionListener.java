/*
 * Receives SelectedItemAdapter remove taps and item taps, each by position.
 */
package app.adapter3;

public interface ItemActionListener {
    void onItemRemove(int position);
    void onItemClick(int position);
}
