/*
 * Shows a three-column grid of fonts, hands the picked font to the caller's listener and then
 * closes itself. The constructor hides the title and the window background and puts the window
 * into sticky immersive mode. A visibility listener reapplies those flags whenever the system
 * reports the fullscreen bit cleared.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontAdapter;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

public class FontDialog extends Dialog {
    public final FontAdapter.OnFontSelectedListener listener;

    public FontDialog(@NonNull Context context, FontAdapter.OnFontSelectedListener listener) {
        super(context);
        this.listener = listener;

        // requestWindowFeature must run before any content view is set, which is why it is called
        // in the constructor rather than in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // If the system UI becomes visible, restore the immersive flags
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * Passed to the adapter as its selection callback. The listener is called without a null
     * check, so the constructor's listener must not be null.
     */
    private void onFontPicked(String item) {
        listener.onFontSelected(item);
        FontDialog.this.cancel();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_font);
        RecyclerView rv = findViewById(R.id.rv_fonts);
        FontAdapter smartAdapter = new FontAdapter(getContext(), "Aa", this::onFontPicked);
        rv.setAdapter(smartAdapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
    }
    /**
     * Applies the same rule as the constructor's listener, but as a static method that takes any
     * decor view: the immersive flags are reapplied only when the FULLSCREEN bit is clear in the
     * reported visibility.
     */
    public static void hideSystemBars(View decorView, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
