/*
 * Draws one pricing card: the background drawable tinted by colorFilter, a translucent rounded
 * square, the title, the word Then and the price, all sized from the view width. selected picks
 * between selectedColor and the fixed grey. setChoose builds the tint from selectedColor as it is
 * at that moment, so setColorChoose has to come first for the background to match the text.
 */
package pricing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class PriceOptionView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean selected;
    public String title;
    public String price;
    public String key;
    public int selectedColor;
    public final int unselectedColor;
    public Drawable background;
    /**
     * Null until setChoose runs, and until then the background is drawn untinted.
     */
    public ColorFilter colorFilter;
    public final Rect bounds;

    public PriceOptionView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        unselectedColor = Color.parseColor("#8A8A8A");
        bounds = new Rect();
    }

    public void setPriceInfo(int idTitle, String price) {
        this.title = getContext().getString(idTitle);
        this.price = price;
        invalidate();
    }

    public int getPriceColor() {
        return selected ? selectedColor : unselectedColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if(background != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            background.setBounds(bounds);
            if(colorFilter != null) {
                background.setColorFilter(colorFilter);
            }
            background.draw(canvas);
        }
        
        float corner = getWidth()/10f;
        float padding = getWidth() * 6 / 100f;
        if(selected) {
            paint.setColor(selectedColor);
        }
        else {
            paint.setColor(unselectedColor);
        }

        // setColor resets alpha from the color, so the alpha is applied after it.
        paint.setAlpha(24);
        float height = getHeight() - padding * 2;
        // The square's side is the height minus twice the padding, centered horizontally; for a
        // 300 x 284 view, padding 18 gives side 248 from x 26 to 274, with 30 px corners.
        canvas.drawRoundRect((getWidth() - height)/2, padding, (getWidth() + height)/2, getHeight() - padding, corner, corner, paint);

        paint.setAlpha(255);

        paint.setTextSize(getWidth() * 12f/100f);
        paint.setTypeface(Typeface.DEFAULT);
        // Adding a third of the text size to the baseline places the text near the vertical
        // center.
        canvas.drawText("Then", getWidth()/2f, getHeight()/2f + paint.getTextSize()/3, paint);

        paint.setTypeface(Typeface.DEFAULT_BOLD);

        paint.setTextSize(getWidth() * 15.5f/100f);
        if(title != null) {
            canvas.drawText(title, getWidth()/2f, getHeight()/3f, paint);
        }

        paint.setTextSize(getWidth() * 14f/100f);
        if(price != null) {
            canvas.drawText(price, getWidth()/2f, getHeight()*2/3f + paint.getTextSize()*3/4, paint);
        }
    }

    public void setChoose(boolean select) {
        this.selected = select;
        if(select) {
            // A multiply of 0xFF000000 zeroes every RGB channel and the add color replaces it, so
            // the drawable becomes flat selectedColor while keeping its own alpha.
            colorFilter = new LightingColorFilter(0xFF000000, selectedColor);
        }
        else {
            colorFilter = new LightingColorFilter(0xFF000000, unselectedColor);
        }
        invalidate();
    }

    public void setColorChoose(int color) {
        selectedColor = color;
        invalidate();
    }

    public String getKey() {
        return key;
    }

    /**
     * Does not invalidate, so the drawable appears on the next draw.
     */
    public void setBg(Drawable background) {
        this.background = background;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
