/*
 * A page that shows and edits the photo list of a photo widget card. setViewWidget copies the
 * widget's photo paths into photoPaths, which backs a horizontal grid with two rows. The add
 * button asks the card callbacks to pick a photo, and addPhoto appends the result and scrolls to
 * it half a second later. Deleting removes a path from the list at once and deletes its file on a
 * background thread, but the last photo is kept. onResume, which PageOverlay.hide calls, writes
 * photoPaths back to the widget and reloads the card's preview image.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.launcher.folder.DraggableCardView;
import app.launcher.folder.PhotoItemView;

import app.theme2.PhotoWidgetItem;

import java.io.File;
import java.util.ArrayList;

public class PhotoPage extends WidgetCard {
    public final RecyclerView photoList;
    public final PhotoAdapter photoAdapter;
    /**
     * The list given to the adapter. Every change made to it in this class is followed by the
     * matching notify call, so the grid stays in step.
     */
    public final ArrayList<String> photoPaths = new ArrayList<>();

    @SuppressLint("ResourceType")
    public PhotoPage(@NonNull Context context) {
        super(context);
        setCardBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding inside the add button is 2% of the screen width, 21 px at a width of 1080, on a
        // button 7.7% wide, which is 83 px.
        int buttonPadding = screenWidth / 50;
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(this::onAddClick);
        imageView.setImageResource(com.welnotix.launcher.R.drawable.ic_add_photo);
        imageView.setBackgroundResource(com.welnotix.launcher.R.drawable.sel_add_photo);
        imageView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        int buttonSize = (int) (screenWidth * 7.7f / 100);
        row.addView(imageView, buttonSize, buttonSize);

        int margin = (int) (screenWidth * 3.7f / 100);
        photoList = new RecyclerView(context);
        photoList.setHasFixedSize(true);
        photoList.setId(332);
        // The grid is 48% of the screen width tall and anchored to the bottom of the card, with
        // the hint text filling the space above it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 48 / 100);
        layoutParams.setMargins(margin, 0, margin, margin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(photoList, layoutParams);

        photoAdapter = new PhotoAdapter(photoPaths, new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onPhotoClick(int position) {

            }

            @Override
            public void onDeleteClick(int position) {
                // the last remaining photo is never removed
                if (getPhotos(PhotoPage.this).size() > 1) {
                    // The path is read before the entry is removed, because the background thread
                    // needs it afterwards.
                    String path = (String) getPhotos(PhotoPage.this).get(position);
                    // Deleting the file does not block the UI thread. The list and the grid are
                    // updated without waiting for it.
                    new Thread(() -> {
                        deleteFile(path);
                    }).start();

                    getPhotos(PhotoPage.this).remove(position);
                    getAdapter(PhotoPage.this).notifyItemRemoved(position);
                }
            }

            private static void deleteFile(String path) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
        photoList.setAdapter(photoAdapter);
        // A span count of 2 with a horizontal orientation gives two rows that scroll sideways.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));

        TextView textView = new TextM(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(R.string.content_setting_photo);
        textView.setId(122);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.8f / 100);
        textView.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        hintParams.addRule(RelativeLayout.BELOW, 121);
        // The hint sits directly above the grid. Its height of MATCH_PARENT is limited by this
        // rule and the BELOW rule to the space between its two anchors.
        hintParams.addRule(RelativeLayout.ABOVE, photoList.getId());
        hintParams.setMargins(margin, 0, margin, 0);
        content.addView(textView, hintParams);
    }

    /**
     * Stores the edited list on the widget item, then redraws the card's preview from it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PhotoWidgetItem) viewWidget.getApps()).setPhotos(photoPaths);
        ((PhotoItemView) viewWidget).loadPreviewImage();
    }

    public void addPhoto(String imagePath) {
        photoPaths.add(imagePath);
        photoAdapter.notifyItemInserted(photoPaths.size() - 1);

        // A new Handler posts to the current thread's looper. scrollToEnd reads the list size when
        // it runs, so it targets whatever item is last after 500 ms.
        new Handler().postDelayed(this::scrollToEnd, 500);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setViewWidget(DraggableCardView viewWidget) {
        super.setViewWidget(viewWidget);
        bindContent(R.drawable.photos_icon, viewWidget.getApps().getLabel(), R.string.photo);
        PhotoWidgetItem widget = (PhotoWidgetItem) viewWidget.getApps();
        // Appends to photoPaths, which starts empty on a page freshly made by
        // PageOverlay.createPage.
        photoPaths.addAll(widget.getPhotos());
        photoAdapter.notifyDataSetChanged();
    }

    private void scrollToEnd() {
        photoList.smoothScrollToPosition(photoPaths.size() - 1);
    }

    private void onAddClick(View view) {
        openPicker();
    }

    /**
     * Passes this page and the widget's area to the callbacks. The photo comes back through
     * addPhoto.
     */
    public final void openPicker() {
        // The picker itself is opened by the callbacks, keyed by this page and the widget's size,
        // which sets the crop.
        callbacks.pickPhoto(this, viewWidget.getApps().getArea());
    }

    /**
     * Static accessors used by the anonymous delete listener to reach this page's list and
     * adapter.
     */
    public static ArrayList getPhotos(PhotoPage photoPage) {
        return photoPage.photoPaths;
    }

    public static PhotoAdapter getAdapter(PhotoPage photoPage) {
        return photoPage.photoAdapter;
    }
}
