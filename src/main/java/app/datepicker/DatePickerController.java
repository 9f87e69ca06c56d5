/*
 * Declares the operations a date picker controller offers, with no behaviour of its own: setting,
 * resetting and reading the selected date as a Calendar, year bounds and range, first day of week,
 * locale, time zone, lunar mode, listeners, and per-date checks for selectability and enablement.
 */
package app.datepicker;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public interface DatePickerController
{
    public void reset();

    public void setDate(int year, int month, int day);

    public Calendar getSelectedDate();

    /**
     * Takes the same listener type as setListener; the interface does not say how the two setters
     * relate.
     */
    public void setSelectionListener(SwipeTouchListener.SelectionListener selectionListener);

    public SwipeTouchListener.PickerStyle getPickerStyle();

    public SwipeTouchListener.SwipeListener getVersion();

    public DateModel.YearRange getYearRange();

    public int getMaxYear();

    public int getMinYear();

    public boolean isLunar();

    public Calendar getCalendar();

    public TimeZone getTimeZone();

    public int getSelectedCount();

    public void setFirstDayOfWeek(int dayOfWeek);

    public int getFirstDayOfWeek();

    public void setListener(SwipeTouchListener.SelectionListener listener);

    public boolean isSelectable(int year, int month, int day);

    public boolean isDateEnabled(int year, int month, int day);

    public Locale getLocale();
}
