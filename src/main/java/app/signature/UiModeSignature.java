/*
 * Glide Key that pairs the app-version key from AppVersionSignatures with the night-mode bits of
 * the current resource configuration. Cached entries therefore differ between night and day mode
 * as well as between app versions.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class UiModeSignature implements Key {

  public final int uiMode;

  public final Key signature;

  public UiModeSignature(int uiMode, Key signature) {
    this.uiMode = uiMode;
    this.signature = signature;
  }

  @NonNull
  public static Key create(@NonNull Context context) {
    Key key = AppVersionSignatures.getSignature(context);
    Configuration configuration = context.getResources().getConfiguration();
    // The mask drops the UI mode type bits, so only a night-mode change alters this value.
    int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new UiModeSignature(uiMode, key);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The wrapped key's bytes go in first, then the 4 big-endian bytes of uiMode, and that order
    // decides the final digest.
    signature.updateDiskCacheKey(messageDigest);
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof UiModeSignature) {
      UiModeSignature other = (UiModeSignature) o;
      return uiMode == other.uiMode && signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(signature, uiMode);
  }
}
