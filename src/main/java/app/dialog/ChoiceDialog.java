package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

/**
 * Wallpaper source sheet: 0 picks a picture from the gallery, 1 goes back to the default
 * wallpaper. The source in use (current is "wallpaper_default" or a file path) is shown in grey.
 */
public class ChoiceDialog extends OptionDialog {

    public final String current;
    public final ChoiceListener listener;

    public ChoiceDialog(@NonNull Context context, String current, ChoiceListener listener) {
        super(context);
        this.current = current;
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(int optionId) {
        // Cancel and the overlay also arrive here; only the two options are passed on.
        if (optionId == 0 || optionId == 1) {
            listener.onChoice(optionId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDefault = "wallpaper_default".equals(current);
        int blue = Color.parseColor("#3478F6");
        int grey = Color.parseColor("#8E8E93");
        addOption(0, getContext().getString(R.string.gallery), 16, isDefault ? blue : grey);
        addDivider();
        addOption(1, getContext().getString(R.string.default_s), 16, isDefault ? grey : blue);
    }

    public interface ChoiceListener {
        void onChoice(int which);
    }
}
