/*
 * Price card drawn entirely in onDraw, with most sizes scaled from the view height. The height is
 * treated as 107 design units for shapes and 79 or 85 units for text. priceKey picks the labels
 * and layout (lifetime, yearly or monthly), and chosen switches the border between a gradient and
 * a flat colour. Each setter stores its value and calls invalidate so the next draw reflects it.
 */
package com.welnotix.launcher.ui.premium.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class ViewPriceNew extends View {

    public Paint paint;
    public Shader gradient;
    public Path path;

    public Drawable icon;

    public boolean chosen;
    public int priceKey;

    public String price;
    public String contentYear;

    public ViewPriceNew(Context context) {
        super(context);
        initPaint();
    }

    public ViewPriceNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ViewPriceNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#EFF2FF"));
        // At a height of 107 px the fill is inset 7 px on each side with 8 px corner radii.
        float gap1 = 7f * h / 107;
        canvas.drawRoundRect(gap1, gap1, w - gap1, h - gap1, 8f * h / 107, 8f * h / 107, paint);

        // The gradient is built on the first draw from that draw's size and then reused.
        if (gradient == null) {
            gradient = new LinearGradient(0, h / 10f, w, 0, new int[]{Color.parseColor("#FFB400"),
                    Color.parseColor("#FF6060")}, null, Shader.TileMode.CLAMP);
        }
        paint.setStyle(Paint.Style.STROKE);
        float r = 12f * h / 107;
        paint.setStrokeWidth(1.5f * h / 107);
        if (chosen) {
            paint.setShader(gradient);
        } else {
            paint.setColor(Color.parseColor("#E6E9F5"));
        }
        // The inset is half the stroke width so the whole border stays inside the view. At 107 px
        // the stroke is 1.5 px and the inset is 0.75 px.
        float gap2 = 1.5f * h / 107 / 2;
        canvas.drawRoundRect(gap2, gap2, w - gap2, h - gap2, r, r, paint);

        // For the lifetime card only, a grey band is drawn from 76/107 of the height down to the
        // bottom inset. It is clipped to a cached rectangle path so the band keeps the fill's
        // rounded bottom corners.
        if (priceKey == R.string.id_pay) {
            if (path == null) {
                path = new Path();
                path.addRect(0, 76f * h / 107, w, h - gap1, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(path);
            paint.setColor(Color.parseColor("#ACB0C1"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(gap1, gap1, w - gap1, h - gap1, 8f * h / 107, 8f * h / 107, paint);

            if (icon == null) {
                icon = getResources().getDrawable(R.drawable.im_line_premium_1);
            }
            // The icon is a square spanning 24 to 48 units across and 76 to 100 units down, all
            // scaled by height.
            icon.setBounds(h * 24 / 107, h * 76 / 107, h * (48) / 107, h * (100) / 107);
            icon.draw(canvas);
            // Removes the clip so the text below is drawn over the whole card.
            canvas.restore();
        }

        // A paint's shader overrides its colour. Clearing it keeps the text, and the border of a
        // card that is no longer chosen, from being drawn with the gradient.
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        // At a height of 85 px the label text is 10 px.
        paint.setTextSize(10f * h / 85);

        if (priceKey == R.string.id_pay) {
            canvas.drawText(getContext().getString(R.string.life_time), w / 2f, 23f * h / 79, paint);
            paint.setColor(Color.WHITE);
            // The cup_coffee line is white so it shows on the grey lifetime band.
            canvas.drawText(getContext().getString(R.string.cup_coffee), w / 2f, 92f * h / 107, paint);
            paint.setTextSize(8f * h / 79);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(getContext().getString(R.string.content_lifetime), w / 2f, 52f * h / 79, paint);
        } else if (priceKey == R.string.id_sub_year) {
            canvas.drawText(getContext().getString(R.string.year), w / 2f, 26f * h / 79, paint);
            // The yearly per-month line appears only after setContentYear has supplied non-empty
            // text.
            if (contentYear != null && !contentYear.isEmpty()) {
                paint.setTextSize(7.5f * h / 79);
                canvas.drawText(contentYear, w / 2f, 58f * h / 79, paint);
            }
        } else {
            canvas.drawText(getContext().getString(R.string.month), w / 2f, 26f * h / 79, paint);
        }

        if (price != null && !price.isEmpty()) {
            paint.setColor(Color.parseColor("#509DFF"));
            paint.setTextSize(14f * h / 79);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            float y;
            // The lifetime price sits higher, at 40/79 of the height, to leave room for its extra
            // lines; the other cards use 44/79.
            if (priceKey == R.string.id_pay) {
                y = h * 40f / 79;
            } else {
                y = h * 44f / 79;
            }
            canvas.drawText(price, w / 2f, y, paint);
            // The typeface goes back to normal because the same Paint is reused on the next draw.
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Must be one of the id_pay, id_sub_year or id_sub_month resource ids. Any other value draws
     * the monthly layout.
     */
    public void setKey(int key) {
        priceKey = key;
        invalidate();
    }

    public void setChoose(boolean choose) {
        chosen = choose;
        invalidate();
    }

    public void setPrice(String price) {
        this.price = price;
        invalidate();
    }

    public void setContentYear(String content) {
        contentYear = content;
        invalidate();
    }

}
