/*
 * Draws a backdrop as three full-size layers stacked in add order: a blurred image at the bottom,
 * the main image over it, and a dark mask on top. Drag code feeds offsets to applyOffset, and show
 * or hide animate to the resting or dismissed state over 400 ms. The lockPass flag picks the
 * behaviour. When false, the frame slides while both images move the opposite way. When true,
 * nothing moves; the main image fades and the mask darkens.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;

public class BackgroundLayout extends RelativeLayout {
    public final ImageView bg, bgBlur;
    public final View mask;
    public boolean lockPass;

    public BackgroundLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);

        bgBlur = new ImageView(context);
        bgBlur.setImageResource(R.drawable.im_bg_def);
        bgBlur.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(bgBlur, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        bg = new ImageView(context);
        bg.setImageResource(R.drawable.im_bg_def);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(bg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Lớp 3: mask
        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#50000000")); // Đen mờ
        mask.setAlpha(0.3f); // Chỉ hiện 30%
        this.addView(mask, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.setPadding(0, 1, 0, 1);
    }

    public void show() {
        this.animate().translationY(0).setDuration(400).start();
        bg.animate().translationY(0).alpha(1f).setDuration(400).start();
        bgBlur.animate().translationY(0f).setDuration(400).start();
        // Only the locked path of hide raises the mask, so only then is it brought back to 0.3.
        if (lockPass)
            mask.animate().alpha(0.3f).setDuration(400).start();
    }

    public void hide() {
        if (!lockPass) {
            // The frame moves up by its own height while the images move down by the same amount,
            // so the picture stays where it is on screen as the frame slides off.
            this.animate().translationY(-getHeight()).setDuration(400).start();
            bg.animate().translationY(getHeight()).alpha(0f).setDuration(400).start();
            bgBlur.animate().translationY(getHeight()).setDuration(400).start();
        } else {
            bg.animate().alpha(0f).setDuration(400).start();
            mask.animate().alpha(1f).setDuration(400).start();
        }
    }

    public void applyOffset(float offset) {
        if (!lockPass) {
            mask.setAlpha(0.3f);
            // Child translation adds to the parent's, so setting the images to -offset keeps them
            // fixed on screen while the frame follows the finger.
            this.setTranslationY(offset);
            bg.setTranslationY(-offset);
            bgBlur.setTranslationY(-offset);
        }

        // The main image fades three times faster than the drag: with height 2000 and offset -200,
        // alpha is 1 - 600/2000 = 0.7, and any offset past a third of the height clamps it to 0.
        float alpha = 1f - (Math.abs(offset) * 3) / getHeight();
        if (alpha < 0) alpha = 0;
        else if (alpha > 1) alpha = 1f;

        bg.setAlpha(alpha);

        if (lockPass) {
            // Offset càng lớn, mask càng đậm, bg càng mờ
            float mAlpha = 1f - alpha;
            if (mAlpha > 1f)
                mAlpha = 1f;
            else if (mAlpha < 0.3f)
                mAlpha = 0.3f;
            mask.setAlpha(mAlpha);
        }
    }

    public void setBg(Drawable drawable) {
        bg.setImageDrawable(drawable);
    }

    public void setLockPass(boolean lock) {
        this.lockPass = lock;
        // Locking snaps every layer back to rest so a half-finished slide does not stay frozen;
        // unlocking leaves the current values as they are.
        if (lock) {
            setTranslationY(0);
            bg.setAlpha(1f);
            bg.setTranslationY(0);
            bgBlur.setTranslationY(0);
            mask.setAlpha(0.3f);
        }
    }

    public void setBg(int res) {
        bg.setImageResource(res);
    }

    public void setBgBlur(Bitmap blur) {
        bgBlur.setImageBitmap(blur);
    }
}
