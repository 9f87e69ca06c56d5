/*
 * A rating bar that rebuilds its progress drawable from horizontally tiled bitmaps, so vector star
 * icons can be used. The constructors call applyProgressDrawable, which passes the drawable to
 * wrapDrawable. That method walks LayerDrawables recursively, rasterizes vector drawables through
 * toBitmapDrawable and turns each bitmap into a rounded ShapeDrawable with a repeating shader. The
 * first bitmap it meets is kept, and onMeasure sizes the bar to one tile per star.
 */
package com.welnotix.launcher.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class SvgRatingBar extends AppCompatRatingBar {
    
    /**
     * The first tile bitmap met while wrapping. It stays null when no bitmap or vector layer
     * exists, and measurement is then left to the superclass.
     */
    public Bitmap sourceBitmap;
    
    public SvgRatingBar(@NonNull Context context) {
        super(context);
        applyProgressDrawable();
    }
    
    public SvgRatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyProgressDrawable();
    }
    
    public SvgRatingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyProgressDrawable();
    }
    
    private Shape getDrawableShape() {
        float round = 5f;
        // Eight radii, an x and a y for each of the four corners, all 5 pixels.
        float[] roundedCorners = new float[] { round, round, round, round, round, round, round,
                round };
        return new RoundRectShape(roundedCorners, null, null);
    }
    
    /**
     * Converts the component drawables of a RatingBar into shape drawables whose bitmap is
     * tiled horizontally.
     * @param drawable the base drawable to convert
     * @param clip whether to put it in a ClipDrawable. For the 'progress' bar of a RatingBar, this
     *             should be true.
     * @return converted drawable
     */
    @SuppressLint("RestrictedApi")
    public final Drawable wrapDrawable(Drawable drawable, boolean clip) {
        
        // Handles LayerDrawables recursively.
        if(drawable instanceof LayerDrawable) {
            LayerDrawable d = (LayerDrawable)drawable;
            Drawable[] layers = new Drawable[d.getNumberOfLayers()];
            for(int i = 0; i < layers.length; i++) {
                int id = d.getId(i);
                // Only the progress and secondaryProgress layers are clipped, so the background
                // layer still shows the full row of empty stars.
                layers[i] = wrapDrawable(d.getDrawable(i), id == android.R.id.progress ||
                        id == android.R.id.secondaryProgress);
            }
            // Ids are copied onto the new layers because the rating bar looks up its progress
            // layers by id. Without them the fill would not follow the rating.
            LayerDrawable newD = new LayerDrawable(layers);
            for(int i = 0; i < layers.length; i++) {
                newD.setId(i, d.getId(i));
            }
            return newD;
        }
        else if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if(sourceBitmap == null) sourceBitmap = tileBitmap;
            ShapeDrawable shapeDrawable = new ShapeDrawable(getDrawableShape());
            // REPEAT along x lays one star per bitmap width across the bar, while CLAMP along y
            // stretches the edge rows instead of repeating.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT,Shader.TileMode.CLAMP);
            
            final Paint paint = shapeDrawable.getPaint();
            paint.setShader(bitmapShader);
            paint.setColorFilter(
                    bitmapDrawable.getPaint().getColorFilter()
            );
            final Drawable drawable1 = shapeDrawable;
            // With START gravity, the clip reveals the tiled row from the start side in proportion
            // to the level that the bar sets from the rating.
            return clip
                    ? new ClipDrawable(drawable1, Gravity.START, ClipDrawable.HORIZONTAL)
                    : drawable1;
        }
        else if(drawable instanceof VectorDrawable) {
            Drawable bitmapDrawable =toBitmapDrawable(drawable);
            return wrapDrawable(bitmapDrawable, clip);
        }
        else if(drawable instanceof VectorDrawableCompat) {
            Drawable bitmapDrawable =toBitmapDrawable(drawable);
            return wrapDrawable(bitmapDrawable, clip);
        }
        else {
            return drawable;
        }
    }
    
    public final BitmapDrawable toBitmapDrawable(Drawable drawable) {
        // The drawable must report a positive intrinsic width and height, since createBitmap
        // rejects sizes of zero or below.
        final Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }
    
    public final void applyProgressDrawable() {
        // The cast holds only when the current progress drawable is a LayerDrawable, because
        // wrapDrawable returns other types unwrapped.
        setProgressDrawable(
                (LayerDrawable) wrapDrawable(getProgressDrawable(), false)
        );
    }
    
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(sourceBitmap != null) {
            // Requests one bitmap width per star, so a 40-pixel tile with 5 stars asks for 200
            // pixels. resolveSizeAndState then fits this to the parent's limit, and the height
            // stays as measured.
            setMeasuredDimension(
                    resolveSizeAndState(
                            sourceBitmap.getWidth() * getNumStars(), widthMeasureSpec, 0
                    ),
                    getMeasuredHeight()
            );
        }
    }
}
