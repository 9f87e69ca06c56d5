/*
 * Plain data holder that Gson maps for a widget sticker: a photo string, a list of mask strings, a
 * y value, a size and two flags. Values change only through the getters and setters.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerItem {

    @SerializedName("photo")
    private String photo;
    @SerializedName("arrMask")
    private ArrayList<String> masks;
    @SerializedName("y")
    private int y;
    @SerializedName("anim")
    private boolean anim;
    @SerializedName("onTop")
    private boolean onTop;
    @SerializedName("size")
    private int size;

    public StickerItem() {
    }

    /**
     * May return null when neither JSON nor setMasks supplied a list.
     */
    public ArrayList<String> getMasks() {
        return masks;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSize() {
        return size;
    }

    public int getY() {
        return y;
    }

    public boolean isAnim() {
        return anim;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    /**
     * Stores the given list object, so later changes the caller makes to it show here.
     */
    public void setMasks(ArrayList<String> masks) {
        this.masks = masks;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setY(int y) {
        this.y = y;
    }

}
