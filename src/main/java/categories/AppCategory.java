package categories;

import com.google.gson.annotations.SerializedName;

/**
 * Category id paired with its display name; JSON keys match the field names.
 */
public class AppCategory {
    @SerializedName("category")
    private int category;
    @SerializedName("name")
    private String name;

    public AppCategory(int category, String name) {
        this.category = category;
        this.name = name;
    }

    public final int getId() {
        return category;
    }

    public final String getName() {
        return name;
    }
}
