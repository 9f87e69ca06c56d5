/*
 * A settings row with a single-line title above a SeekBarView flanked by minus and plus buttons.
 * The bar's callbacks are re-sent to the row's own listener with the row as the source view, so
 * one listener can tell rows apart, for example through getTitle. The buttons step the position by
 * one and send a progress change followed at once by a stop, as if a drag had ended. A listener
 * must be set before any touch or button press, since every forward calls it without a null check.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import app.weather.AppTextView;

public class SeekRowView extends LinearLayout {
    public final AppTextView titleView;
    public final SeekBarView seekBar;

    public SeekListener listener;
    public int title;

    public SeekRowView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        int size = ViewUtils.getMinScreenDimension(context);
        int padding = size / 30;
        // The icons are square, 12% of the smaller screen side, with padding of 1/30 of it.
        int iconSize = 12 * size / 100;

        titleView = new AppTextView(context);
        titleView.setTextStyle(400, 3.8f);
        titleView.setTextColor(Color.parseColor("#353535"));
        titleView.setSingleLine();
        titleView.setPadding(padding, padding, padding, 0);
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout seekLayout = new LinearLayout(context);
        seekLayout.setOrientation(HORIZONTAL);
        seekLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(seekLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        seekBar = new SeekBarView(context);

        ImageView minus = new ImageView(context);
        minus.setPadding(padding, padding, padding, padding);
        minus.setImageResource(R.drawable.ic_down);
        minus.setOnClickListener(this::stepBack);
        seekLayout.addView(minus, iconSize, iconSize);

        seekBar.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onProgressChanged(View view, long progress) {
                listener.onProgressChanged(SeekRowView.this, progress);
            }

            @Override
            public void onStopTracking(View view, long progress) {
                listener.onStopTracking(SeekRowView.this, progress);
            }

            @Override
            public void onStartTracking() {
                listener.onStartTracking();
            }
        });

        // Zero width with weight 1 gives the bar all the space between the two icons; its height
        // is a tenth of the smaller screen side.
        seekLayout.addView(seekBar, new LinearLayout.LayoutParams(0, size / 10, 1));

        ImageView plus = new ImageView(context);
        plus.setPadding(padding, padding, padding, padding);
        plus.setImageResource(R.drawable.ic_up);
        plus.setOnClickListener(this::stepForward);
        seekLayout.addView(plus, iconSize, iconSize);
    }

    private void stepBack(View view) {
        long pos = seekBar.getPos();
        // At 0 the press does nothing and no callback fires.
        if(pos > 0) {
            pos--;
            seekBar.setPos(pos);
            listener.onProgressChanged(SeekRowView.this, pos);
            listener.onStopTracking(SeekRowView.this, pos);
        }
    }

    private void stepForward(View view) {
        long pos = seekBar.getPos();
        // At max the press does nothing; otherwise pos + 1 is at most max, so setPos keeps it
        // unchanged.
        if(pos < seekBar.getMax()) {
            pos++;
            seekBar.setPos(pos);
            listener.onProgressChanged(SeekRowView.this, pos);
            listener.onStopTracking(SeekRowView.this, pos);
        }
    }

    public void bind(int title, long max, long pos) {
        this.title = title;
        titleView.setText(title);
        // The max is set before the position, so the position is clamped against the new range.
        seekBar.setMax(max);
        seekBar.setPos(pos);
    }
    public void reset() {
        // Only the bar moves to 0; no listener is notified.
        seekBar.setPos(0);
    }
    public int getTitle() {
        return title;
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.listener = listener;
    }
}
