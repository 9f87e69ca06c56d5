/*
 * Shows an app icon whose icon path may still be null or empty. While it is, the view draws a
 * clock face into the icon and lays a rotating second-hand image over it, redrawing the face each
 * time the one-minute turn repeats. refresh resolves the theme icon again and removes the overlay
 * once a path exists; bind makes the same choice for a newly bound item. The animator's listener
 * reads clockSize, which showLoading and resizeFolder keep up to date.
 */
package app.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockRenderer;
import app.data.LayerStyle;
import app.launcher.model.AppItem;
import app.launcher.model.LauncherItem;
import app.transform.LayeredIconTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class LoadingItemView extends FolderIconView {
    public ImageView loadingImage;
    public ObjectAnimator rotateAnimator;
    private int clockSize;

    public LoadingItemView(Context context) {
        super(context);
    }

    @Override
    public void resizeFolder(float iSize) {
        super.resizeFolder(iSize);
        // Does nothing when the overlay is not attached, for example after the icon path has been
        // resolved.
        if (loadingImage != null && indexOfChild(loadingImage) != -1) {
            // iSize is a percent of screen width; 18 on a 1080 px screen gives 194 px.
            int size = (int) (getResources().getDisplayMetrics().widthPixels * iSize / 100);
            // Set before cancelling, so the redraw that cancel triggers already uses the new size.
            clockSize = size;
            // Cancelling fires onAnimationEnd, which redraws the clock icon with the current size.
            boolean wasRunning = rotateAnimator != null && rotateAnimator.isRunning();
            if (wasRunning) {
                rotateAnimator.cancel();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
            // These rules pin the overlay to the icon's bounds, so it follows the icon's new size.
            params.addRule(RelativeLayout.ALIGN_START, icon.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
            params.addRule(RelativeLayout.ALIGN_END, icon.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
            loadingImage.setLayoutParams(params);

            // The pivot moves to the centre of the new size, so the hand keeps turning about the
            // icon's centre.
            loadingImage.setPivotX(size / 2f);
            loadingImage.setPivotY(size / 2f);
            loadingImage.setImageBitmap(ClockRenderer.createSecondHandIcon(size));
            if (wasRunning) {
                rotateAnimator.start();
            }
        }
    }
    @Override
    public void refresh() {
        super.refresh();
        if (data instanceof AppItem) {
            AppItem appItem = (AppItem) data;
            LauncherUtils.resolveThemeIcon(app, appItem);
            // With no path even after resolving, the loading clock is shown or kept.
            if (appItem.getPathIcon() == null || appItem.getPathIcon().isEmpty()) {
                showLoading();
            } else {
                if (indexOfChild(loadingImage)!=-1){
                    if (rotateAnimator != null) {
                        // Listeners are removed before cancel, so cancelling does not fire
                        // loadBitmap and paint the clock face over the real icon.
                        rotateAnimator.removeAllListeners();
                        rotateAnimator.cancel();
                    }
                    // Clearing the field makes a later showLoading build a new animator with a new
                    // listener.
                    rotateAnimator=null;
                    removeView(loadingImage);
                }
            }
        }
    }

    public final void loadBitmap(int size) {
        try {
            // Without app or its theme, the transformation gets a null layer style.
            LayerStyle layerStyle = (app != null && app.theme != null) ? app.theme.layer : null;
            RequestOptions options = new RequestOptions().transform(new LayeredIconTransformation(getContext(), layerStyle));

            // The second argument scales with size at 42 per 180 px, so a 180 px icon gives 42.
            // Any exception thrown here is ignored, leaving the previous icon.
            Glide.with(getContext())
                    .load(ClockRenderer.createClockIcon(getContext(), size, size * 42f / 180f))
                    .apply(options)
                    .into(icon);
        } catch (Exception ignored) {

        }

    }

    @SuppressLint("WrongConstant")
    public final void showLoading() {
        // The icon size setting is a percent of screen width, as in resizeFolder.
        int size = (int) (getResources().getDisplayMetrics().widthPixels * PrefsStore.getIconSize(getContext()) / 100f);
        // Pivots are set only when the image is first created; later size changes go through
        // resizeFolder.
        if (loadingImage == null) {
            loadingImage = new ImageView(getContext());
            loadingImage.setPivotX(size / 2f);
            loadingImage.setPivotY(size / 2f);
        }

        // The overlay is attached only once, however often this runs.
        if (indexOfChild(loadingImage) == -1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_START, icon.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
            params.addRule(RelativeLayout.ALIGN_END, icon.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
            addView(loadingImage, params);
        }

        label.setText(data.getLabel());
        // The second hand is redrawn at the current size on every call, even when the animator
        // already exists.
        loadingImage.setImageBitmap(ClockRenderer.createSecondHandIcon(size));

        // The animator is built once, and its listener uses the size from this call until a resize
        // changes it. It makes one full turn every 60 s and repeats without end.
        if (rotateAnimator == null) {
            clockSize = size;
            PropertyValuesHolder pv = PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f);
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingImage, pv);
            rotateAnimator.setDuration(60000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(-1);
            // Redraw the clock icon whenever a rotation finishes or is stopped
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    loadBitmap(clockSize);
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    loadBitmap(clockSize);
                }
            });
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        // Skipped when already running, so repeated calls do not restart the turn.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }


    @Override
    public void setHighlighted(boolean active) {
        // Only app items without an icon path react; every other item ignores highlighting here.
        if (data instanceof AppItem&&(((AppItem) data).getPathIcon()==null||((AppItem) data).getPathIcon().isEmpty())) {
            if (active){
                if (rotateAnimator!=null&&!rotateAnimator.isRunning()){
                    // On reactivation the face and hand are redrawn at the current icon size
                    // setting before the rotation restarts, so both match it.
                    int size = (int) (getResources().getDisplayMetrics().widthPixels * PrefsStore.getIconSize(getContext()) / 100f);
                    loadBitmap(size);
                    if (indexOfChild(loadingImage)!=-1){
                        loadingImage.setImageBitmap(ClockRenderer.createSecondHandIcon(size));
                    }
                    rotateAnimator.start();
                }
            }else {
                if (rotateAnimator!=null&&rotateAnimator.isRunning()){
                    // Cancelling fires onAnimationEnd, which draws the clock face once more at
                    // clockSize and leaves a still clock.
                    rotateAnimator.cancel();
                }
            }
        }
    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        if (item instanceof AppItem) {
            AppItem appItem = (AppItem) item;
            if (appItem.getPathIcon() == null || appItem.getPathIcon().isEmpty()) {
                showLoading();
                return;
            }
        }
        // A previous bind may have left an animator and overlay. They are dropped here without
        // firing the redraw listener.
        if (loadingImage!=null&&rotateAnimator!=null){
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            rotateAnimator=null;
            if (indexOfChild(loadingImage)!=-1){
                removeView(loadingImage);
            }
        }
    }

    @Override
    public void onReset() {
        // Redraws only the clock face, for items still lacking a path; the animator is left as it
        // is.
        if (data instanceof AppItem&&(((AppItem) data).getPathIcon()==null||((AppItem) data).getPathIcon().isEmpty())) {
            int size = (int) (getResources().getDisplayMetrics().widthPixels * PrefsStore.getIconSize(getContext()) / 100f);
            loadBitmap(size);
        }
    }

}
