/*
 * Holds a widget's shape, layout, colors, logo and animation settings, read and written by Gson
 * under the short JSON keys in the annotations. Four constructors fill it: defaults, a copy scaled
 * from one screen width to another, a plain copy, and a preset built from a stroke width, id,
 * name, icon and color list. The scaled copy multiplies stroke, radii, centres, widths, heights,
 * offsets and logo position and size by the width ratio and hands the logo style to ElementStyle's
 * own scaling constructor. The plain copy instead shares the logo style, icon and color list with
 * its source.
 */
package app.widget.config2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.welnotix.launcher.widget.icon.item.ItemIcon;

public class WidgetConfig {

    /**
     * JSON keys differ from field names (rTop for roundTop, xC for xCenter and so on), so renaming
     * a key stops JSON written with the old key from loading, while renaming a field does not.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("typeScreen")
    private int typeScreen;

    @SerializedName("stroke")
    private float stroke;

    @SerializedName("rTop")
    private float roundTop;
    @SerializedName("rBot")
    private float roundBottom;
    @SerializedName("yC")
    private int yCenter;
    @SerializedName("xC")
    private int xCenter;
    @SerializedName("hC")
    private float heightCenter;
    @SerializedName("wC")
    private float widthCenter;
    @SerializedName("wInf")
    private float widthInfinity;
    @SerializedName("hInf")
    private float heightInfinity;
    @SerializedName("rTopInf")
    private float roundTopInfinity;
    @SerializedName("xTop")
    private float xTop;
    @SerializedName("raTop")
    private float roundAngleTop;
    @SerializedName("xBot")
    private float xBottom;
    @SerializedName("raBot")
    private float roundAngleBottom;
    @SerializedName("height")
    private float height;

    @SerializedName("styleLogo")
    private ElementStyle styleLogo;
    @SerializedName("anim")
    private int anim;
    @SerializedName("style")
    private int style;
    @SerializedName("reverse")
    private boolean reverse;
    @SerializedName("linearStyle")
    private int linearStyle;

    @SerializedName("holeType")
    private boolean holeType;
    @SerializedName("infinityType")
    private boolean infinityType;
    @SerializedName("cusRound")
    private String cusRound;

    @SerializedName("itemIcon")
    private ItemIcon itemIcon;

    /**
     * May be null: the no-argument constructor leaves it null, while the color-list constructor
     * always creates a list.
     */
    @SerializedName("arrColor")
    private ArrayList<Integer> arrColor;
    @SerializedName("nameGroupIcon")
    private String nameGroupIcon;

    /**
     * -1 in xLogo or yLogo is a marker value that the scaling constructor keeps unchanged.
     */
    @SerializedName("xLogo")
    private int xLogo;
    @SerializedName("yLogo")
    private int yLogo;
    @SerializedName("sizeLogo")
    private int sizeLogo;

    /**
     * Gson calls this when it builds an object, so these values stand for any key absent from the
     * JSON.
     */
    public WidgetConfig() {
        id = -1;
        name = "";
        typeScreen = 200;
        stroke = 50.0f;
        roundTop = 200.0f;
        roundBottom = 100.0f;
        yCenter = 200;
        xCenter = 200;
        heightCenter = 100.0f;
        widthCenter = 100.0f;
        widthInfinity = 100.0f;
        heightInfinity = 100.0f;
        roundTopInfinity = 100.0f;
        xTop = 120;
        roundAngleTop = 50;
        xBottom = 120;
        roundAngleBottom = 50;
        height = 60;
        styleLogo = new ElementStyle();
        anim = 1;
        style = 0;
        reverse = false;
        linearStyle = 0;
        holeType = false;
        infinityType = false;
        cusRound = null;
        itemIcon = null;
        arrColor = null;
        nameGroupIcon = "";
        xLogo = -1;
        yLogo = -1;
        sizeLogo = 500;
    }

