/*
 * Callback that receives one selected integer index.
 */
package com.welnotix.launcher.ui.theme.theme_setting.adapter;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
