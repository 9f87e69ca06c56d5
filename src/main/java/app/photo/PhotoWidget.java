/*
 * Builds a picker panel where the user adds photos, sees them in a horizontal strip with per-item
 * click and delete callbacks, and previews them in the three cards that WidgetPanel provides.
 * Photos are kept in two lists, chosen by pageController.getArea(): photoPathsAlt when the area is
 * 8 and photoPaths otherwise. displayedPhotos backs the adapter and holds the current area's list.
 * The add card's click checks storage permission, then asks host.requestFile for that area.
 * addPhoto appends a path, onDeleteClick removes one, and updatePage(true) reloads the strip from
 * the area's list. addWidget hands displayedPhotos to the PhotoWidgetItem and deletes, on a
 * background thread, the files in the other area's list.
 */
package app.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.ViewUtils;

import app.theme2.PhotoWidgetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.widget.picker.WidgetPanel;

public class PhotoWidget extends WidgetPanel implements View.OnClickListener, PhotoAdapter.OnPhotoActionListener{

    /**
     * Builds the views in a fixed order. super runs first so that getCard, appIcon, sheet and
     * settingButton exist. Then each card gets a full-size preview, a square add card goes below
     * the app icon, and the photo strip goes to the right of that card.
     */
    @SuppressLint("ResourceType")
    public PhotoWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.photo), R.drawable.sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.photos_icon);
        pageController = new PhotoWidgetItem(2, 2, getContext().getString(R.string.photo));
        //cards
        //first card
        previewFirst = new ImageView(context);
        // Each preview fills its card.
        getCard(0).addView(previewFirst, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewSecond = new ImageView(context);//second card
        getCard(1).addView(previewSecond, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        previewThird = new ImageView(context);//third card
        getCard(2).addView(previewThird, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        photoPaths = new ArrayList<>();
        photoPathsAlt = new ArrayList<>();
        displayedPhotos = new ArrayList<>();
        // Sizes come from the screen width. At 1080 px, padding is 1080/25 = 43 (integer division
        // drops the .2) and cardSize is 1080*4/25 = 172. Multiplying before dividing keeps the
        // fraction that 1080/25*4 would lose.
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width/25;
        int cardSize = width*4/25;
        CardView cardView = new CardView(context);
        // The fixed id lets the strip's END_OF rule below refer to this card; without it, getId
        // returns View.NO_ID.
        cardView.setId(11111);
        // Elevation is 1% of the width and the corner radius is 42/180 of the card side, so 10.8
        // and 172*42/180 ≈ 40.1 px at 1080 px.
        cardView.setCardElevation(width/100.0f);
        cardView.setRadius(cardSize*42.0f/180.0f);
        RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
        cardLayoutParams.addRule(RelativeLayout.BELOW, appIcon.getId());
        cardLayoutParams.setMargins(padding, padding*2, padding, padding);
        sheet.addView(cardView, cardLayoutParams);
        ImageView addButton = new ImageView(context);
        addButton.setPadding(padding, padding, padding, padding);
        addButton.setImageResource(R.drawable.ic_add_photo);
        addButton.setOnClickListener(this);
        cardView.addView(addButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoList = new RecyclerView(context);
        photoList.setHasFixedSize(true);
        // The strip is cardSize+2*padding tall with a one-padding top margin, while the card has a
        // two-padding top margin. At 1080 px the strip spans 43..301 px below the icon and the
        // card spans 86..258, so the strip reaches one padding past the card at top and bottom.
        RelativeLayout.LayoutParams recyclerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,cardSize+padding*2);
        recyclerLayoutParams.addRule(RelativeLayout.BELOW, appIcon.getId());
        recyclerLayoutParams.addRule(RelativeLayout.END_OF, cardView.getId());
        recyclerLayoutParams.setMargins(0, padding, 0,0);
        sheet.addView(photoList, recyclerLayoutParams);
        // The adapter gets the same displayedPhotos list, so every change to that list below is
        // followed by the matching notify call to keep the strip in step.
        adapter = new PhotoAdapter(displayedPhotos, this);
        photoList.setAdapter(adapter);
        photoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        settingButton.setVisibility(GONE);
    }

    public final ImageView previewFirst;
    public final ImageView previewSecond;
    public final ImageView previewThird;

    public final RecyclerView photoList;
    public final PhotoAdapter adapter;
    /**
     * Paths added while the area is not 8.
     */
    public final ArrayList<String> photoPaths;
    /**
     * Paths added while the area is 8.
     */
    public final ArrayList<String> photoPathsAlt;
    /**
     * Adapter's backing list, holding the current area's paths in that list's order; onDeleteClick
     * relies on the two orders matching.
     */
    public final ArrayList<String> displayedPhotos;

    /**
     * Appends a path to the strip and to the current area's list, then shows it in previewSecond
     * for area 8, or in both previewFirst and previewThird otherwise.
     */
    public void addPhoto(String pathname){
        displayedPhotos.add(pathname);
        adapter.notifyItemInserted(displayedPhotos.size()-1);
        // new Handler() binds to the calling thread's Looper, so addPhoto must run on a thread
        // that has one; the scroll is posted to run 500 ms later rather than at once.
        new Handler().postDelayed(this::scrollToLatest, 500);
        if(pageController.getArea() == 8){
            Glide.with(getContext()).load(pathname).into(previewSecond);
            photoPathsAlt.add(pathname);
        }
        else {
            Glide.with(getContext()).load(pathname).into(previewFirst);
            Glide.with(getContext()).load(pathname).into(previewThird);
            photoPaths.add(pathname);
        }
    }

    /**
     * Deletes each path whose file exists and ignores the boolean result, so a file that cannot be
     * removed is skipped silently. It blocks its caller, which is why deleteFilesInBackground runs
     * it on a new thread.
     */
    public static void deletePhotoFiles(ArrayList<String> paths) {
        for (String path : paths) {//delete files
            File currentPhotoFile = new File(path);
            if (currentPhotoFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                currentPhotoFile.delete();
            }
        }
    }
    public final void deleteFilesInBackground(ArrayList<String> files){
        // An empty list starts no thread.
        if(files.size() > 0){
            new Thread(() -> deletePhotoFiles(files)).start();
        }
    }
    public static void deletePhotoFile(String path) {
        File currentPhotoFile = new File(path);
        if (currentPhotoFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            currentPhotoFile.delete();
        }
    }
    @Override
    public void onPhotoClick(int position) {
        // Loads the clicked path into a card picked by area: 8 goes to previewSecond, 4 to
        // previewFirst, and any other value to previewThird.
        if(pageController.getArea() == 8) Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewSecond);
        else if(pageController.getArea() == 4) Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewFirst);
        else Glide.with(getContext()).load(displayedPhotos.get(position)).into(previewThird);
    }
    @Override
    public void onDeleteClick(int position) {
        // The path is read before the removal below, so the background thread deletes the file of
        // the clicked item.
        String photo = displayedPhotos.get(position);
        new Thread(() -> deletePhotoFile(photo)).start();
        displayedPhotos.remove(position);
        adapter.notifyItemRemoved(position);
        // Removing the same index from the area's list assumes it is ordered like displayedPhotos,
        // as addPhoto and updatePage keep it.
        if(pageController.getArea() == 8) photoPathsAlt.remove(position);
        else photoPaths.remove(position);
        // With no photos left, the previews are cleared with resource 0; otherwise they show the
        // first remaining path.
        if(displayedPhotos.size() == 0){
            if(pageController.getArea() == 8) previewSecond.setImageResource(0);
            else {
                previewFirst.setImageResource(0);
                previewThird.setImageResource(0);
            }
        }
        else {
            if(pageController.getArea() == 8) Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewSecond);
            else {
                Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewFirst);
                Glide.with(getContext()).load(displayedPhotos.get(0)).into(previewThird);
            }
        }
    }


    /**
     * When defaultValue is true, replaces the strip's contents with the current area's list. The
     * old items are reported removed as one range, then the new ones are copied in with a full
     * refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updatePage(boolean defaultValue) {
        super.updatePage(defaultValue);
        if(defaultValue){
            // For example, with 3 photos shown and area 8 holding 2 paths, items 0..2 are reported
            // removed and then the 2 paths are copied in. An empty area list leaves the strip
            // empty.
            int curpos = displayedPhotos.size();
            if(curpos>0){
                displayedPhotos.clear();
                adapter.notifyItemRangeRemoved(0, curpos);
            }
            if(pageController.getArea() == 8){
                if(photoPathsAlt.size() > 0){
                    displayedPhotos.addAll(photoPathsAlt);
                    adapter.notifyDataSetChanged();
                }
            }
            else {
                if(photoPaths.size() > 0){
                    displayedPhotos.addAll(photoPaths);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    @Override
    public void addWidget() {
        // When the strip is empty, a toast is shown and nothing is added.
        if(displayedPhotos.size() == 0) {
            ViewUtils.showToast(getContext(), R.string.no_photo);
            return;
        }
        ((PhotoWidgetItem)pageController).setPhotos(displayedPhotos);
        // Deletes the files of the list that the current area does not use: photoPaths when the
        // area is 8, photoPathsAlt otherwise. The current area's files are not deleted.
        if(pageController.getArea() == 8) {
            deleteFilesInBackground(photoPaths);
        }
        else {
            deleteFilesInBackground(photoPathsAlt);
        }
        super.addWidget();
    }

    @Override
    public void onClick(View v) {
        // Without write-storage permission, both storage permissions are requested first, and
        // requestFile runs from the callback only once all are granted. The return keeps the
        // direct call below from running before that.
        if(!SystemUtils.hasWriteStoragePermission(getContext())) {
            Dexter.withContext(getContext())
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                host.requestFile(pageController.getArea());
                            }else {
                                ViewUtils.showToast(getContext(), R.string.permission_denied);
                            }
                        }
                        // Continues the request without showing any rationale.
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
            return;
        }
        host.requestFile(pageController.getArea());
    }
    /**
     * Scrolls to whatever is last when the delayed call runs, which can differ from the item
     * addPhoto added if the list changed in those 500 ms.
     */
    private void scrollToLatest(){
        photoList.smoothScrollToPosition(displayedPhotos.size()-1);
    }
}
