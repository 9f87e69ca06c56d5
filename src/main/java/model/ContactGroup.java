package model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor or setter writes these fields; they come only from the data and name keys.
 */
public class ContactGroup {
    @SerializedName("data")
    private String data;
    @SerializedName("name")
    private String name;


    public final String getFileId() {
        return data;
    }

    public final String getName() {
        return name;
    }

}
