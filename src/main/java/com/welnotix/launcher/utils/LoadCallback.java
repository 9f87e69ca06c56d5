package com.welnotix.launcher.utils;

import java.util.ArrayList;

/**
 * Receives the lists filled by the AppLoader loaders on the main thread; the second list is null
 * for loaders that fill only one.
 */
public interface LoadCallback {
    void onLoaded(ArrayList list, ArrayList list2);
}
