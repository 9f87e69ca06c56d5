/*
 * A text view that can paint its glyphs with a horizontal two-colour gradient and can swap its
 * string resource with an animation. changeText stores the resource and fades the view out; its
 * end action, showText, then applies the text and fades the view back in.
 */
package app.guild;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.welnotix.launcher.custom.TextB;

public class GradientTextView extends TextB {
    public LinearGradient gradient;
    public boolean showGradient = true;
    public int textRes;

    public GradientTextView(Context context) {
        super(context);
        setTextColor(Color.BLACK);
    }

    public void changeText(int strResId) {
        this.textRes = strResId;
        animate().alpha(0)
                .translationY(getHeight() / 4)
                .setDuration(300)
                .withEndAction(() -> showText())
                .start();
    }

    public final void showText() {
        setText(textRes);
        animate().alpha(1)
                .translationY(0)
                .setDuration(300)
                .withEndAction(null)
                .start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shader is built once, on the first draw while showGradient holds, from the width at
        // that moment. Spanning 1.1 times the width puts the end colour just past the right edge.
        if (gradient == null && showGradient) {
            gradient = new LinearGradient(0, 0, getWidth() * 1.1f, 0,
                    new int[]{Color.parseColor("#FFB400"), Color.parseColor("#F93E1E")}, null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
        invalidate();
    }
}
