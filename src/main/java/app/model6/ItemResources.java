/*
 * Holds three integers, an id plus text and image values, with Gson field names "id", "text" and
 * "image"; the empty constructor lets Gson build instances from JSON.
 */
package app.model6;

import com.google.gson.annotations.SerializedName;

public class ItemResources {

    @SerializedName("id")
    private int itemId;

    @SerializedName("text")
    private int textRes;

    @SerializedName("image")
    private int imageRes;

    public ItemResources(int Id, int textRes, int imageRes) {
        this.itemId = Id;
        this.textRes = textRes;
        this.imageRes = imageRes;
    }

    public ItemResources() {
    }

    public int getItemId() {
        return itemId;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

}
