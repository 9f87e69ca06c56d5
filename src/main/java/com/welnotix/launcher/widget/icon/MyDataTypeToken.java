/*
 * Captures ArrayList<ItemData> as a runtime type for Gson when parsing my_data.json.
 */
package com.welnotix.launcher.widget.icon;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import com.welnotix.launcher.widget.icon.item.ItemData;

class MyDataTypeToken extends TypeToken<ArrayList<ItemData>> {
}
