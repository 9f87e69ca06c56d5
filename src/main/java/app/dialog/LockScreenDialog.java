/*
 * Adds two blue options to the base option dialog and maps their ids, 969 and 970, to the edit and
 * use callbacks of its listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

public class LockScreenDialog extends OptionDialog {

    public final LockScreenListener listener;

    public LockScreenDialog(@NonNull Context context, LockScreenListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(int optionId) {
        // Ids other than 969 and 970 are ignored; the listener is not null-checked.
        if (optionId == 969) {
            listener.onEdit();
        } else if (optionId == 970) {
            listener.onUse();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These ids must match the ones tested in onOptionSelected.
        addOption(969, getContext().getString(R.string.edit_lock_screen), 16, Color.parseColor("#3478F6"));
        addDivider();
        addOption(970, getContext().getString(R.string.use_lock_screen), 16, Color.parseColor("#3478F6"));
    }

    public interface LockScreenListener {
        void onEdit();

        void onUse();
    }
}
