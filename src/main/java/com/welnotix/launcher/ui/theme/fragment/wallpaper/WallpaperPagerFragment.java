/*
 * Shows the wallpaper folders as swipeable tabs and turns an image the user picks into a
 * wallpaper. On creation it fetches the folder list on a background thread and passes it to the
 * main-thread handler. The same handler shows errors and reacts to a finished save. A picked image
 * goes through pickImage, onPickResult, startCrop, onActivityResult, saveImageToGallery and then
 * openPreview, with requestCode and imagePath carrying state between the steps. The first five
 * taps on a wallpaper go to the OnWallpaperPickedListener, later taps open ActivityShowWallpaper,
 * and both send the selected tab's name along.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.theme.ActivityShowWallpaper;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.MediaSaver;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.utils.AppUtils;
import com.yalantis.ucrop.UCrop;

import app.model.NamedItem;

import wallpaper.WallpaperItem;

import app.ui.adapter.WallpaperPagerAdapter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class WallpaperPagerFragment extends Fragment {

    public WallpaperPagerAdapter pagerAdapter;
    public ArrayList<NamedItem> folders;
    public OnWallpaperPickedListener listener;
    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Message 11 refreshes the tabs, 1 shows an error toast, and 2 opens the preview after a save.
     */
    public Handler handler;
    /**
     * Name of the selected tab, sent with picks and previews. It starts as the "my wallpaper"
     * label, which is the first tab.
     */
    public String folder;
    public String imagePath;
    /**
     * 3 while the image chooser is open, UCrop.REQUEST_CROP once cropping starts. onPickResult
     * checks for 3.
     */
    public int requestCode;
    /**
     * Counts non-null taps for the life of the fragment and is only ever incremented.
     */
    public int clickCount;

    public WallpaperPagerFragment() {
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickResult);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = getString(R.string.my_wallpaper);
        folders = new ArrayList<>();
        if (getContext() != null) {
            // The gallery tab is added first, so it keeps position 0 when server folders are
            // appended later.
            folders.add(new NamedItem("", getString(R.string.my_wallpaper)));
        }
        handler = new Handler(msg -> {
            switch (msg.what) {
                case 11:
                    if (getContext() != null && isVisible() && pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (getContext() != null) {
                        LauncherUtils.showToast(getContext(), R.string.error);
                    }
                    break;
                case 2:
                    // saved
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        openPreview(null);
                    } else {
                        MediaScannerConnection.scanFile(getContext(), new String[]{imagePath}, null,
                                this::onImageScanned);
                    }
                    break;
            }
            return true;
        });
        new Thread(this::loadFolders).start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 viewPager = view.findViewById(R.id.vp);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The adapter shares the folders list, so folders appended later show up once message 11
        // notifies it.
        pagerAdapter = new WallpaperPagerAdapter(getChildFragmentManager(), getLifecycle(), folders,
                this::onWallpaperClicked);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Each tab's TextM view has a TransitionDrawable background. Selecting a tab fades it in
        // over 200 ms, and unselecting reverses the fade.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                ((TransitionDrawable) tab.getCustomView().getBackground())
                        .startTransition(200);
                ((TextView) tab.getCustomView()).setTextColor(Color.WHITE);
                // The selected tab's text becomes folder, which onWallpaperClicked and openPreview
                // send along.
                if (tab.getText() != null) {
                    folder = tab.getText().toString();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                ((TransitionDrawable) tab.getCustomView().getBackground())
                        .reverseTransition(200);
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#B2B8C6"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        new TabLayoutMediator(tabLayout, viewPager, this::configureTab).attach();
    }

    /**
     * Runs on the thread started in onCreate. An empty or malformed response leaves only the
     * gallery tab.
     */
    private void loadFolders() {
        String json = AppUtils.readUrlStream(LauncherUtils2.getServerUrl() + "/getfolderswallpaper?key=YOUR_API_KEY");
        if (!json.isEmpty()) {
            Type folderListType = new FolderListTypeToken(this).getType();
            try {
                ArrayList<NamedItem> list = new Gson().
                        fromJson(json, folderListType);
                if (list != null) {
                    // The list is added on the main thread. This post is queued before message 11,
                    // so the adapter is notified after the folders are in place.
                    handler.post(() -> folders.addAll(list));
                }
            } catch (JsonSyntaxException e) {
                // malformed response: keep the default folder only
            }
        }
        handler.sendEmptyMessage(11);
    }

    /**
     * A null item opens the image chooser. Other items go to the listener, or open
     * ActivityShowWallpaper as JSON together with the folder name.
     */
    private void onWallpaperClicked(WallpaperItem item) {
        if (item != null) {
            clickCount++;
            // Taps one to five reach the listener. The sixth tap, with clickCount at 6, takes the
            // else branch.
            if (clickCount < 6) {
                if (listener != null) {
                    listener.onWallpaperPicked(item, folder);
                }
            } else {
                Intent intent = new Intent(getContext(), ActivityShowWallpaper.class);
                intent.putExtra("data_pkg", folder);
                intent.putExtra("action_data", new Gson().toJson(item));
                startActivity(intent);
            }
        } else {
            pickImage();
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        int wIcon = getResources().getDisplayMetrics().widthPixels;
        TextM textView = new TextM(getContext());
        textView.setBackgroundResource(R.drawable.bg_select_wallpaper_tab);
        textView.setId(android.R.id.text1);
        textView.setTextColor(Color.parseColor("#B2B8C6"));
        // Sizes scale with screen width. At 1080 px the text is 1080 * 3.7 / 100 = 39.96 px, the
        // side padding 54 px and the top and bottom padding 27 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wIcon * 3.7F / 100.0F);
        int p = wIcon / 20;
        int p2 = wIcon / 40;
        textView.setPadding(p, p2, p, p2);
        tab.setCustomView(textView);
        tab.setText(folders.get(position).name);
    }

    /**
     * UCrop started with this fragment delivers its result here, not through pickImageLauncher.
     * The save runs on a new thread because it decodes and writes a bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            new Thread(this::saveImageToGallery).start();
        }
    }

    /**
     * Only an OK result while requestCode is 3 moves on. A missing data intent shows the error
     * toast.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (requestCode == 3) {
                Intent data = result.getData();
                if (data == null) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                startCrop(data.getData());
            }
        }
    }

    /**
     * imagePath set here must still name the crop output when saveImageToGallery reads it after
     * the crop finishes.
     */
    public final void startCrop(Uri src) {
        if (getContext() == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        requestCode = UCrop.REQUEST_CROP;
        String imageName = System.currentTimeMillis() + ".jpg";
        imagePath = LauncherUtils.getWallpaperDir(getContext()) + "/" + imageName;
        int[] sizes = PrefsStore.getSmallSizes(getContext());
        int cropWidth = sizes[0];
        int cropHeight = sizes[1];
        // A stored size of 0 falls back to 1080 by 1920, which gives a 9:16 crop ratio.
        if (cropWidth == 0) {
            cropWidth = 1080;
        }
        if (cropHeight == 0) {
            cropHeight = 1920;
        }
        try {
            UCrop.of(src, Uri.fromFile(new File(imagePath)))
                    .withAspectRatio(cropWidth, cropHeight)
                    .start(getContext(), this, requestCode);
        } catch (Exception e) {
            // If the first attempt throws, looks up the picked image's id and retries with a
            // MediaStore content URI built from it.
            String[] projection = {MediaStore.Images.Media._ID};
            Cursor cursor = getContext().getContentResolver().query(src, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = 0;
            long imageId = cursor.getLong(columnIndex);
            Uri uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
            cursor.close();
            UCrop.of(uri, Uri.fromFile(new File(imagePath)))
                    .withAspectRatio(cropWidth, cropHeight)
                    .start(getContext(), this, requestCode);
        }
    }

    /**
     * Runs on a background thread and ends by sending message 1 on failure or 2 on success.
     */
    private void saveImageToGallery() {
        if (getContext() == null) {
            handler.sendEmptyMessage(1);
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // Saves into the "Launcher Wallpaper" album, the same one WallpaperListFragment lists
            // for the gallery folder.
            String pathUri = MediaSaver.saveBitmapAsString(getContext(), bitmap,
                    Bitmap.CompressFormat.JPEG, "image/jpeg",
                    "Launcher Wallpaper",
                    "launcher_" + System.currentTimeMillis());
            bitmap.recycle();
            LauncherUtils.deleteFileAsync(imagePath);
            // From here on, imagePath holds the returned location string instead of the deleted
            // crop file.
            imagePath = pathUri;
            handler.sendEmptyMessage(2);
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Offers JPEG and PNG images through a chooser. requestCode 3 tells onPickResult that the
     * result is a picked image.
     */
    public final void pickImage() {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        requestCode = 3;
        pickImageLauncher.launch(Intent.createChooser(intent,
                getString(R.string.app_name)));
    }

    /**
     * Used below API 29, where the saved image is scanned first and the scanner's URI becomes the
     * preview path.
     */
    private void onImageScanned(String path, Uri uri) {
        openPreview(uri.toString());
    }

    /**
     * A null path keeps the current imagePath. The preview item has an empty thumb and imagePath
     * as its URL.
     */
    public final void openPreview(String path) {
        // The save ends on another thread, maybe after the user has left this screen.
        if (getContext() == null) {
            return;
        }
        if (path != null) {
            this.imagePath = path;
        }
        Intent intent = new Intent(getContext(), ActivityShowWallpaper.class);
        intent.putExtra("data_pkg", folder);
        intent.putExtra("action_data", new Gson().toJson(
                new WallpaperItem("", imagePath)
        ));
        startActivity(intent);
    }

    public void setListener(OnWallpaperPickedListener listener) {
        this.listener = listener;
    }

}
