/*
 * Lets the user choose a number from one to five by tapping one of five views. Each tap saves the
 * choice through PrefsStore at once and highlights only the saved view. OK and Cancel behave the
 * same: both notify the ConfirmListener and close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewChances;
import com.welnotix.launcher.utils.PrefsStore;

public class ChancesDialog extends ImmersiveDialog implements View.OnClickListener {
    public final ConfirmListener listeners;
    public ViewChances[]         chanceViews;

    /**
     * Both OK and Cancel fire this, and by then any tapped choice has already been saved.
     */
    public interface ConfirmListener { void onConfirm(); }

    public ChancesDialog(@NonNull Context context, ConfirmListener listeners) {
        super(context);
        this.listeners = listeners;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /* ── Refresh ───────────────────────────────────────────────────────────── */
    public final void refreshChances() {
        int selected = PrefsStore.getNumChances(getContext());
        for (int i = 0; i < chanceViews.length; i++) {
            chanceViews[i].setEna(i + 1 == selected);
        }
    }

    /* ── Lifecycle ─────────────────────────────────────────────────────────── */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chances);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // The array order sets the number each view stands for: index i stores i + 1.
        int[] ids = { R.id.vc_1, R.id.vc_2, R.id.vc_3, R.id.vc_4, R.id.vc_5 };
        chanceViews = new ViewChances[ids.length];
        for (int i = 0; i < ids.length; i++) {
            chanceViews[i] = findViewById(ids[i]);
            chanceViews[i].setOnClickListener(this);
        }
        refreshChances();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok || v.getId() == R.id.tv_cancel) {
            listeners.onConfirm();
            this.cancel();
        } else {
            for (int i = 0; i < chanceViews.length; i++) {
                if (chanceViews[i] == v) {
                    // Tapping the third view stores 3 and highlights it; tapping the view already
                    // chosen stores the same value again.
                    PrefsStore.setNumChances(getContext(), i + 1);
                    refreshChances();
                }
            }
        }
    }
}
