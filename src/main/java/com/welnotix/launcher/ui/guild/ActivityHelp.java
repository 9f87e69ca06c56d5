/*
 * Shows a titled, vertical list of step images for one help topic, chosen by the "action_data"
 * intent extra. onCreate picks the title and one load method, which appends drawable ids to
 * stepImages, and then passes that list to HelpAdapter. On the default topic 0, tapping row i
 * opens a new ActivityHelp for topic i + 1, so the five home rows lead in order to topics 1
 * through 5.
 */
package com.welnotix.launcher.ui.guild;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

import app.help.HelpAdapter;

import java.util.ArrayList;

public class ActivityHelp extends AppCompatActivity implements HelpAdapter.OnItemClickListener {
    /**
     * Set once in onCreate and read again by onItemClick to decide whether tapping a row navigates
     * anywhere.
     */
    public int action;
    /**
     * Created in onCreate before the switch runs. The load methods only append, so calling one of
     * them twice would show its images twice.
     */
    public ArrayList<Integer> stepImages;

    /**
     * Row order matters: onItemClick turns row position i into topic i + 1, so the first row opens
     * topic 1 and the last row opens topic 5.
     */
    public final void loadHomeImages() {
        stepImages.add(R.drawable.im_preview_theme);
        stepImages.add(R.drawable.im_lock);
        stepImages.add(R.drawable.im_control);
        stepImages.add(R.drawable.im_preview_wallpaper);
        stepImages.add(R.drawable.im_assistive);
    }

    public final void loadLauncherImages() {
        stepImages.add(R.drawable.launcher_step_1);
        stepImages.add(R.drawable.launcher_step_2);
        stepImages.add(R.drawable.launcher_step_3);
        stepImages.add(R.drawable.launcher_step_4);
        stepImages.add(R.drawable.launcher_step_5);
    }

    public final void loadLockImages() {
        stepImages.add(R.drawable.lock_step_1);
        stepImages.add(R.drawable.lock_step_2);
        stepImages.add(R.drawable.lock_step_3);
        stepImages.add(R.drawable.lock_step_4);
        stepImages.add(R.drawable.lock_step_5);
    }

    public final void loadControlImages() {
        stepImages.add(R.drawable.control_step_1);
        stepImages.add(R.drawable.control_step_2);
        stepImages.add(R.drawable.control_step_3);
        stepImages.add(R.drawable.control_step_4);
        stepImages.add(R.drawable.control_step_5);
    }

    /**
     * This topic has six steps, one more than each of the other topics.
     */
    public final void loadWallpaperImages() {
        stepImages.add(R.drawable.wallpaper_ste_1);
        stepImages.add(R.drawable.wallpaper_ste_2);
        stepImages.add(R.drawable.wallpaper_ste_3);
        stepImages.add(R.drawable.wallpaper_ste_4);
        stepImages.add(R.drawable.wallpaper_ste_5);
        stepImages.add(R.drawable.wallpaper_ste_6);

    }

    public final void loadAssistiveImages() {
        stepImages.add(R.drawable.ass_step_1);
        stepImages.add(R.drawable.ass_step_2);
        stepImages.add(R.drawable.ass_step_3);
        stepImages.add(R.drawable.ass_step_4);
        stepImages.add(R.drawable.ass_step_5);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds and
        // the translucent status flag is cleared.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Starting from 0 leaves out the layout-fullscreen flags, so the content stays below the
        // bars. The light flags give dark icons against the white bars set below.
        int flags = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().setStatusBarColor(Color.WHITE);


        setContentView(R.layout.activity_help);

        findViewById(R.id.im_back).setOnClickListener(v -> onBackPressed());

        //0 -default
        //1 -apply launcher
        //2 -lock screen
        //3 -control center
        //4 -change wallpaper
        //5 -Assistive touch
        action = getIntent().getIntExtra("action_data", 0);
        stepImages = new ArrayList<>();

        TextView tvTitle = findViewById(R.id.tv_title);

        // A value outside 0 to 5 matches no case, so stepImages stays empty and the title keeps
        // the text from the layout.
        switch (action) {
            case 0:
                tvTitle.setText(R.string.manual_home);
                loadHomeImages();
                break;
            case 1:
                tvTitle.setText(R.string.apply_launcher);
                loadLauncherImages();
                break;
            case 2:
                tvTitle.setText(R.string.lock_screen);
                loadLockImages();
                break;
            case 3:
                tvTitle.setText(R.string.control_center);
                loadControlImages();
                break;
            case 4:
                tvTitle.setText(R.string.change_wallpaper);
                loadWallpaperImages();
                break;
            case 5:
                tvTitle.setText(R.string.assistive_touch);
                loadAssistiveImages();
                break;
        }
        RecyclerView listHelp = findViewById(R.id.rv_help);
        // The adapter gets the list after it has been filled, and this activity receives the row
        // taps.
        listHelp.setAdapter(new HelpAdapter(stepImages, this));
        listHelp.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onItemClick(int i) {
        // Only the home topic navigates; taps inside a specific topic do nothing. For example,
        // tapping row 2 sends action_data 3 and opens the control center steps.
        if (action == 0) {

            Intent intent = new Intent(this, ActivityHelp.class);
            intent.putExtra("action_data", i + 1);
            // The new screen is stacked on top, so going back returns to the home list.
            startActivity(intent);
        }
    }
}
