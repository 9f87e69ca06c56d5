/*
 * Plays random lightning flashes. After a random idle count of update() calls, reset() chooses a
 * bolt image, position, angle, size and glow style, and the flash then steps a fading bolt and an
 * optional white glow through fixed alpha tables, one entry per update. Bolt outlines come from
 * two JSON asset lists whose rectangles cut regions out of one shared atlas bitmap. reset() runs
 * at construction and at the start of every flash. update() drives the idle countdown and the
 * frame counters, and draw() paints only while flashing is set.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.utils.LauncherUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import app.model3.RectBounds;
import weather.WeatherData;

public class ThunderAnimItem extends AnimItem {
    public final ArrayList<RectBounds> bolts = new ArrayList<>();
    /**
     * Bolt alpha per frame over 24 frames: it rises in four steps, holds at 255, then fades to 0.
     */
    public final int[] alphaSteps;
    /**
     * Glow alpha tables of 14 frames each, chosen by alphaSet. A ends with an extra bright blink
     * at frame 12, B fades once, and C blinks at frame 1 before the main fade.
     */
    public final int[] alphaTableA;
    public final int[] alphaTableB;
    public final int[] alphaTableC;
    public float boltRotation;
    public float boltWidth;
    public float boltX;
    public float boltY;
    public final Paint boltPaint;
    /**
     * Index into bolts, drawn from 0 to 5 by reset(), so the two lists together must supply at
     * least six entries.
     */
    public int boltIndex;
    public int alphaSet;
    public int alphaStep;
    public int flashStyle;
    public int frameIndex;
    public boolean flashing;
    public final Paint glowPaint;
    public final RectF dstRect;
    public final Rect srcRect;
    /**
     * Idle updates left before the next flash; reset() sets it from 200 to 349.
     */
    public int flashDelay;
    public final Random random;
    public Bitmap thunderBitmap;
    public final int screenWidth;

    public ThunderAnimItem(Context context, WeatherData data) {
        super(data);
        this.alphaTableA = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0};
        this.alphaTableB = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0};
        this.alphaTableC = new int[]{0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0};
        this.alphaSteps = new int[]{10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210, 195, 170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0};
        this.srcRect = new Rect();
        this.dstRect = new RectF();
        // This order fixes the indexes: entries from thunder_y come first, then thunder_b.
        this.bolts.addAll(loadBolts(context, "thunder/thunder_y.json"));
        this.bolts.addAll(loadBolts(context, "thunder/thunder_b.json"));
        this.thunderBitmap = LauncherUtils.loadAssetBitmap(context, "thunder/thunder.png");
        this.random = new Random();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Chooses the first flash's parameters; flashing starts false, so the first flash waits
        // out flashDelay.
        reset();
    }

    @Override // com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem
    public void release() {
        Bitmap bitmap = this.thunderBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.thunderBitmap = null;
        }
    }

    @Override // com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem
    public void draw(Canvas canvas) {
        if (this.flashing) {
            // The glow runs only for the 14 table frames, while the bolt below lasts 24 frames.
            if (this.frameIndex < this.alphaTableA.length) {
                int alphaSet = this.alphaSet;
                if (alphaSet == 0) {
                    this.glowPaint.setAlpha(this.alphaTableA[this.frameIndex]);
                } else if (alphaSet == 1) {
                    this.glowPaint.setAlpha(this.alphaTableB[this.frameIndex]);
                } else {
                    this.glowPaint.setAlpha(this.alphaTableC[this.frameIndex]);
                }
                int flashStyle = this.flashStyle;
                // Style 1 fills the canvas with a vertical fade from the top. Style 2 paints a
                // radial glow centred at (boltX, boltY). Style 0 has no glow.
                if (flashStyle == 1) {
                    canvas.drawPaint(this.glowPaint);
                } else if (flashStyle == 2) {
                    canvas.save();
                    canvas.translate(this.boltX, this.boltY);
                    canvas.drawPaint(this.glowPaint);
                    canvas.restore();
                }
            }
            if (this.alphaStep < this.alphaSteps.length) {
                canvas.save();
                // Shifting by half the width centres the unrotated bolt on boltX; the rotation
                // then pivots on the bolt's top-left corner.
                canvas.translate(this.boltX - (this.boltWidth / 2.0f), this.boltY);
                RectBounds rectBounds = this.bolts.get(this.boltIndex);
                int right = rectBounds.right;
                int left = rectBounds.left;
                int bottom = rectBounds.bottom;
                int top = rectBounds.top;
                this.srcRect.set(left, top, right, bottom);
                // The height keeps the atlas region's aspect ratio: a 100 x 300 region drawn 200
                // wide becomes 600 tall.
                this.dstRect.set(0.0f, 0.0f, this.boltWidth, ((this.boltWidth * (bottom - top)) / (right - left)));
                // Regions flagged rotated are stored sideways in the atlas, so they get an extra
                // 90 degrees.
                if (rectBounds.rotated) {
                    canvas.rotate(this.boltRotation + 90.0f, 0.0f, 0.0f);
                } else {
                    canvas.rotate(this.boltRotation, 0.0f, 0.0f);
                }
                this.boltPaint.setAlpha(this.alphaSteps[this.alphaStep]);
                canvas.drawBitmap(this.thunderBitmap, this.srcRect, this.dstRect, this.boltPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void update() {
        if (this.flashing) {
            this.frameIndex++;
            int nextStep = this.alphaStep + 1;
            this.alphaStep = nextStep;
            // The bolt table has 24 entries, so the flash ends when alphaStep reaches 26, leaving
            // two blank frames after the fade.
            if (nextStep >= this.alphaSteps.length + 2) {
                this.flashing = false;
                return;
            }
            return;
        }
        int delay = this.flashDelay;
        // With flashDelay 200, the count reaches -1 on the 201st idle update. The 202nd update
        // starts a flash with fresh parameters, including a new delay for the next idle spell.
        if (delay < 0) {
            reset();
            this.flashing = true;
            return;
        }
        this.flashDelay = delay - 1;
    }

    public final ArrayList<RectBounds> loadBolts(Context context, String assetName) {
        String json = LauncherUtils.readAssetText(context, assetName);
        // Empty text and a null parse result both give an empty list.
        if (!json.isEmpty()) {
            Type type = new TypeToken<ArrayList<RectBounds>>() {
            }.getType();
            ArrayList<RectBounds> loaded = new Gson().fromJson(json, type);
            if (loaded != null) {
                return loaded;
            }
        }
        return new ArrayList<>();
    }

    public final void reset() {
        this.flashDelay = this.random.nextInt(150) + 200;
        // The horizontal position lands in the middle half of the screen: width 1080 gives 270 to
        // 809.
        this.boltX = this.random.nextInt(this.screenWidth / 2) + (this.screenWidth / 4.0f);
        // The vertical position and, below, the bolt width both fall between a quarter and a half
        // of the width.
        this.boltY = (this.screenWidth / 4.0f) + this.random.nextInt(this.screenWidth / 4);
        // The angle ranges from -29 to 30 degrees.
        this.boltRotation = 30 - this.random.nextInt(60);
        this.boltIndex = this.random.nextInt(6);
        this.boltWidth = (this.screenWidth / 4.0f) + this.random.nextInt(this.screenWidth / 4);
        this.frameIndex = 0;
        this.alphaStep = 0;
        int style = this.random.nextInt(3);
        this.flashStyle = style;
        // Styles 1 and 2 replace the glow shader. Style 0 keeps the old shader, but draw() never
        // paints the glow for it.
        if (style == 1) {
            // A linear fade from near-opaque white at the top to almost clear at 1.5 screen widths
            // down.
            this.glowPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (this.screenWidth * 3.0f) / 2.0f, new int[]{Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")}, null, Shader.TileMode.CLAMP));
        } else if (style == 2) {
            // The radius is a quarter of the width plus up to a tenth more. The centre sits at the
            // origin because draw() translates to the bolt before painting.
            this.glowPaint.setShader(new RadialGradient(0.0f, 0.0f, (this.screenWidth / 4.0f) + this.random.nextInt(this.screenWidth / 10), new int[]{Color.parseColor("#eeffffff"), Color.parseColor("#7effffff"), Color.parseColor("#3effffff"), Color.parseColor("#05ffffff")}, null, Shader.TileMode.CLAMP));
        }
        this.alphaSet = this.random.nextInt(3);
    }
}
