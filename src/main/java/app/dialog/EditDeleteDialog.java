/*
 * Shows a code-built card that names an item and offers Edit, Delete and Cancel, each below its
 * own separator. onCreate builds the views, and the shared onClick tells the buttons apart by the
 * ids set on them. Edit reports onAgree, Delete reports onCancel and Cancel reports nothing, and
 * every tap then closes the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class EditDeleteDialog extends ImmersiveDialog {

    /**
     * Shown as the marquee title; it comes from the constructor's theme argument.
     */
    public final String         title;
    public final AgreeCallback listener;

    /* ── Lifecycle ────────────────────────────────────────────────────────── */

    public EditDeleteDialog(@NonNull Context context, String theme, AgreeCallback listener) {
        super(context);
        this.listener = listener;
        title         = theme;
    }

    /* ── Button handler ───────────────────────────────────────────────────── */

    @SuppressLint("ResourceType")
    private void onClick(View v) {
        if ((listener != null)) {
            if (v.getId() == 123)      listener.onAgree();
            else if (v.getId() == 122) listener.onCancel();
        }
        this.cancel();
    }

    /* ── Layout helpers ────────────────────────────────────────────────────── */

    public final View createDivider() {
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#30000000"));
        return v;
    }

    /* ── Lifecycle ────────────────────────────────────────────────────────── */

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes scale with screen width as in ConfirmDialog: on a 1080 px screen the text is 46.44
        // px, the margin unit is 43 px and the card is 777 px wide.
        final int   screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        final int   colorAccent = Color.parseColor("#3478f6");
        final float textSizeSp  = 4.3f * screenWidth / 100;
        final int   divider     = screenWidth / 25;
        final String bgColor    = "#eaffffff";

        LinearLayout root   = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout card   = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(card, screenWidth * 72 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(root);

        card.setBackground(LauncherUtils.createScreenRoundedDrawable(
                getContext(), Color.parseColor(bgColor)));

        // Title
        TextView tvTitle = new TextB(getContext());
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin above the title is 4/3 of the unit (57 px at 1080) and the one below is a
        // sixth of it (7 px).
        titleLp.setMargins(divider, divider * 4 / 3, divider, divider / 6);
        card.addView(tvTitle, titleLp);
        tvTitle.setText(title);
        tvTitle.setSingleLine();
        // Marquee text only scrolls while the view is selected, which is why setSelected(true)
        // follows.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSelected(true);

        // Body text
        TextView tvBody = new TextM(getContext());
        // The body is a fixed resource string; only the title changes from item to item.
        tvBody.setText(R.string.content_dialog_edit);
        tvBody.setGravity(Gravity.CENTER_HORIZONTAL);
        tvBody.setTextColor(Color.BLACK);
        tvBody.setEllipsize(TextUtils.TruncateAt.END);
        tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * screenWidth / 100);
        LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyLp.setMargins(divider, 0, divider, divider * 4 / 3);
        card.addView(tvBody, bodyLp);

        // Edit button
        card.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextView textEdit = new TextB(getContext());
        // onClick maps the three buttons by the ids 123, 122 and 124.
        textEdit.setId(123);
        textEdit.setTextColor(colorAccent);
        textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        textEdit.setText(R.string.edit);
        textEdit.setOnClickListener(this::onClick);
        textEdit.setGravity(Gravity.CENTER);
        // Each button is 11.5% of the width tall, or 124 px at 1080 after the int cast.
        card.addView(textEdit, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 11.5f / 100));

        // Delete button
        card.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextView textDel = new TextB(getContext());
        textDel.setId(122);
        // Delete is drawn in red, set apart from the blue Edit and Cancel.
        textDel.setTextColor(Color.parseColor("#ea4e3d"));
        textDel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        textDel.setText(R.string.delete);
        textDel.setOnClickListener(this::onClick);
        textDel.setGravity(Gravity.CENTER);
        card.addView(textDel, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 11.5f / 100));

        // Cancel button
        card.addView(createDivider(), ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TextView textCancel = new TextM(getContext());
        // onClick never checks 124, so Cancel closes without a callback.
        textCancel.setId(124);
        textCancel.setTextColor(colorAccent);
        textCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSp);
        textCancel.setText(R.string.cancel);
        textCancel.setOnClickListener(this::onClick);
        textCancel.setGravity(Gravity.CENTER);
        card.addView(textCancel, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 11.5f / 100));
    }

}
