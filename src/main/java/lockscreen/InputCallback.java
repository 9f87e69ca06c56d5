/*
 * Receives a named input action and time changes given in milliseconds.
 */
package lockscreen;

public interface InputCallback
{
    void onInput(String action);

    void onTimeChanged(long minuteMs);
}
