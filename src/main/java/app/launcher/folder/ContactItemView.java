/*
 * Shows a contact list theme as phone entries inside the card that can carry the ad overlay. bind
 * picks a one-, four- or six-entry view by area and wires its touch callback to select this item.
 * The entry view holds the tapped number until dial launches the dialer with it or releaseContent
 * clears it. Dragging uses a snapshot of the card alone as the shadow.
 */
package app.launcher.folder;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import android.view.ViewGroup;
import app.launcher.model.LauncherItem;
import app.launcher.ui.FourPhoneGrid;
import app.launcher.ui.PhoneItemView;
import app.launcher.ui.SinglePhoneView;
import app.launcher.ui.SixPhoneGrid;
import app.theme2.ContactListData;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

public class ContactItemView extends AdsCardView {
    public PhoneItemView contactView;

    public ContactItemView(Context context) {
        super(context);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The ad overlay is added or removed once the item is prepared, after bind has attached
        // the container.
        updateAdsVisibility();
    }

    private void onTouchResult() {
        // A touch inside the entry view selects this card through the inherited listener.
        listener.onItemSelected(this);
    }

    public void releaseContent() {
        contactView.clearPhone();
    }

    public void dial() {
        // A null or empty number does nothing, and the stored number is cleared only after the
        // dialer has been launched.
        String phone = contactView.getPhoneClick();
        if (phone != null && !phone.isEmpty()) {
            AppLauncher.launchDialer(getContext(), phone);
            contactView.clearPhone();
        }
    }

    public void reloadData() {
        // data must be a ContactListData, or the cast fails.
        contactView.setData((ContactListData) data);
    }

    @Override
    public void refresh() {
        super.refresh();
        // DraggableCardView.bind calls refresh before this class has created contactView, so that
        // first call skips the background and the call at the end of bind applies it.
        if (contactView != null) {
            cardView.setCardBackgroundColor(Color.parseColor("#f2ffffff"));
        }
    }

    public PhoneItemView getBaseViewContact() {
        return contactView;
    }

    @Override
    public Drawable getDrawableIm() {
        // The drawable is a bitmap of the card alone, without the label or delete button.
        Bitmap bitmap = LauncherUtils.viewToBitmap(cardView);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void startDragging() {
        // The clip carries only an empty plain-text item; the card itself is passed as local state
        // so a drop target can tell which view is being dragged.
        String[] mimes = {"text/plain"};
        ClipData.Item item = new ClipData.Item("");
        ClipData dragData = new ClipData("", mimes, item);
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(cardView);
        startDrag(dragData, myShadow, cardView, 0);
    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        ContactListData contactListData = (ContactListData) item;
        // Area 4 shows one entry, area 8 a grid of four, and any other area a grid of six.
        if (((ContactListData) item).getArea() == 4) {
            contactView = new SinglePhoneView(getContext());
        } else if (((ContactListData) item).getArea() == 8) {
            contactView = new FourPhoneGrid(getContext());
        } else {
            contactView = new SixPhoneGrid(getContext());
        }
        contactView.setData(contactListData);
        contactView.setItemTouchResult(() -> onTouchResult());
        container.addView(contactView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refresh();
    }
}
