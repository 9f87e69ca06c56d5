/*
 * Provides static random helpers backed by one shared `Random`. `shuffledRange` builds a random
 * permutation by drawing values from a pool without replacement, using `randomIndex` to pick each
 * draw.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtil {

  public RandomUtil() {
    // Creating an instance always throws.
    throw new AssertionError(
        "You can not instantiate this class. Use its static utility methods instead");
  }

  public static final Random random = new Random();

  public static int[] shuffledRange(int start, int end) {
    // An empty or reversed range returns an empty array.
    if (end <= start) {
      return new int[0];
    }

    List<Integer> items = new ArrayList();
    for (int i = start; i < end; i++) {
      items.add(i);
    }
    int[] result = new int[items.size()];
    // Each step takes a random remaining value and removes it, so every value appears exactly
    // once. For example, (2, 5) can yield [4, 2, 3].
    for (int k = 0; k < result.length; k++) {
      int index = randomIndex(items.size());
      result[k] = items.get(index);
      items.remove(index);
    }
    return result;
  }

  public static int nextRandomInt() {
    // The result lies between 0 and Integer.MAX_VALUE - 1.
    return random.nextInt(Integer.MAX_VALUE);
  }

  public static int randomIndex(int upperBound) {
    // A bound of zero or less returns 0 instead of throwing as `nextInt` would.
    return upperBound > 0 ? random.nextInt(upperBound) : 0;
  }

  public static int[] shuffledFromZero(int size) {
    return shuffledRange(0, size);
  }
}
