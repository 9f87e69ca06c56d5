package app.model3;

/**
 * One tile of the wallpaper category picker: its circle colour, icon, label and the wallpaper
 * type it stands for (its id).
 */
public class CategoryItem {
    private final int color;
    private final int icon;
    private final int name;
    private final int id;

    public CategoryItem(int color, int icon, int name, int id) {
        this.color = color;
        this.icon = icon;
        this.name = name;
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
