/*
 * Gson-mapped promoted app: image URLs and texts that PromoView shows, the package opened on
 * click, and its selection weight.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

//推广的应用信息
public class AppInfo  {
    @SerializedName("icon")
    public String iconUrl;
    @SerializedName("cover")
    public String coverUrl;

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String description;
    @SerializedName("pkg")
    public String packageName;

    @SerializedName("num")
    public int weight;

}
