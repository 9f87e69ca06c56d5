/*
 * Declares two Glide memory options, the decode format for GIFs and a switch that turns off
 * animation, keyed with the same names Glide uses for its own GIF options.
 */
package app.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {

    public static final Option<DecodeFormat> decodeFormat =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT);

    public static final Option<Boolean> disableAnimation = Option.memory(
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
