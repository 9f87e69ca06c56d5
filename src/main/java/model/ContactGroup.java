package model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the weather animation list (LauncherUtils.fetchAnimationListAsync): the folder name
 * the frames unzip into and the share id of its zip, appended to the Dropbox base URL.
 */
public class ContactGroup {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String fileId;

    public String getName() {
        return name;
    }

    public String getFileId() {
        return fileId;
    }
}
