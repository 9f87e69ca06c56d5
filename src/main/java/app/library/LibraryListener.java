package app.library;

import app.launcher.model.AppItem;

/**
 * Events from the category panel of the app library.
 */
public interface LibraryListener {
    void onAppClick(AppItem appItem);

    void onClosed();
}
