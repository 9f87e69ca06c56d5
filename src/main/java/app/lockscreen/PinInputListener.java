package app.lockscreen;

/**
 * Receives each key pressed on a PinPad.
 */
public interface PinInputListener {
    void onNumberClick(String number);
}
