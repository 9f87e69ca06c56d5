/*
 * Builds a category tile in code: a padded icon on a coloured circle with a two-line centred label
 * under it, all sized from the smaller screen side. ConstraintSet places the views by id, so the
 * constructor must set the ids before cloning. setCategory fills the icon, text and circle colour
 * from a CategoryItem. alignIconEnd and alignIconStart each re-clone the current constraints and
 * widen one side margin of the icon; neither undoes the other.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.model3.CategoryItem;

public class CategoryItemView extends ConstraintLayout {
    public final ImageView icon;
    public final TextM label;

    @SuppressLint("ResourceType")
    public CategoryItemView(Context context) {
        super(context);

        // With a smaller side of 1080 px: iconSize 194, margin 27, icon padding 48, label text
        // 32.4 px and icon elevation about 27.7.
        int dimension = LauncherUtils.getMinScreenDimension(context);
        int iconSize = dimension * 18 / 100;
        int margin = dimension / 40;

        icon = new ImageView(context);
        // ConstraintSet connects children by id, so both children need distinct ids; literal
        // values are why the lint warning is suppressed.
        icon.setId(55235);
        int padding = iconSize / 4;
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, iconSize, iconSize);

        label = new TextM(context);
        label.setId(65411);
        label.setTextColor(Color.parseColor("#808084"));
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setLines(2);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension * 3.0f / 100);

        // Width 0 means match constraints, so the label's width comes from the start and end links
        // to the icon below.
        addView(label, 0, ViewGroup.LayoutParams.WRAP_CONTENT);

        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the children's current layout params so the connect calls add to them
        // rather than starting empty.
        constraintSet.clone(this);

        constraintSet.connect(icon.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin);
        constraintSet.connect(icon.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin);
        constraintSet.connect(icon.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin);
        constraintSet.setElevation(icon.getId(), iconSize / 7f);

        constraintSet.connect(label.getId(), ConstraintSet.START, icon.getId(), ConstraintSet.START);
        constraintSet.connect(label.getId(), ConstraintSet.END, icon.getId(), ConstraintSet.END);
        constraintSet.connect(label.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin);
        // Top tied to the icon's bottom and bottom tied to the parent stacks the label under the
        // icon with a margin on each side.
        constraintSet.connect(label.getId(), ConstraintSet.TOP, icon.getId(), ConstraintSet.BOTTOM, margin);
        constraintSet.applyTo(this);
    }

    public void setCategory(CategoryItem category) {
        icon.setImageResource(category.getIcon());
        label.setText(category.getName());
        icon.setBackground(LauncherUtils.createSolidCircle(category.getColor()));
    }

    public void alignIconEnd() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        // Only the end margin changes, to a twentieth of the smaller side (54 px at 1080, twice
        // the constructor's 27); the start and top links stay as built.
        constraintSet.connect(icon.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, LauncherUtils.getMinScreenDimension(getContext()) / 20);
        constraintSet.applyTo(this);
    }

    public void alignIconStart() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        // Same as alignIconEnd but for the start margin; calling both leaves both margins at the
        // larger value.
        constraintSet.connect(icon.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, LauncherUtils.getMinScreenDimension(getContext()) / 20);
        constraintSet.applyTo(this);
    }
}
