/*
 * Provides static shortcuts that read color, dimension and string resources through a Context.
 */
package app.util;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import androidx.core.content.ContextCompat;

public class ResourceUtil {

  /**
   * Creating an instance always throws.
   */
  public ResourceUtil() {
    throw new AssertionError(
        "You can not instantiate this class. Use its static utility methods instead");
  }

  public static int getColorResource(@NonNull Context context, @ColorRes int colorId) {
    // ContextCompat resolves the color against the context's theme where the platform supports it.
    return ContextCompat.getColor(context, colorId);
  }

  public static float getDimensionResource(@NonNull Context context, @DimenRes int dimensionId) {
    // The dimension is returned in pixels, already scaled by the display metrics.
    return context.getResources().getDimension(dimensionId);
  }

  public static String getStringResource(@NonNull Context context, @StringRes int stringId) {
    return context.getString(stringId);
  }
}
