/*
 * Abstract weather animation piece that keeps the weather data it was built from; a driver calls
 * update to advance it, draw to paint it and release to free it.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.graphics.Canvas;

import weather.WeatherData;

public abstract class AnimItem {

    public WeatherData config;

    public AnimItem(WeatherData config) {
        this.config = config;
    }

    public abstract void draw(Canvas canvas);

    public abstract void update();

    public abstract void release();
}
