package categories;

/**
 * An app category: an id (ApplicationInfo.CATEGORY_* value, -1 undefined) and its label.
 */
public class AppCategory {
    private final int id;
    private final String name;

    public AppCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
