/*
 * Widget item holding a photo list and a current index, and stepping through the list in a loop
 * with nextPhoto.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoWidgetItem extends WidgetItem {

    @SerializedName("arrPhoto")
    private final ArrayList<String> photos = new ArrayList<>();

    @SerializedName("pos")
    private int position;

    public PhotoWidgetItem(int x, int y, String style) {
        super(System.currentTimeMillis(), x, y, style);
    }

    /**
     * Copies into the existing final list, so lists already returned by getPhotos stay current;
     * position is not reset.
     */
    public void setPhotos(ArrayList<String> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }

    /**
     * Advances before reading, so starting from 0 with three photos the calls return indexes 1, 2,
     * 0 and then 1; an empty list returns "".
     */
    public String nextPhoto() {
        int size = this.photos.size();
        if (size == 0) {
            return "";
        }

        position++;

        // wrap around to the first photo
        if (position >= size) {
            position = 0;
        }
        return photos.get(position);
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }
}
