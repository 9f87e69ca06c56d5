/*
 * Gson-mapped rule listing, for one host package, the promoted packages it must skip.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//从当前包中移除的推广消息
public class AppExclusion  {
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("app")
    public ArrayList<String> excludedApps;

}
