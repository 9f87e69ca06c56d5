/*
 * Describes a widget background, mapped to JSON by Gson, as image paths, emoji strings with a type
 * code, a colour list, an angle and a radian flag. Each constructor fills one kind of content and
 * leaves the others null. The list methods create a list when it is null before using it, because
 * the no-arg constructor and Gson can leave lists unset.
 */
package app.model3;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BackgroundStyle {
    @SerializedName("path")
    public ArrayList<String> paths;
    @SerializedName("arrEmoji")
    public ArrayList<String> emojis;
    @SerializedName("typeEmoji")
    public int emojiType;
    @SerializedName("angle")
    public int angle;
    @SerializedName("arrColor")
    public ArrayList<Integer> colors;
    @SerializedName("radian")
    public boolean useRadian;

    public BackgroundStyle() {
    }

    public BackgroundStyle(String imagePath) {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        paths.add(imagePath);
    }

    /**
     * Copies each int of the array into colors, in order; a null array throws NullPointerException
     * in the for-each.
     */
    public BackgroundStyle(int[] mi) {
        if (colors == null) {
            colors = new ArrayList<>();
        } else {
            colors.clear();
        }
        for (int i : mi) {
            colors.add(i);
        }
    }

    /**
     * Keeps the caller's list object itself, so addEmoji and removeLastEmoji later change that
     * same list.
     */
    public BackgroundStyle(int emojiType, ArrayList<String> emojis) {
        this.emojis = emojis;
        this.emojiType = emojiType;
    }

    public int getEmojiType() {
        return emojiType;
    }


    public void addEmoji(String emoji) {
        if (emojis == null) {
            emojis = new ArrayList<>();
        }
        emojis.add(emoji);
    }

    /**
     * Replaces every stored path with this one path, whereas addPath appends to the list.
     */
    public void setPaths(String path) {
        if (paths == null) {
            paths = new ArrayList<>();
        } else {
            paths.clear();
        }
        paths.add(path);
    }

    public void addPath(String path) {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        paths.add(path);
    }

    /**
     * Falls back to Color.GRAY when no colours are set, as with a background built only from an
     * image path.
     */
    public int getFirstColor() {
        if (colors == null || colors.size() == 0) {
            return Color.GRAY;
        }
        return colors.get(0);
    }

    /**
     * With no arguments this leaves an empty list, so getFirstColor then returns gray.
     */
    public void setColors(int... color) {
        if (colors == null) {
            colors = new ArrayList<>();
        } else {
            colors.clear();
        }
        for (int c : color) {
            colors.add(c);
        }
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setRadian(boolean radian) {
        this.useRadian = radian;
    }

    /**
     * Never returns null, and callers get the live list, so changes they make affect this style.
     */
    public ArrayList<String> getPaths() {
        if (paths == null) {
            paths = new ArrayList<>();
        }
        return paths;
    }

    /**
     * Joins the emojis with no separator, so ["a", "b"] gives "ab" and an empty or null list gives
     * "".
     */
    public String getEmojiText() {
        if (emojis == null) {
            emojis = new ArrayList<>();
        }

        StringBuilder sb = new StringBuilder();
        for (String _emoji : emojis) {
            sb.append(_emoji);
        }
        return sb.toString();
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public void removeLastEmoji() {
        if (emojis == null) {
            emojis = new ArrayList<>();
        }

        // Does nothing on an empty list instead of calling remove(-1).
        if (!emojis.isEmpty()) {
            emojis.remove(emojis.size() - 1);
        }

    }
}
