/*
 * A callback that receives the position of the item the user picked.
 */
package app.picker;

public interface ItemSelectListener {

  void onSelected(int position);
}
