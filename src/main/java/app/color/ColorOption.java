package app.color;

import model.ColorItem;

/**
 * One choice of the colour lists: a colour or gradient, or a picked image when image is set.
 */
public class ColorOption {
    public final ColorItem color;
    public final String image;

    public ColorOption(ColorItem color, String image) {
        this.color = color;
        this.image = image;
    }

    public ColorItem getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }
}
