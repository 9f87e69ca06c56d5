/*
 * Hosts the settings view inflated from fragment_setting and passes a theme listener and an
 * activity-result launcher to it. applyTheme may run before or after the view exists: it stores
 * the listener, and onViewCreated passes it on. An activity started through the launcher that
 * returns RESULT_OK triggers the view's pending action. onResume refreshes permissions and
 * restarts the header's auto-scroll, which onPause stops.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.custom.MyHeader;
import com.welnotix.launcher.ui.theme.fragment.setting.ViewSettingNew;
import com.welnotix.launcher.ui.theme.ThemeActionListener;

public class SettingFragment extends Fragment {

    public ViewSettingNew settingView;
    public MyHeader header;
    public ThemeActionListener theme;

    /**
     * Registered as a field initializer so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> {
        if (r.getResultCode() == Activity.RESULT_OK) {
            settingView.runPendingAction();
        }
    });

    public void applyTheme(ThemeActionListener theme) {
        this.theme = theme;
        if (settingView != null) settingView.setListeners(theme, resultLauncher);
    }

    @Override
    public void onPause() {
        super.onPause();
        header.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        settingView.refreshPermissions();
        header.startAutoScroll();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingView = view.findViewById(R.id.v_setting);
        // theme may still be null here if applyTheme has not run yet.
        settingView.setListeners(theme, resultLauncher);
        header = (MyHeader) view.findViewById(R.id.v_header);
    }

    public ViewSettingNew getSettingView() {
        return settingView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }
}
