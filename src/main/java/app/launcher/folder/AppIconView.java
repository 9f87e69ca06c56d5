/*
 * A launcher icon cell made of a touchable icon, a label and a delete badge, sized as percentages
 * of the screen width. bind attaches a LauncherItem and sets the label. startRingAnimation enters
 * edit mode: it starts the wiggle animator and scales in the delete badge for removable items;
 * reset leaves edit mode. beginDrag starts a system drag and hides the view, and showAt brings it
 * back, sliding from the drop point to the stored slot position. Icon taps go to the IconListener
 * as onItemSelected.
 */
package app.launcher.folder;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.data.ThemeConfig;
import app.home2.RingType;
import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;
import app.widget2.TouchableIconView;

import java.util.Random;

public class AppIconView extends RelativeLayout implements TouchableIconView.OnIconClickListener {

    public final TextM label;
    public final TouchableIconView icon;
    public final ImageView deleteButton;
    public IconListener listener;
    public LauncherItem data;
    /**
     * tranX and tranY hold the last target passed to setTranslation, which is the slot position
     * that showAt returns to and getLoc encodes.
     */
    public float tranX;
    public float tranY;
    public MyApp app;
    /**
     * Started by startRingAnimation and cancelled by reset, so it must be assigned before either
     * of them is called.
     */
    public AnimatorSet animator;
    /**
     * RING while in edit mode; this keeps startRingAnimation from starting the wiggle again.
     */
    public RingType state;

    @SuppressLint("ResourceType")
    public AppIconView(Context context) {
        super(context);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        icon = new TouchableIconView(context);
        icon.setId(123);

        label = new TextM(context);
        label.setTextColor(PrefsStore.getLabelColor(getContext()));
        label.setSingleLine();
        label.setGravity(Gravity.CENTER);
        // Horizontal padding is 0.4% of the width; for example, 1080 px gives (int) 4.32 = 4 px.
        int p = (int) (width * 0.4f / 100);
        label.setPadding(p, 0, p, 0);
        // The label size pref is a percentage of the screen width in pixels; for example, 3 on
        // 1080 px gives 32.4 px.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * PrefsStore.getLabelSize(context) / 100f));
        label.setEllipsize(TextUtils.TruncateAt.END);
        icon.setOnClickIcon(this);

        deleteButton = new ImageView(context);
        deleteButton.setVisibility(GONE);
        // The badge scales from a point 3% of the width in (32.4 px on 1080), and it starts hidden
        // at scale 0 until edit mode scales it in.
        float px = (width * 3f) / 100f;
        deleteButton.setPivotX(px);
        deleteButton.setPivotY(px);
        deleteButton.setScaleX(0);
        deleteButton.setScaleY(0);
        deleteButton.setBackgroundResource(R.drawable.sel_im_del);
        deleteButton.setImageResource(R.drawable.ic_del_app);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    public void setHighlighted(boolean highlighted) {
    }

    public void setItemTouchResult(IconListener listener) {
        this.listener = listener;
    }

    /**
     * For the delete badge, a theme image wins over a theme colour, and a theme colour wins over
     * the default selector.
     */
    public void refresh() {
        label.setTextColor(PrefsStore.getLabelColor(getContext()));
        label.applyAppTypeface(app);

        // app is null until bind, and then the default badge is used.
        ThemeConfig theme = app != null ? app.theme : null;
        String imDeletePath = null;
        String imDeleteColor = null;
        if (theme != null && theme.iconOther != null) {
            imDeleteColor = theme.iconOther.color;
            imDeletePath = theme.iconOther.imageDelete;
        }
        if (imDeletePath != null) {
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
            // A failed Glide load is swallowed, which leaves the badge with a transparent
            // background and no image.
            try {
                Glide.with(getContext())
                        .load(app.resolveThemePath(imDeletePath))
                        .into(deleteButton);
            } catch (Exception ignored) {
            }
            // Returning here keeps the default image from overwriting the themed one.
            return;
        }
        deleteButton.setImageResource(R.drawable.ic_del_app);
        // Color.parseColor throws on a malformed colour string, and nothing here catches it.
        if (imDeleteColor != null)
            deleteButton.setBackground(LauncherUtils.createCircleDrawable(Color.parseColor(imDeleteColor)));
        else
            deleteButton.setBackgroundResource(R.drawable.sel_im_del);
    }

    public void setLabelText(String text) {
        // Only folders can be renamed; for any other item the call does nothing.
        if (data instanceof FolderItem) {
            data.setLabel(text);
            label.setText(text);
        }
    }

    public void hideDeleteAnimated() {
        // Scales the badge to 0 over 200 ms and then sets it to GONE, so it returns hidden and at
        // scale 0, ready for the next scale-in.
        if (deleteButton.getVisibility() == VISIBLE)
            deleteButton.animate().scaleX(0).scaleY(0)
                    .setDuration(200)
                    .withEndAction(this::hideDeleteIcon).start();
    }

    public void startDragging() {
        // The clip carries empty plain text; the icon view is passed as local state so drop
        // targets can get the dragged view from the DragEvent.
        ClipData.Item dataItem = new ClipData.Item("");

        String[] clipDescription = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};

        ClipData data = new ClipData("", clipDescription, dataItem);

        DragShadowBuilder shadow = new View.DragShadowBuilder(icon);

        startDrag(data, shadow, icon, 0);
    }

