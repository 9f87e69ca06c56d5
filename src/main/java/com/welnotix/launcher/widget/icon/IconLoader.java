/*
 * Loads icon and group data from JSON assets on a background thread and returns the result through
 * a Handler. Each load method creates the Handler on the calling thread and starts a worker thread
 * that reads and parses the asset. The parse method posts a Message whose obj holds the list, and
 * the matching deliver method casts obj and passes it to the callback. Icon loading merges every
 * group's icons into one list, while my-data loading returns the groups unchanged.
 */
package com.welnotix.launcher.widget.icon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.welnotix.launcher.utils.LauncherUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.welnotix.launcher.widget.icon.item.ItemData;
import com.welnotix.launcher.widget.icon.item.ItemIcon;

public class IconLoader {

    public interface ItemsCallback {
        void onLoaded(ArrayList<ItemIcon> list);
    }

    public interface GroupsCallback {
        void onLoaded(ArrayList<ItemData> list);
    }

    public static void loadIcons(Context context, ItemsCallback callback) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the callback runs there instead of on the worker thread.
        Handler handler = new Handler(message -> deliverIcons(callback, message));

        new Thread(() -> parseIcons(context, handler)).start();
    }

    public static void loadMyData(Context context, GroupsCallback callback) {
        Handler handler = new Handler(message -> deliverMyData(callback, message));

        new Thread(() -> parseMyData(context, handler)).start();
    }

    public static void parseIcons(Context context, Handler handler) {
        // An empty asset sends no message, so in that case the callback is never invoked.
        String json = LauncherUtils.readAssetTextOrEmpty(context, "icon.json");
        if (!json.isEmpty()) {
            Type listType = new IconListTypeToken().getType();
            // The type token keeps the element type, so Gson builds ItemData objects rather than
            // generic maps.
            ArrayList<ItemData> raw = new Gson().fromJson(json, listType);
            if (raw != null) {
                // Flatten all groups into a single icon list
                ArrayList<ItemIcon> icons = new ArrayList<>();
                for (ItemData group : raw) {
                    icons.addAll(group.icons);
                }
                Message message = new Message();
                message.what = 1;
                message.obj = icons;
                handler.sendMessage(message);
            }
        }
    }

    public static void parseMyData(Context context, Handler handler) {
        String json = LauncherUtils.readAssetTextOrEmpty(context, "my_data.json");
        if (!json.isEmpty()) {
            Type listType = new MyDataTypeToken().getType();
            ArrayList<ItemData> groups = new Gson().fromJson(json, listType);
            if (groups != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = groups;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Returning true tells the Handler the message is consumed; the what code is not checked.
     */
    public static boolean deliverIcons(ItemsCallback callback, Message message) {
        ArrayList<ItemIcon> result = (ArrayList<ItemIcon>) message.obj;
        callback.onLoaded(result);
        return true;
    }

    public static boolean deliverMyData(GroupsCallback  callback, Message message) {
        ArrayList<ItemData> result = (ArrayList<ItemData>) message.obj;
        callback.onLoaded(result);
        return true;
    }
}
