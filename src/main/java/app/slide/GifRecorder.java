/*
 * Captures the screen through a MediaProjection into an ImageReader, keeps at most one frame every
 * 200 ms as a Bitmap, and on stop encodes the kept frames into a looping GIF in the app's Pictures
 * folder. start builds the reader, a virtual display that mirrors the screen onto the reader's
 * surface, and a projection callback. onFrame runs on the handler made in start and fills frames.
 * stop can be called by the caller, by onFrame at the 75th frame or by the projection ending; it
 * releases the capture objects and passes the file's Uri to the callback with the flag false.
 * writeGif, writeLzw and writeCode form a self-contained GIF89a encoder.
 */
package app.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Records the screen as an animated GIF: frames 320 px wide, five a second, at most 15 seconds.
 * stop() (or the projection ending) writes the file and reports it to the callback.
 */
public class GifRecorder {
    public static final int WIDTH = 320;
    public static final int FRAME_DELAY_MS = 200;
    /**
     * At one frame per 200 ms, 75 frames make the 15-second limit.
     */
    public static final int MAX_FRAMES = 75;

    public final Context context;
    public final ContentObserverCallback callback;
    /**
     * Frames stay in memory until stop writes them; both start and stop clear the list.
     */
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    public MediaProjection projection;
    public VirtualDisplay display;
    public ImageReader reader;
    public Handler handler;
    public boolean recording;
    /**
     * Time of the last kept frame; images that arrive sooner are dropped.
     */
    public long lastFrame;

