/*
 * Holds resource constants: three attribute ids, and a styleable array listing those same ids,
 * whose index constants give each attribute's position in that array.
 */
package app.meta;

public final class R2 {
  public static final class Attr {
    public static final int colorFirst = 2130969405;

    public static final int colorSecond = 2130969406;

    public static final int colorThird = 2130969407;
  }

  public static final class Styleable {
    public static final int indexFirst = 0;

    public static final int indexSecond = 1;

    public static final int indexThird = 2;

    public static final int[] ids = {2130969405, 2130969406, 2130969407};
  }
}
