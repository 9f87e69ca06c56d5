/*
 * Holds an id and name pair that Gson fills from the JSON keys "_id" and "Name".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class NamedItem {
    @SerializedName("_id")
    public String id;

    @SerializedName("Name")
    public String name;

    public NamedItem() {
    }

    public NamedItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
