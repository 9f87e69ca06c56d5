/*
 * ImagePickDialog callbacks: onGallery for the gallery button, onCancel after a preset is saved.
 */
package app.ui.dialog;

public interface GalleryListener {

    void onGallery();

    void onCancel();
}
