/*
 * Holds one widget's saved settings, mapped by Gson: id, colour, background, sticker, font file
 * name, type code, date style and a list of added widget ints. Each constructor builds a
 * BackgroundStyle for one kind of widget and sets a fixed type code: the image, weather, colour
 * and emoji constructors set 1 to 4, while the single-int constructor takes the type from its
 * caller. The type 1 to 4 constructors also pick a random font through randomFontName. Fields left
 * unset keep their initial values, such as color -1 and font "font10.otf".
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import model.ColorItem;

import java.util.ArrayList;
import java.util.Random;

public class WidgetConfig {
    @SerializedName("id")
    private int id = 0;
    @SerializedName("color")
    private int color = -1;
    @SerializedName("itemBackground")
    private BackgroundStyle itemBackground;
    @SerializedName("itemSticker")
    private StickerItem itemSticker;
    @SerializedName("font")
    private String font = "font10.otf";
    @SerializedName("type")
    private int type = 0;
    @SerializedName("styleDate")
    private int styleDate;
    @SerializedName("listWidget")
    private ArrayList<Integer> widgetList;

    public WidgetConfig() {
    }

    /**
     * Sets id to -1 and a background of four bundled wallpaper images, leaving font at
     * "font10.otf" and styleDate at 0.
     */
    public WidgetConfig(int type) {
        this.type = type;
        this.id = -1;
        this.itemBackground = new BackgroundStyle("file:///android_asset/wallpaper/image1.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image2.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image3.jpg");
        this.itemBackground.addPath("file:///android_asset/wallpaper/image4.jpg");
    }

    public WidgetConfig(int id, int styleDate, String backgroundPath) {
        this.id = id;
        this.type = 1;
        this.itemBackground = new BackgroundStyle(backgroundPath);
        this.font = randomFontName();
        this.styleDate = styleDate;
    }

    public WidgetConfig(int id, int styleDate) {
        this.id = id;
        this.type = 2;
        this.itemBackground = new BackgroundStyle("file:///android_asset/wallpaper/im_weather.jpg");
        this.font = randomFontName();
        this.styleDate = styleDate;
    }

    /**
     * nextInt(6) gives a styleDate from 0 to 5 inclusive.
     */
    public WidgetConfig(int id, ColorItem itemBackground) {
        this.id = id;
        this.type = 3;
        // The ColorItem's colours (one colour or gradient stops) make the background.
        this.itemBackground = new BackgroundStyle(itemBackground.getColors());
        this.font = randomFontName();
        this.styleDate = new Random().nextInt(6);
    }

    /**
     * The emoji type and note list become the background's emoji content, and color1 becomes its
     * single colour; the note list is stored by reference.
     */
    public WidgetConfig(int id, int emoji, ArrayList<String> note, int color1) {
        this.id = id;
        this.type = 4;
        this.itemBackground = new BackgroundStyle(emoji, note);
        this.itemBackground.setColors(color1);
        this.font = randomFontName();
        this.styleDate = new Random().nextInt(6);
    }


    /**
     * Chooses uniformly among the ten listed names, using a fresh Random on each call.
     */
    public final String randomFontName() {
        ArrayList<String> mi = new ArrayList<>();
        mi.add("font4.otf");
        mi.add("font5.otf");
        mi.add("font6.ttf");
        mi.add("font7.ttf");
        mi.add("font8.ttf");
        mi.add("font9.otf");
        mi.add("font10.otf");
        mi.add("IOS_0.ttf");
        mi.add("IOS_1.otf");
        mi.add("IOS_2.ttf");
        return mi.get(new Random().nextInt(mi.size()));
    }

    /**
     * Appends without checking, so the same value can appear more than once.
     */
    public void addWidget(int type) {
        if (widgetList == null) {
            widgetList = new ArrayList<>();
        }
        widgetList.add(type);
    }

    public int getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public int getId() {
        return id;
    }

    public BackgroundStyle getItemBackground() {
        return itemBackground;
    }

    public StickerItem getItemSticker() {
        return itemSticker;
    }

    /**
     * Returns null until addWidget, removeWidget, setWidgetList or JSON has set a list.
     */
    public ArrayList<Integer> getWidgetList() {
        return widgetList;
    }

    public int getStyleDate() {
        return styleDate;
    }

    public int getType() {
        return type;
    }

    /**
     * Removes only the first matching entry; an absent value leaves the list unchanged.
     */
    public void removeWidget(int type) {
        if (widgetList == null) {
            widgetList = new ArrayList<>();
            return;
        }

        for (int _type : widgetList) {
            if (_type == type) {
                // The Integer cast selects remove(Object) rather than remove(int index), and the
                // break right after it stops the for-each before the modified list could throw
                // ConcurrentModificationException.
                widgetList.remove((Integer) _type);
                break;
            }
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemBackground(BackgroundStyle itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setItemSticker(StickerItem itemSticker) {
        this.itemSticker = itemSticker;
    }

    public void setWidgetList(ArrayList<Integer> widgetList) {
        this.widgetList = widgetList;
    }

    public void setStyleDate(int styleDate) {
        this.styleDate = styleDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