    public WidgetConfig(WidgetConfig config, float newScreenWidth, float oldScreenWidth) {
        // Float division: 1440 / 1080 gives about 1.333, and an oldScreenWidth of 0 yields
        // Infinity or NaN rather than an exception.
        float scaleValue = newScreenWidth / oldScreenWidth;
        this.id = config.getId();
        this.name = config.getName();
        // Icon and color list are the source's own objects, shared and not copied; id, name,
        // typeScreen, anim, style and the boolean fields are copied without scaling.
        this.itemIcon = config.getItemIcon();
        this.arrColor = config.getArrColor();
        this.typeScreen = config.getTypeScreen();
        this.stroke = config.getStroke() * scaleValue;
        this.roundTop = config.getRoundTop() * scaleValue;
        this.roundBottom = config.getRoundBottom() * scaleValue;
        // Integer positions are scaled and then truncated: 200 × 1.333 gives 266.
        this.xCenter = (int) (config.getXCenter() * scaleValue);
        this.yCenter = (int) (config.getYCenter() * scaleValue);
        this.widthCenter = config.getWidthCenter() * scaleValue;
        this.heightCenter = config.getHeightCenter() * scaleValue;
        this.widthInfinity = config.getWidthInfinity() * scaleValue;
        this.heightInfinity = config.getHeightInfinity() * scaleValue;
        this.roundTopInfinity = config.getRoundTopInfinity() * scaleValue;
        this.xTop = config.getXTop() * scaleValue;
        this.roundAngleTop = config.getRoundAngleTop() * scaleValue;
        this.xBottom = config.getXBottom() * scaleValue;
        this.roundAngleBottom = config.getRoundAngleBottom() * scaleValue;
        this.height = config.getHeight() * scaleValue;
        // Skipping -1 keeps the marker intact; scaling it at a ratio of 2 would give -2.
        if (config.getXLogo() != -1)
            this.xLogo = (int) (config.getXLogo() * scaleValue);
        else this.xLogo = -1;
        if (config.getYLogo() != -1)
            this.yLogo = (int) (config.getYLogo() * scaleValue);
        else this.yLogo = -1;
        this.sizeLogo = (int) (config.getSizeLogo() * scaleValue);
        // A new scaled ElementStyle; the source's logo style must not be null, because that
        // constructor reads from it.
        this.styleLogo = new ElementStyle(config.getStyleLogo(), scaleValue);
        this.anim = config.getAnim();
        this.style = config.getStyle();
        this.reverse = config.isReverse();
        this.linearStyle = config.getLinearStyle();
        this.nameGroupIcon = config.getNameGroupIcon();
        this.holeType = config.isHoleType();
        this.infinityType = config.isInfinityType();
        this.cusRound = config.getCusRound();
    }

    /**
     * Field-by-field copy with no scaling; styleLogo, itemIcon and arrColor are shared with the
     * source, so changing one of those objects changes both configs.
     */
    public WidgetConfig(WidgetConfig config) {
        this.id = config.getId();
        this.name = config.getName();
        this.itemIcon = config.getItemIcon();
        this.arrColor = config.getArrColor();
        this.typeScreen = config.getTypeScreen();
        this.stroke = config.getStroke();
        this.roundTop = config.getRoundTop();
        this.roundBottom = config.getRoundBottom();
        this.xCenter = config.getXCenter();
        this.yCenter = config.getYCenter();
        this.widthCenter = config.getWidthCenter();
        this.heightCenter = config.getHeightCenter();
        this.widthInfinity = config.getWidthInfinity();
        this.heightInfinity = config.getHeightInfinity();
        this.roundTopInfinity = config.getRoundTopInfinity();
        this.xTop = config.getXTop();
        this.roundAngleTop = config.getRoundAngleTop();
        this.xBottom = config.getXBottom();
        this.roundAngleBottom = config.getRoundAngleBottom();
        this.height = config.getHeight();
        this.anim = config.getAnim();
        this.style = config.getStyle();
        this.reverse = config.isReverse();
        this.linearStyle = config.getLinearStyle();
        this.nameGroupIcon = config.getNameGroupIcon();
        this.holeType = config.isHoleType();
        this.infinityType = config.isInfinityType();
        this.xLogo = config.getXLogo();
        this.yLogo = config.getYLogo();
        this.sizeLogo = config.getSizeLogo();
        this.styleLogo = config.getStyleLogo();
        this.cusRound = config.getCusRound();
    }

    /**
     * Each color argument is boxed into a new list, so passing no colors gives an empty list, not
     * null. Unlike the no-argument constructor it sets roundTop and roundBottom to 70 and anim to
     * 4, and reverse is never assigned here, so it stays false.
     */
    public WidgetConfig(float strokeWidth, int id, String name, ItemIcon iconGroupName, int... clrList) {
        this.id = id;
        this.name = name;
        this.itemIcon = iconGroupName;
        this.arrColor = new ArrayList<>();
        for (int l : clrList) {
            arrColor.add(l);
        }
        this.stroke = strokeWidth;
        roundTop = 70;
        roundBottom = 70;
        typeScreen = 200;
        style = 0;
        linearStyle = 0;
        anim = 4;
        nameGroupIcon = "";
        yCenter = 200;
        xCenter = 200;
        heightCenter = 100;
        widthCenter = 100;
        holeType = false;
        infinityType = false;
        cusRound = null;
        xLogo = -1;
        yLogo = -1;
        sizeLogo = 500;
        styleLogo = new ElementStyle();
        widthInfinity = 100.0f;
        heightInfinity = 100.0f;
        roundTopInfinity = 100.0f;
        xTop = 120;
        roundAngleTop = 50;
        xBottom = 120;
        roundAngleBottom = 50;
        height = 60;
    }

