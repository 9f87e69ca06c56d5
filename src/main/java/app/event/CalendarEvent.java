/*
 * Immutable value holder for a calendar event, mapped to and from JSON by Gson through the
 * SerializedName keys; the constructor sets every field and the getters only read them.
 */
package app.event;

import com.google.gson.annotations.SerializedName;

public class CalendarEvent {
    @SerializedName("title")
    private final String title;
    /**
     * This JSON key is capitalized, unlike the other keys, so input must spell it exactly this way
     * to fill description.
     */
    @SerializedName("Description")
    private final String description;
    @SerializedName("startDate")
    private final long startDate;
    @SerializedName("endDate")
    private final long endDate;
    @SerializedName("allDay")
    private final int allDay;
    @SerializedName("color")
    private final int color;

    public CalendarEvent(String title, String description, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

    public int getAllDay() {
        return this.allDay;
    }

    public int getColor() {
        return this.color;
    }

    public String getDescription() {
        return this.description;
    }

    public long getEndDate() {
        return this.endDate;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public String getTitle() {
        return this.title;
    }
}
