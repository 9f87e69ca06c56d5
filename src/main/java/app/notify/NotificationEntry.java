/*
 * Plain record for one notification, with each field mapped by Gson to the JSON key in its
 * annotation, such as the cleared flag stored under "isClear".
 */
package app.notify;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

public class NotificationEntry {

  @SerializedName("pkg")
  public String packageName;

  @SerializedName("content")
  public String content;

  @SerializedName("time")
  public long time;

  @SerializedName("isClear")
  public boolean cleared;

  @SerializedName("title")
  public String title;

  @SerializedName("key")
  public String key;

  @SerializedName("icon")
  public Drawable icon;

  @SerializedName("id")
  public int notificationId;
}
