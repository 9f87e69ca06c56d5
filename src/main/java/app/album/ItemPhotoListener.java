/*
 * Callbacks for a tap on a photo or on its remove button.
 */
package app.album;

public interface ItemPhotoListener {
    void onPhotoClick(int pos);
    void onRemoveClick(int pos);
}
