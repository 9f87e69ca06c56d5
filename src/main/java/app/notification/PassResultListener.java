/*
 * Receives a finished passcode or pattern string, or a cancel request.
 */
package app.notification;

public interface PassResultListener {

    void onPassEntered(String pass);

    void onCancel();

}
