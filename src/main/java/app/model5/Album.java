/*
 * A Gson-mapped album with an id, a name and a list of image path strings. The list is created on
 * first use, so adding or reading images never meets a null list. The list is created even for an
 * album deserialized without images.
 */
package app.model5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Album {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("arrImage")
    private ArrayList<String> arrImage;
    public Album(){}

    public void addImage(String imagePath){

        if (arrImage == null){
            arrImage = new ArrayList<>();
        }
        arrImage.add(imagePath);
    }
    /**
     * Returns the live list, so callers that change it change the album itself.
     */
    public ArrayList<String> getImages(){
        if (arrImage == null){
            arrImage = new ArrayList<>();
        }
        return arrImage;
    }

    /**
     * An index that is negative or past the end is silently ignored. For example, index 3 on a
     * two-image album does nothing.
     */
    public void removeImageAt(int index){
        if (arrImage == null || index < 0 || index >= arrImage.size()){
            return;
        }
        arrImage.remove(index);
    }

    public Album(String name,String imagePath){
        this.name = name;
        arrImage = new ArrayList<>();
        arrImage.add(imagePath);
    }
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public void removeImage(String imagePath){
        if (arrImage == null){
            return;
        }
        // Removes only the first entry equal to imagePath. A path that is absent leaves the list
        // unchanged.
        arrImage.remove(imagePath);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
