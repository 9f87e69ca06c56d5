/*
 * Passes a single string key to a listener.
 */
package app.folder;

public interface TextCallback {
    void onText(String key);
}
