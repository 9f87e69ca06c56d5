/*
 * Shows a contact as one of three things: a circular photo loaded with Glide, the name's initials
 * on a drawable background, or a fixed placeholder icon. The photo view and the initials view both
 * fill the layout, and bind switches between them by visibility. idPhone is stored separately from
 * bind and is handed to the PhoneClickListener whenever the view receives a touch event.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ContactsUtils;

import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ContactAvatarView extends RelativeLayout {
    public ImageView avatarImage;
    public TextView initialsText;
    public String idPhone;
    public PhoneClickListener clickListener;

    public interface PhoneClickListener {
        void onPhoneClick(String id);
    }

    public ContactAvatarView(Context context) {
        super(context);
        initViews();
    }

    public ContactAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContactAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this. The image is added first, so the initials text is drawn on top
     * of it. The default text size is 7% of screen width in pixels, for example 75.6px at 1080px.
     */
    public final void initViews() {
        avatarImage = new ImageView(getContext());
        initialsText = new TextView(getContext());
        initialsText.setTypeface(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/SpotMono_1.otf"));
        initialsText.setGravity(Gravity.CENTER);
        initialsText.setTextColor(Color.WHITE);
        int w = getResources().getDisplayMetrics().widthPixels;
        initialsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 7 / 100f);

        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(initialsText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The order of priority is a non-empty uri, then a non-empty name, then the placeholder. A
     * null or empty uri is treated the same as a missing one.
     */
    public void bind(String uri, String name) {
        if (uri != null && !uri.isEmpty()) {
            avatarImage.setVisibility(View.VISIBLE);
            initialsText.setVisibility(View.GONE);
            try {
                // CenterInside runs first and CircleCrop second, so the whole photo is fitted
                // before it is clipped to a circle. The override call asks Glide for a 200x200
                // target size.
                RequestOptions options = new RequestOptions()
                        .transforms(new CenterInside(), new CircleCrop());
                Glide.with(getContext())
                        .load(Uri.parse(uri))
                        .override(200, 200)
                        .apply(options)
                        .into(avatarImage);
            } catch (IllegalArgumentException ex) {
                showPlaceholder();
            }

        } else if (name != null && !name.isEmpty()) {
            avatarImage.setVisibility(View.GONE);
            initialsText.setVisibility(View.VISIBLE);
            initialsText.setBackgroundResource(R.drawable.bg_no_contacts);
            initialsText.setText(ContactsUtils.getInitials(name)); // Sử dụng hàm từ ContactsUtils
        } else {
            // Clearing cancels any earlier Glide request on this view, so a late result cannot
            // replace the placeholder.
            Glide.with(getContext()).clear(avatarImage);
            showPlaceholder();
        }
    }

    /**
     * This also resets visibility, because a previous bind may have hidden the image.
     */
    public final void showPlaceholder() {
        avatarImage.setVisibility(View.VISIBLE);
        initialsText.setVisibility(View.GONE);
        avatarImage.setImageResource(R.drawable.icon_no_contact);
    }

    public String getIdPhone() {
        return idPhone;
    }

    public void setIdPhone(String idPhone) {
        this.idPhone = idPhone;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            clickListener.onPhoneClick(idPhone);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setPhoneClickResult(PhoneClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This overrides the 7% default size, in pixels.
     */
    public void setTextSize(float px) {
        initialsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
