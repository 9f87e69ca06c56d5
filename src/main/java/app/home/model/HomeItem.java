/*
 * Gson-mapped record of one item on a home screen. It holds an app or folder payload, an x and y
 * position, and one field for each widget kind, each under its own JSON key. When a key is absent
 * from the JSON, Gson leaves the field at its default: null for payloads and 0 for the
 * coordinates.
 */
package app.home.model;

import com.google.gson.annotations.SerializedName;

import app.theme2.AvatarTheme;
import app.theme2.CircleTheme;
import app.theme2.ClockWidgetItem;
import app.theme2.ContactListData;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.theme2.PackageWidgetItem;
import app.theme2.PhotoWidgetItem;
import app.theme2.TodayTheme;
import app.theme2.WorldClockTheme;

public class HomeItem {

    /**
     * The app and folder payloads use the nested model classes of this package. The widget fields
     * below take their types from app.theme2, exactly as declared.
     */
    @SerializedName("ItemDataApp")
    public AppItemData appData;
    @SerializedName("ItemDataFolder")
    public FolderItemData folderData;
    @SerializedName("x")
    public float xPosition;
    @SerializedName("y")
    public  float yPosition;
    @SerializedName("itemWidgetPhoto")
    public PhotoWidgetItem photoWidget;
    @SerializedName("itemWidgetClock")
    public WorldClockTheme clockWidget;
    @SerializedName("itemWidgetCalendar")
    public TodayTheme calendarWidget;
    @SerializedName("itemWidgetAnalog")
    public CircleTheme analogWidget;
    @SerializedName("itemWidgetColorClock")
    public ItemTheme colorClockWidget;
    @SerializedName("itemWidgetWeather")
    public ClockWidgetItem weatherWidget;
    @SerializedName("itemWidgetSystem")
    public PackageWidgetItem systemWidget;
    @SerializedName("itemWidgetCountdown")
    public IconMessageTheme countdownWidget;
    @SerializedName("itemWidgetDayCounter")
    public MessageTheme dayCounterWidget;
    @SerializedName("itemWidgetContact")
    public ContactListData contactWidget;
    @SerializedName("itemWidgetBattery")
    public AvatarTheme batteryWidget;
}
