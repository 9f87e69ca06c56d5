/*
 * Singleton Glide Key that adds no bytes to the disk cache digest, so combining it with other keys
 * changes nothing.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

  public static final EmptySignature EMPTY = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return EMPTY;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