    public void onDeleted() {
    }

    public void reset() {
        state = RingType.DEFAULT;
        // Cancelling stops the wiggle at whatever angle it has reached, so the rotation is reset
        // to 0 explicitly.
        animator.cancel();
        setRotation(0);
        hideDeleteAnimated();
    }

    @Override
    public void onClick(View v) {
        // Every touch on the icon selects this item for its container. With no listener it is
        // dropped.
        if (listener != null) {
            listener.onItemSelected(this);
        }
    }

    public void showAt(float tranX, float tranY) {
        // Runs only for a view hidden by beginDrag. tranX and tranY here are the drop point, and
        // the view is centred on it before it animates back to its stored slot.
        if (getVisibility() == INVISIBLE) {
            if (!isLabelHidden()) {
                float w = getWidth();
                float h = getHeight();
                // Width 0 means the view has not been laid out; the fallback is 23.2% by 24.4% of
                // the screen width, for example 250.56 by 263.52 px on 1080.
                if (w == 0) {
                    w = getResources().getDisplayMetrics().widthPixels * 23.2f / 100;
                    h = getResources().getDisplayMetrics().widthPixels * 24.4f / 100;
                }
                setTranslationX(tranX - w / 2);
                setTranslationY(tranY - h / 2);
                setTranslation(this.tranX, this.tranY, true);
            }
            setVisibility(VISIBLE);
        }
        startRingAnimation();
    }

    public void onReset() {
    }

    public void startRingAnimation() {
        // Does nothing if edit mode is already running.
        if (state != RingType.RING) {
            // system apps cannot be removed, so they get no delete button
            boolean canVe = !(data instanceof AppItem) || !((AppItem) data).isSystem();
            if (!canVe)
                hideDeleteAnimated();
            if (canVe) {
                deleteButton.setVisibility(VISIBLE);
                deleteButton.animate().scaleX(1).scaleY(1)
                        .setDuration(200).start();
            } else
                deleteButton.setVisibility(GONE);
            state = RingType.RING;
            // Views wider than half the screen wiggle around a point a quarter of their width in,
            // and others wiggle around their centre; an unmeasured view assumes 21.3% of the
            // width, for example a pivot of 115.02 px on 1080.
            if (getWidth() > getResources().getDisplayMetrics().widthPixels / 2) {
                setPivotX(getWidth() / 4f);
                setPivotY(getWidth() / 4f);

            } else {
                float w = getWidth();
                if (w == 0) w = getResources().getDisplayMetrics().widthPixels * 21.3f / 100;
                setPivotX(w / 2);
                setPivotY(w / 2);
            }
            // A random delay of 0–299 ms keeps neighbouring icons from wiggling in step.
            animator.setStartDelay(new Random().nextInt(300));
            animator.start();
        }
    }

    public void bind(LauncherItem apps, MyApp app) {
        this.app = app;
        this.data = apps;
        // refreshLabel reads data without a null check, so a null item is handled here by clearing
        // the label.
        if (apps == null) {
            label.setText("");
            return;
        }
        refreshLabel();
    }

    public void setTranslation(float translationX, float translationY, boolean animated) {
        this.tranX = translationX;
        this.tranY = translationY;
        if (!animated) {
            setTranslationX(translationX);
            setTranslationY(translationY);
        } else {
            animate().translationX(translationX).translationY(translationY).setDuration(300).start();
        }
    }

    public void beginDrag() {
        canAnimate();
        startDragging();
        // The view is hidden only after startDrag has built the shadow from the visible icon.
        setVisibility(INVISIBLE);
    }

    public void refreshLabel() {
        // A non-empty custom label on an app takes the place of its own label.
        if (data instanceof AppItem) {
            String labelC = ((AppItem) data).getLabelChange();
            if (labelC != null && !labelC.isEmpty()) {
                label.setText(labelC);
                return;
            }
        }
        label.setText(data.getLabel());
    }

    private void hideDeleteIcon() {
        deleteButton.setVisibility(GONE);
    }

    private void onDeleteClick(View v) {
        onDeleted();
    }

    public void setLabelColor(int labelColor) {
        label.setTextColor(labelColor);
    }

    public void setLabelSize(float labelSize) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels * labelSize / 100f));
    }

    public void getIconLocation(int[] location) {
        icon.getLocationInWindow(location);
    }

    public LauncherItem getApps() {
        return data;
    }

    public Drawable getDrawableIm() {
        return icon.getDrawable();
    }

    /**
     * Packs the position into one sortable int: for example, tranX 200 and tranY 300 give 3000 +
     * 200 = 3200, and fractions are truncated.
     */
    public int getLoc() {
        return (int) (tranY * 10 + tranX);
    }

    public float getTranX() {
        return tranX;
    }

    public float getTranY() {
        return tranY;
    }

    public void hideLabel() {
        label.setVisibility(GONE);
    }

    public boolean isLabelHidden() {
        return label.getVisibility() == GONE;
    }

    public void showLabel() {
        label.setVisibility(VISIBLE);
    }
}
