package mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.ViewLoading;
import com.welnotix.launcher.ui.theme.ActivityCustomTheme;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.data.ThemeConfig;
import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.listener.Callback;
import app.model.ThemeInfo;
import app.ui.adapter.ThemeActionListener;
import app.ui.adapter.ThemeSelectAdapter;

/**
 * The "Mine" tab: the "new theme" tile (a null item, opening ActivityCustomTheme), the default
 * look (price -2) and every theme folder of the custom and download folders (price -1), each with
 * its folder as basePath and its theme.json thumb and previews as local paths. The list is read
 * again on every resume, so themes got, made or deleted elsewhere show up. Tapping a theme hands
 * it to the listener; its delete icon deletes it.
 */
public class PermissionUtils extends Fragment implements ThemeActionListener {

    public Callback listener;
    public final ArrayList<ThemeInfo> themes = new ArrayList<>();
    public ThemeSelectAdapter adapter;
    public String query = "";

    public final ActivityResultLauncher<Intent> customThemeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), r -> {
                if (r.getResultCode() == Activity.RESULT_OK) {
                    loadThemes();
                }
            });

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ViewLoading) view.findViewById(R.id.im_loading)).hide();
        RecyclerView rv = view.findViewById(R.id.rv);
        adapter = new ThemeSelectAdapter(themes, PrefsStore.getThemePath(view.getContext()), this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadThemes();
    }

    /** Shows only themes whose title contains newText; themePath is the applied theme's folder. */
    public void updateQuery(String newText, String themePath) {
        query = newText == null ? "" : newText;
        if (adapter != null) {
            adapter.setKeyword(themePath);
            loadThemes();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadThemes() {
        if (getContext() == null || adapter == null) return;
        themes.clear();
        if (query.isEmpty()) {
            themes.add(null);
        }
        ThemeInfo defaultTheme = new ThemeInfo(-2);
        defaultTheme.setName(getString(R.string.theme_default));
        defaultTheme.setBasePath(getString(R.string.theme_default));
        defaultTheme.setPrevs();
        addIfFound(defaultTheme);
        addFolders(LauncherUtils.getThemeCustomDir(getContext()));
        addFolders(LauncherUtils.getThemeDownloadDir(getContext()));
        adapter.notifyDataSetChanged();
    }

    private void addFolders(String basePath) {
        File[] folders = new File(basePath).listFiles(File::isDirectory);
        if (folders == null) return;
        Arrays.sort(folders);
        for (File folder : folders) {
            ThemeInfo theme = new ThemeInfo(-1);
            theme.setName(folder.getName());
            theme.setBasePath(basePath);
            theme.setPrevs();
            try (FileReader reader = new FileReader(new File(folder, "theme.json"))) {
                ThemeConfig config = new Gson().fromJson(reader, ThemeConfig.class);
                if (config.thumb != null) {
                    theme.setThumb(folder + "/" + config.thumb);
                }
                if (config.prev != null) {
                    for (String prev : config.prev) {
                        theme.getPrev().add(folder + "/" + prev);
                    }
                }
            } catch (Exception ignored) {
            }
            addIfFound(theme);
        }
    }

    private void addIfFound(ThemeInfo theme) {
        if (theme.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
            themes.add(theme);
        }
    }

    @Override
    public void onThemeSelected(int position, ThemeInfo theme) {
        if (theme == null) {
            customThemeLauncher.launch(new Intent(getContext(), ActivityCustomTheme.class));
        } else if (listener != null) {
            listener.onSelected(theme);
        }
    }

    /** The delete icon: the applied theme stays; any other downloaded or made theme is deleted. */
    @Override
    public void onPremiumClick(int position, ThemeInfo theme) {
        if (theme == null || theme.getPrice() != -1) return;
        String folder = theme.getBasePath() + "/" + theme.getName();
        if (PrefsStore.getThemePath(getContext()).equals(folder)) {
            new ConfirmDialog(getContext(), getString(R.string.title_not_del_theme),
                    getString(R.string.not_del_theme), null).show();
            return;
        }
        String name = theme.getName();
        String title = name.indexOf("_") > 0 ? name.substring(0, name.indexOf("_")) : name;
        new ConfirmDialog2(getContext(), getString(R.string.delete) + " \"" + title + "\"?",
                getString(R.string.content_del_theme), getString(R.string.delete), new AgreeCallback() {
            @Override
            public void onAgree() {
                ArrayList<String> bought = PrefsStore.getPurchasedThemes(getContext());
                if (bought.remove(name)) {
                    PrefsStore.setThemesBought(getContext(), bought);
                }
                LauncherUtils.deleteDirectoryAsync(folder, true);
                themes.remove(theme);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }
}