    public GifRecorder(Context context, ContentObserverCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start(MediaProjection projection, boolean landscape) {
        // A second start while recording is ignored, and the running capture keeps its projection.
        if (recording) return;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The short side is fixed at 320 px and the long side follows the screen ratio: on a 1080
        // x 2340 screen, 320 * 2340 / 1080 = 693, so portrait gives 320 x 693 and landscape 693 x
        // 320.
        int width = landscape ? WIDTH * longSide / shortSide : WIDTH;
        int height = landscape ? WIDTH : WIDTH * longSide / shortSide;
        frames.clear();
        // new Handler() binds to the calling thread's looper, so start must run on a thread that
        // has one; the frame and onStop callbacks run there.
        handler = new Handler();
        try {
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            reader.setOnImageAvailableListener(this::onFrame, handler);
            this.projection = projection;
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop();
                }
            }, handler);
            display = projection.createVirtualDisplay("gif", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
            // Set only after every step has succeeded; a failure anywhere above leaves recording
            // false and releases whatever was made.
            recording = true;
        } catch (Exception e) {
            release();
            LauncherUtils.showToast(context, R.string.error);
        }
    }

    private void onFrame(ImageReader imageReader) {
        // acquireLatestImage skips older queued images, so slow processing loses frames rather
        // than falling behind.
        Image image = imageReader.acquireLatestImage();
        if (image == null) return;
        long now = System.currentTimeMillis();
        if (recording && now - lastFrame >= FRAME_DELAY_MS) {
            lastFrame = now;
            Image.Plane plane = image.getPlanes()[0];
            // Rows may be padded, so rowStride / pixelStride is the padded row width in pixels.
            // The bitmap is made that wide for copyPixelsFromBuffer and then cropped to the image
            // width; e.g. a 1344-byte stride with 4-byte pixels copies 336-px rows from a 320-px
            // image.
            int rowPixels = plane.getRowStride() / plane.getPixelStride();
            Bitmap bitmap = Bitmap.createBitmap(rowPixels, image.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(plane.getBuffer());
            frames.add(Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight()));
            if (frames.size() >= MAX_FRAMES) {
                // The image is closed before stop, because stop closes the reader it came from.
                image.close();
                stop();
                return;
            }
        }
        image.close();
    }

    /**
     * Writes the frames taken so far; with none, nothing is reported.
     */
    public void stop() {
        // recording is cleared first, so a second call, such as one from the onStop callback that
        // release triggers, returns at once.
        if (!recording) return;
        recording = false;
        release();
        if (frames.isEmpty()) return;
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "record_" + System.currentTimeMillis() + ".gif");
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            // 200 ms becomes 20 hundredths of a second, the GIF delay unit.
            writeGif(out, frames, FRAME_DELAY_MS / 10);
            callback.onResult(Uri.fromFile(file), false);
        } catch (IOException e) {
            LauncherUtils.showToast(context, R.string.error);
        }
        // Also reached after a write failure, so the frames are dropped either way.
        frames.clear();
    }

    private void release() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            // The field is cleared before stop() so that nothing reached from the projection's
            // onStop stops it again.
            MediaProjection old = projection;
            projection = null;
            old.stop();
        }
    }

    /**
     * GIF89a with a fixed 3-3-2 colour palette, looping forever; delay is in hundredths of a
     * second.
     */
    public static void writeGif(OutputStream out, ArrayList<Bitmap> frames, int delay) throws IOException {
        // frames must be non-empty, and every frame is taken to be the size of the first, which
        // holds for frames from one reader.
        int width = frames.get(0).getWidth();
        int height = frames.get(0).getHeight();
        out.write("GIF89a".getBytes());
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7); // global colour table of 256 entries
        // Background colour index 0 and no pixel aspect ratio.
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Entry i takes red from bits 7-5, green from bits 4-2 and blue from bits 1-0, each
            // stretched to 0-255; e.g. entry 224 is red 7 * 255 / 7 = 255, green 0, blue 0.
            out.write(((i >> 5) & 7) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        // NETSCAPE2.0: loop forever
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes());
        // A 3-byte sub-block holds 1, then a loop count of 0 in little-endian, which means
        // endless, then the block terminator follows.
        out.write(new byte[]{3, 1, 0, 0, 0});
        int[] pixels = new int[width * height];
        byte[] indexed = new byte[width * height];
        for (Bitmap frame : frames) {
            // Graphic control extension with 4 data bytes and no disposal or transparency flags;
            // the delay, transparent index 0 and a terminator follow.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(out, delay);
            out.write(new byte[]{0, 0});
            // Image descriptor at 0,0 covering the whole canvas with no local colour table, so the
            // global palette applies.
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, width);
            writeShort(out, height);
            out.write(0);
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Keeps the top 3 bits of red and green and the top 2 of blue to form the palette
                // index: 0xFFFF0000 gives 7 << 5 = 224, the pure red entry. Alpha is ignored.
                indexed[i] = (byte) ((((p >> 21) & 7) << 5) | (((p >> 13) & 7) << 2) | ((p >> 6) & 3));
            }
            writeLzw(out, indexed);
        }
        out.write(0x3B);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        // GIF numbers are little-endian: 693 is written as 0xB5 and then 0x02.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * LZW image data for 8-bit indices, written in sub-blocks of at most 255 bytes.
     */
    private static void writeLzw(OutputStream out, byte[] data) throws IOException {
        // With 8-bit indices the clear code is 256 and the end code is 257, and new strings start
        // at 258.
        final int clear = 256, end = 257;
        out.write(8);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Holds the bits not yet written out, lowest bits first.
        int[] bitState = new int[2]; // accumulator, bit count
        // Maps prefix code << 8 | next byte to the code of that string; prefixes stay below 4096,
        // so keys never collide.
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        int codeSize = 9, next = 258;
        writeCode(bytes, bitState, clear, codeSize);
        // data must hold at least one byte.
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                // The string prefix + c is already known, so it is extended without any output.
                prefix = code;
                continue;
            }
            writeCode(bytes, bitState, prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                // Codes widen by one bit once the next free code passes the current limit: after
                // code 512 is assigned, next is 513 and codes are written in 10 bits, up to 12.
                if (next > (1 << codeSize) && codeSize < 12) codeSize++;
            } else {
                // With all 4096 codes used, a clear code is sent and the table starts over at 9
                // bits; the current string was already emitted above.
                writeCode(bytes, bitState, clear, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        writeCode(bytes, bitState, prefix, codeSize);
        writeCode(bytes, bitState, end, codeSize);
        // Flushes the last partial byte, padded with zero bits.
        if (bitState[1] > 0) bytes.write(bitState[0] & 0xFF);
        byte[] all = bytes.toByteArray();
        // Each data sub-block begins with its length; e.g. 600 bytes go out as blocks of 255, 255
        // and 90, and a zero-length block then ends the image.
        for (int i = 0; i < all.length; i += 255) {
            int n = Math.min(255, all.length - i);
            out.write(n);
            out.write(all, i, n);
        }
        out.write(0);
    }

    private static void writeCode(java.io.ByteArrayOutputStream bytes, int[] state, int code, int size) {
        // Codes are packed lowest bit first: writing 256 in 9 bits to an empty state emits byte
        // 0x00 and leaves 1 as one pending bit.
        state[0] |= code << state[1];
        state[1] += size;
        while (state[1] >= 8) {
            bytes.write(state[0] & 0xFF);
            state[0] >>>= 8;
            state[1] -= 8;
        }
    }
}
