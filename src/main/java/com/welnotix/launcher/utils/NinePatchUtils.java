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
     * imagePath is an image file and chunkJson a JSON byte array holding the nine-patch chunk. A null
     * path, an undecodable file or bad JSON yields null.
     */
    public static Drawable createNinePatchDrawable(Context context, String imagePath, String chunkJson) {
        Bitmap bitmap = null;
        byte[] chunk = null;
        if (imagePath != null) {
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
                chunk = (byte[]) new Gson().fromJson(chunkJson, new TypeToken<byte[]>() {
                }.getType());
            } catch (Exception ignored) {
                return null;
            }
        }
        if (bitmap == null || chunk == null) {
            return null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }
}