    public float getXTop() {
        return xTop;
    }

    public int getYCenter() {
        return yCenter;
    }

    public int getYLogo() {
        return yLogo;
    }

    public boolean isHoleType() {
        return holeType;
    }

    public boolean isInfinityType() {
        return infinityType;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getArrColor.
     */
    public void setArrColor(ArrayList<Integer> arrColor) {
        this.arrColor = arrColor;
    }

    public void setCusRound(String cusRound) {
        this.cusRound = cusRound;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHoleType(boolean holeType) {
        this.holeType = holeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfinityType(boolean infinityType) {
        this.infinityType = infinityType;
    }

    public void setItemIcon(ItemIcon itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setLinearStyle(int linearStyle) {
        this.linearStyle = linearStyle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameGroupIcon(String nameGroupIcon) {
        this.nameGroupIcon = nameGroupIcon;
    }

    public void setRoundAngleBottom(float roundAngleBottom) {
        this.roundAngleBottom = roundAngleBottom;
    }

    public void setRoundAngleTop(float roundAngleTop) {
        this.roundAngleTop = roundAngleTop;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setSizeLogo(int sizeLogo) {
        this.sizeLogo = sizeLogo;
    }

    public void setStroke(float stroke) {
        this.stroke = stroke;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Stores the given object as is; the plain copy constructor then shares it with every copy
     * made from this config.
     */
    public void setStyleLogo(ElementStyle styleLogo) {
        this.styleLogo = styleLogo;
    }

    public void setTypeScreen(int typeScreen) {
        this.typeScreen = typeScreen;
    }

    public void setHeightCenter(float heightCenter) {
        this.heightCenter = heightCenter;
    }

    public int getAnim() {
        return anim;
    }

    public void setHeightInfinity(float heightInfinity) {
        this.heightInfinity = heightInfinity;
    }

    /**
     * Returns the live list, or null when none was set.
     */
    public ArrayList<Integer> getArrColor() {
        return arrColor;
    }

    public void setRoundBottom(float roundBottom) {
        this.roundBottom = roundBottom;
    }

    public String getCusRound() {
        return cusRound;
    }

    public void setRoundTop(float roundTop) {
        this.roundTop = roundTop;
    }

    public float getHeight() {
        return height;
    }

    public void setRoundTopInfinity(float roundTopInfinity) {
        this.roundTopInfinity = roundTopInfinity;
    }

    public int getId() {
        return id;
    }

    public void setWidthCenter(float widthCenter) {
        this.widthCenter = widthCenter;
    }

    public ItemIcon getItemIcon() {
        return itemIcon;
    }

    public void setWidthInfinity(float widthInfinity) {
        this.widthInfinity = widthInfinity;
    }

    public int getLinearStyle() {
        return linearStyle;
    }

    public void setXBottom(float xBottom) {
        this.xBottom = xBottom;
    }

    public String getName() {
        return name;
    }

    public void setXCenter(int xCenter) {
        this.xCenter = xCenter;
    }

    public String getNameGroupIcon() {
        return nameGroupIcon;
    }

    public void setXLogo(int xLogo) {
        this.xLogo = xLogo;
    }

    public float getRoundAngleBottom() {
        return roundAngleBottom;
    }

    public void setXTop(float xTop) {
        this.xTop = xTop;
    }

    public float getRoundAngleTop() {
        return roundAngleTop;
    }

    public void setYCenter(int yCenter) {
        this.yCenter = yCenter;
    }

    public int getSizeLogo() {
        return sizeLogo;
    }

    public void setYLogo(int yLogo) {
        this.yLogo = yLogo;
    }

    public float getStroke() {
        return stroke;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Returns the stored object itself; the scaling constructor only reads from it and never
     * alters it.
     */
    public ElementStyle getStyleLogo() {
        return styleLogo;
    }

    public int getTypeScreen() {
        return typeScreen;
    }

    public float getHeightCenter() {
        return heightCenter;
    }

    public float getHeightInfinity() {
        return heightInfinity;
    }

    public float getRoundBottom() {
        return roundBottom;
    }

    public float getRoundTop() {
        return roundTop;
    }

    public float getRoundTopInfinity() {
        return roundTopInfinity;
    }

    public float getWidthCenter() {
        return widthCenter;
    }

    public float getWidthInfinity() {
        return widthInfinity;
    }

    public float getXBottom() {
        return xBottom;
    }

    public int getXCenter() {
        return xCenter;
    }

    /**
     * -1 when no logo position was set; the no-argument and preset constructors both start it
     * there.
     */
    public int getXLogo() {
        return xLogo;
    }
}
