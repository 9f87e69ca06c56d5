package favorite;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;

/**
 * A pair of buttons, up then down, for changing a count.
 */
public class UpDownView extends LinearLayout {
    private UpDownListener listener;

    public interface UpDownListener {
        void onUp();

        void onDown();
    }

    public UpDownView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = getResources().getDisplayMetrics().widthPixels * 9 / 100;
        int padding = size / 4;
        ImageView up = new ImageView(context);
        up.setImageResource(R.drawable.ic_up);
        up.setPadding(padding, padding, padding, padding);
        up.setOnClickListener(v -> listener.onUp());
        addView(up, size, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView down = new ImageView(context);
        down.setImageResource(R.drawable.ic_down);
        down.setPadding(padding, padding, padding, padding);
        down.setOnClickListener(v -> listener.onDown());
        addView(down, size, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setUpDownResult(UpDownListener listener) {
        this.listener = listener;
    }
}
