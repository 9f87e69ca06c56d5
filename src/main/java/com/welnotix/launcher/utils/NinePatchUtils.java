package com.welnotix.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class NinePatchUtils {
    /**
     * str is an image file path and str1 a JSON byte array holding the nine-patch chunk. A null
     * path, an undecodable file or bad JSON yields null.
     */
    public static Drawable createNinePatchDrawable(Context context, String str, String str1) {
        Bitmap bitmap = null;
        byte[] bArr = null;
        if (str != null) {
            try {
                bitmap = BitmapFactory.decodeFile(str);
                bArr = (byte[]) new Gson().fromJson(str1, new TypeToken<byte[]>() {
                }.getType());
            } catch (Exception unused) {
                return null;
            }
        }
        if (bitmap == null || bArr == null) {
            return null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, bArr, new Rect(), null);
    }
}
