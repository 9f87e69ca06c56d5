package com.welnotix.launcher.item;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one, two or three gradient colors; -1 in cC or cE marks that slot unused.
 */
public class ItemColorDefault {
    @SerializedName("cS")
    public int cS;
    @SerializedName("cC")
    public int cC;
    @SerializedName("cE")
    public int cE;

    public final int[] getColors() {
        if (cC == -1 && cE == -1) {
            return new int[]{cS};
        }
        if (cC == -1) {
            return new int[]{cS, cE};
        }
        return new int[]{cS, cC, cE};
    }

    public ItemColorDefault(int color) {
        this.cS = color;
        this.cC = -1;
        this.cE = -1;
    }

    /**
     * Java picks the fixed-arity constructors for one or three ints, so this runs for zero, two,
     * or four and more; with no ints cC and cE stay 0, and colors past the third are ignored.
     */
    public ItemColorDefault(int... colors) {
        if (colors.length > 0) {
            cS = colors[0];
            cC = -1;
            cE = -1;
        }
        if (colors.length == 2) {
            cC = -1;
            cE = colors[1];
        } else if (colors.length >= 3) {
            cC = colors[1];
            cE = colors[2];
        }
    }

    public ItemColorDefault(int colorStart, int colorCenter, int colorEnd) {
        this.cS = colorStart;
        this.cC = colorCenter;
        this.cE = colorEnd;
    }
}
