/*
 * Turns the installed app's versionCode into a Glide Key and keeps one key per package name in a
 * static cache shared by all threads. On a cache miss, createSignature reads the PackageInfo and
 * wraps its version string in an ObjectKey.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignatures {

	public static final String TAG = "AppVersionSignature";

	/**
	 * Entries stay until clearCache runs. A key built after a failed package lookup is therefore
	 * reused for the rest of the process.
	 */
	public static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

	@Nullable
	public static PackageInfo getPackageInfo2(@NonNull Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
			return null;
		}
	}

	@NonNull
	public static String getVersionString(@Nullable PackageInfo packageInfo) {
		// For example, versionCode 42 gives "42". A null PackageInfo gives a new random UUID on
		// each call, so that key matches no earlier one.
		return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
	}
	
	/**
	 * Returns a signature for the package for the given context that changes with the apps version.
	 */
	@NonNull
	public static Key getSignature(@NonNull Context context) {
		String packageName = context.getPackageName();
		Key key = cache.get(packageName);
		if (key == null) {
			key = createSignature(context);
			// Two threads can both miss and each build a key. putIfAbsent stores only the first,
			// and the other thread returns that stored key, so all callers get the same key for a
			// package.
			Key alreadySet = cache.putIfAbsent(packageName, key);
			if (alreadySet != null) {
				key = alreadySet;
			}
		}
		return key;
	}

	@NonNull
	public static Key createSignature(@NonNull Context context) {
		PackageInfo packageInfo = getPackageInfo2(context);
		String versionCode = getVersionString(packageInfo);
		return new ObjectKey(versionCode);
	}

	@VisibleForTesting()
	public static void clearCache() {
		cache.clear();
	}
}
