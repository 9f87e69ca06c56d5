/*
 * Gson-mapped ad configuration: packages where promotions stay hidden, apps to promote, and
 * per-host exclusion rules.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfig  {

    @SerializedName("gone")
    public ArrayList<String> hiddenPackages;//全局隐藏的包名

    @SerializedName("apps")
    public ArrayList<AppInfo> promotedApps;

    @SerializedName("remove")
    public ArrayList<AppExclusion> removedRules;
}
