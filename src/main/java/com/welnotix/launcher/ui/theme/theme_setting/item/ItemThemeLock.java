/*
 * Describes a lock-screen theme: id, text color, font name, type code, styleDate, background,
 * sticker and widget ids. The one-argument constructor takes type from its caller; the others fix
 * it at 1 to 4, build a matching ItemBackground and pick a font with randomFont. Field
 * initializers set white, font10.otf, id 0 and type 0 as defaults for the no-arg constructor Gson
 * uses.
 */
package com.welnotix.launcher.ui.theme.theme_setting.item;

import android.graphics.Color;

import com.welnotix.launcher.item.ItemColorDefault;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

public class ItemThemeLock {


    @SerializedName("id")
    private int id = 0;

    @SerializedName("color")
    private int color = Color.WHITE;

    @SerializedName("font")
    private String font = "font10.otf";

    @SerializedName("type")
    private int type = 0;

    @SerializedName("styleDate")
    private int styleDate;

    @SerializedName("itemBackground")
    private ItemBackground itemBackground;

    @SerializedName("itemSticker")
    private ItemSticker itemSticker;

    @SerializedName("listWidget")
    private ArrayList<Integer> listWidget;

    public ItemThemeLock() {
    }


    /**
     * Uses id -1 and four bundled wallpaper asset paths, image1 to image4, in that order;
     * styleDate stays 0.
     */
    public ItemThemeLock(int type) {
        this.id = -1;
        this.color = Color.WHITE;
        this.font = "font10.otf";

        this.type = type;
        itemBackground = new ItemBackground("file:///android_asset/wallpaper/image1.jpg");
        itemBackground.addPath("file:///android_asset/wallpaper/image2.jpg");
        itemBackground.addPath("file:///android_asset/wallpaper/image3.jpg");
        itemBackground.addPath("file:///android_asset/wallpaper/image4.jpg");

    }

    /**
     * Picks one of ten font names with equal chance, using a fresh Random each call.
     */
    public  static String randomFont(){
        ArrayList<String> fonts = new ArrayList<>();
        fonts.add("font4.otf");
        fonts.add("font5.otf");
        fonts.add("font6.ttf");
        fonts.add("font7.ttf");
        fonts.add("font8.ttf");
        fonts.add("font9.otf");
        fonts.add("font10.otf");
        fonts.add("IOS_0.ttf");
        fonts.add("IOS_1.otf");
        fonts.add("IOS_2.ttf");

        return fonts.get(new Random().nextInt(fonts.size()));
    }
    /**
     * Type 3: a color background from itemColorDefault, which must not be null; styleDate is
     * random in 0 to 5, since nextInt(6) excludes 6.
     */
    public ItemThemeLock(int id, ItemColorDefault itemColorDefault) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 3;
        itemBackground = new ItemBackground(itemColorDefault.getColors());
        this.font = randomFont();

        this.styleDate = new Random().nextInt(6);
    }


    /**
     * Type 2: a fixed weather image asset, and the parent argument becomes styleDate.
     */
    public ItemThemeLock(int id, int parent) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 2;
        itemBackground = new ItemBackground("file:///android_asset/wallpaper/im_weather.jpg");
        this.font = randomFont();

        this.styleDate = parent;

    }

    /**
     * Type 1: the background holds only anh, and the argument named type becomes styleDate while
     * the type field is fixed at 1.
     */
    public ItemThemeLock(int id, int type, String anh) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 1;

        itemBackground = new ItemBackground(anh);

        this.font = randomFont();

        this.styleDate = type;

    }


    /**
     * Type 4: an emoji background whose color list holds the single value parent; styleDate is
     * random in 0 to 5.
     */
    public ItemThemeLock(int id, int typeEmoji, ArrayList<String> arrEmoji, int parent) {
        this.id = id;
        this.color = Color.WHITE;
        this.type = 4;

        itemBackground = new ItemBackground(typeEmoji, arrEmoji);
        itemBackground.setArrColor(parent);


        this.font = randomFont();

        this.styleDate = new Random().nextInt(6);

    }

    public void setStyleDate(int styleDate) {
        this.styleDate = styleDate;
    }

    public int getStyleDate() {
        return styleDate;
    }

    public ArrayList getListWidget() {
        return listWidget;
    }

    /**
     * Creates the list on first use; duplicates are allowed.
     */
    public void addWidget(int id) {
        if (listWidget == null) {
            listWidget = new ArrayList<>();
        }

        listWidget.add(id);
    }

    /**
     * Removes only the first entry equal to id; since i is an Integer, remove(i) takes the object
     * overload, so ids [5, 0] with id 0 lose the 0, not position 0. The break stops the loop
     * touching the changed list.
     */
    public void removeWidget(int id) {
        if (listWidget == null) {
            listWidget = new ArrayList<>();
        }

        for (Integer i : listWidget) {
            if (i == id) {
                listWidget.remove(i);
                break;
            }
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ItemSticker getItemSticker() {
        return itemSticker;
    }

    public ItemBackground getItemBackground() {
        return itemBackground;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public int getType() {
        return type;
    }
}
