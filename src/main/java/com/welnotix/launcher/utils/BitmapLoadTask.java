/*
 * An AsyncTask taking no input and reporting no progress, whose background step returns a null
 * bitmap.
 */
package com.welnotix.launcher.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap>{
	
    @Override
    public Bitmap doInBackground(Void... params) {
    	return null;
    }
}
