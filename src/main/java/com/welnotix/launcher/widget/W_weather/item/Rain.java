/*
 * Wraps the "1h" rain value; the underscore is needed because Java names cannot start with a
 * digit.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

public class Rain {
    @SerializedName("1h")
    private double _1h;

}
