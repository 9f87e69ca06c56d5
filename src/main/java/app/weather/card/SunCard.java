/*
 * Shows the next sunrise or sunset in large text and the event after it in a smaller line, with an
 * arc view between them. setWeatherCurrent picks both times from the first two daily forecasts by
 * comparing them with the current time in seconds. On its first layout, SunArcView builds a cosine
 * path across a day and places a sun marker at the current minute. It then renders the glowing
 * image on a background thread and posts to a Handler, which invalidates the view. onDraw paints
 * that image through a bitmap shader and draws a horizon line across the middle.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;

import app.weather.AppTextView;
import weather.WeatherData;

import java.util.Calendar;

public class SunCard extends BaseDetailCard {
    public final ImageView icon;
    public final AppTextView label;
    public final AppTextView firstTime;
    public final SunArcView sunArc;
    public final AppTextView secondTime;

    public SunCard(Context context) {
        super(context);
        // dp is the screen width in pixels, and all paddings and sizes here are fractions of it.
        int dp = getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp * 4 / 100, dp * 3 / 100, dp * 3 / 100, 0);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        icon = new ImageView(getContext());
        icon.setAlpha(.664f);
        row.addView(icon, dp / 30, dp / 30);

        label = new AppTextView(getContext());
        label.setTextStyle(400, 3.4f, 0);
        label.setTextColor(Color.parseColor("#aaffffff"));
        // Left padding is 3% of the width, halved: 1080 * 3 / 100 = 32, then 16 px.
        label.setPadding(dp * 3 / 100 / 2, 0, dp * 3 / 100, 0);
        row.addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LayoutParams params;
        firstTime = new AppTextView(context);
        firstTime.setTextStyle(400, 8.5f, 0);
        firstTime.setPadding(dp / 25, dp / 150, dp / 25, 0);
        addView(firstTime, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sunArc = new SunArcView(context);
        // Zero height with weight 1 lets the arc take whatever vertical space the text views
        // leave.
        addView(sunArc, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        secondTime = new AppTextView(context);
        secondTime.setSingleLine();
        secondTime.setTextStyle(400, 3.4f, 0);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp / 25, 0, dp / 25, dp / 33);
        addView(secondTime, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData data) {
        // At least two daily entries are needed because two of the three branches below read index
        // 1.
        if (data == null || data.getDailyForecasts() == null || data.getDailyForecasts().size() <= 1) {
            return;
        }

        // The current time is taken in seconds, the same unit as the sunrise and sunset fields,
        // which are later multiplied by 1000.
        long now = System.currentTimeMillis() / 1000L;
        long show = data.getDailyForecasts().get(0).getSunrise();
        long next = data.getDailyForecasts().get(0).getSunset();
        int imgId = R.drawable.ic_sunrise;
        int t1 = R.string.sunrise;
        int t2 = R.string.sunset;

        // Case example: sunrise 06:00, sunset 20:00. At 21:00 both of tomorrow's times are shown.
        // At 14:00 today's sunset is followed by tomorrow's sunrise, with the sunset icon and
        // labels. At 05:00 the defaults stay: today's sunrise, then today's sunset.
        if (now > next) {
            show = data.getDailyForecasts().get(1).getSunrise();
            next = data.getDailyForecasts().get(1).getSunset();
        } else if (now > show) {
            show = data.getDailyForecasts().get(0).getSunset();
            next = data.getDailyForecasts().get(1).getSunrise();
            imgId = R.drawable.ic_sunset;
            t1 = R.string.sunset;
            t2 = R.string.sunrise;
        }

        icon.setImageResource(imgId);
        label.setText(getContext().getString(t1).toUpperCase());

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(show * 1000L);
        // Times are shown as zero-padded 24-hour HH:mm in the device's default time zone.
        firstTime.setText(LauncherUtils.padTwoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":"
                + LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE)));
        c.setTimeInMillis(next * 1000L);

        // The label and the time are split by a line break, so the single-line view shows them as
        // two lines.
        secondTime.setText(getContext().getString(t2) + ":\n" + LauncherUtils.padTwoDigits(c.get(Calendar.HOUR_OF_DAY))
                + ":" + LauncherUtils.padTwoDigits(c.get(Calendar.MINUTE)));
    }

    public class SunArcView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Path arcPath;
        /**
         * A negative sunX means the marker has not been placed yet; onLayout sets it once, at the
         * first step that reaches the current time.
         */
        public float sunX = -10, sunY;
        /**
         * The render thread writes this field and onDraw reads it once the handler message
         * arrives. It stays null until then, so only the horizon is drawn.
         */
        public Shader shader;

        public SunArcView(Context context) {
            super(context);

            paint.setStyle(Paint.Style.STROKE);
        }

        public final void startRender() {
            // The Handler is tied to the calling thread's Looper, which is the UI thread when
            // called from onLayout, so invalidate runs there.
            Handler handler = new Handler(this::onRenderMessage);
            // The worker reads arcPath, sunX, sunY and the view size, so these must be set before
            // this call.
            new Thread(() -> renderShader(handler)).start();
        }

        /**
         * Returning true marks the message as handled.
         */
        private boolean onRenderMessage(Message message) {
            invalidate();
            return true;
        }

        private void renderShader(Handler handler) {
            // Draws the arc in solid white into a view-sized bitmap, with a stroke of width/80
            // (13.5 px on 1080).
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDisplayMetrics().widthPixels / 80f);
            paint.setColor(Color.WHITE);
            canvas.drawPath(arcPath, paint);

            // make glow
            Shader glowShader = new LinearGradient(0, 0, 0, bitmap.getHeight(), new int[]{
                    0xffffffff,
                    0x6fefefef,
                    0x30000000
            }, new float[]{
                    0.0f,
                    0.48f,
                    0.51f
            }, Shader.TileMode.CLAMP);
            // SRC_IN keeps the arc's shape but takes the gradient's colour and alpha: near white
            // at the top, fading to 0.48, then dark translucent from 0.51 down, so the change sits
            // at the horizon.
            BitmapShader imageShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            ComposeShader myComposeShader = new ComposeShader(imageShader, glowShader, PorterDuff.Mode.SRC_IN);
            Bitmap glow = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas glowCanvas = new Canvas(glow);
            paint.setShader(myComposeShader);
            // drawPaint fills the whole glow bitmap with the composed shader, which leaves only
            // the tinted arc.
            glowCanvas.drawPaint(paint);
            paint.setShader(null);

            Bitmap x = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas xCanvas = new Canvas(x);
            // The marker circle's radius is radius/2: 1080 * 2.7 / 100 = 29.16, then about 14.6
            // px. The outline stroke is width/350 but never under 3 px.
            float radius = getResources().getDisplayMetrics().widthPixels * 2.7f / 100;
            float stroke = getResources().getDisplayMetrics().widthPixels / 350f;
            if (stroke < 3) {
                stroke = 3;
            }
            paint.setStrokeWidth(stroke);

            xCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT erases the arc where the marker sits, so the line does not show through the
            // sun.
            glowCanvas.drawCircle(sunX, sunY, radius / 2, paint);
            paint.setXfermode(null);
            paint.setColor(Color.parseColor("#30000000"));
            // The plain marker is a dark translucent disc with a thin white ring. This is the
            // version kept for the lower half.
            xCanvas.drawCircle(sunX, sunY, radius / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            xCanvas.drawCircle(sunX, sunY, radius / 2, paint);

            // below the horizon the sun is drawn without glow
            glowCanvas.drawBitmap(x,
                    new Rect(0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight()),
                    null);

            // The marker is redrawn filled white with a white shadow, and the three identical
            // draws stack the shadow into a stronger glow. This must come after the lower half is
            // copied, or that half would glow too.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(radius * 5 / 4, 0, 0, Color.WHITE);
            xCanvas.drawCircle(sunX, sunY, radius / 2, paint);
            xCanvas.drawCircle(sunX, sunY, radius / 2, paint);
            xCanvas.drawCircle(sunX, sunY, radius / 2, paint);

            // above the horizon the glowing sun is used
            glowCanvas.drawBitmap(x,
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2),
                    new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2),
                    null);

            canvas.drawBitmap(glow, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);

            // The shader is assigned before the message is sent, so the invalidate that follows
            // finds it set.
            shader = new BitmapShader(glow, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (shader != null) {
                paint.setShader(shader);
                // drawPaint with the clamped bitmap shader paints the pre-rendered arc and sun
                // over the whole view.
                canvas.drawPaint(paint);
            }
            paint.setShader(null);
            paint.setColor(Color.parseColor("#c2ffffff"));
            // The horizon line is width/250 thick, at least 4 px (4.32 on 1080).
            float w = getResources().getDisplayMetrics().widthPixels / 250f;
            if (w < 4) {
                w = 4;
            }
            paint.setStrokeWidth(w);
            // The horizon sits at half the height, the same centre line the cosine path swings
            // around.
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The path and the render are made only on the first layout; later size changes reuse
            // them.
            if (arcPath == null) {
                // The swing is a quarter of the height in integer arithmetic: for a height of 240,
                // f = 60.
                float f = getHeight() * 15 / 60;
                arcPath = new Path();
                // The path starts at cos 0 = 1, so y = h/2 + f is below the horizon at midnight.
                // At step 180, cos is -1, which puts midday at the top.
                arcPath.moveTo(0, getHeight() / 2 + f);
                Calendar calendar = Calendar.getInstance();
                int i = 0;
                // time is minutes since midnight: 14:30 gives 870.
                int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                // 360 steps of four minutes cover the whole day; the sun sits at the current minute
                for (int j = 0; j < 360; j++) {
                    // After step j, i equals 4 * (j + 1). For 870 the marker lands at j = 217, the
                    // first step where 872 >= 870, and x = width * 217 / 360.
                    float y = (float) (getHeight() / 2 + f * Math.cos(Math.toRadians(j)));
                    // Integer division before the float conversion, so x snaps to whole pixels.
                    float x = getWidth() * j / 360;
                    arcPath.lineTo(x, y);
                    i = i + 4;
                    if (i >= time && sunX < 0) {
                        sunX = x;
                        sunY = y;
                    }
                }

                // Rendering starts only after the path and the marker position exist, because the
                // worker reads both.
                startRender();
            }
        }
    }
}
