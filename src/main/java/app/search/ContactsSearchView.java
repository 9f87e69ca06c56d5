/*
 * Shows a search section with up to three contacts whose names contain the typed keyword, or a
 * permission button while contacts cannot be read. refresh checks the READ_CONTACTS permission:
 * without it, the button is shown and the rows hidden; with it, the list is cleared and an
 * asynchronous load starts. When the load finishes it reruns filter with the stored query. filter
 * stores the keyword and binds matches into three fixed rows. requestPermission asks for the
 * permission through Dexter and calls refresh on either outcome, and updateTheme sets the list
 * background from the theme.
 */
package app.search;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.ContactsUtils;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;
import com.welnotix.launcher.utils.SystemUtils;

import app.contact.ContactRow;
import app.data.SearchStyle;
import contact.ContactItem;
import phone.PhoneNumber;

import java.text.Normalizer;
import java.util.ArrayList;

public class ContactsSearchView extends LinearLayout {

    /**
     * Filled only by contact loads and emptied by refresh before each new load.
     */
    public final ArrayList<ContactItem> contacts = new ArrayList<>();
    public final ContactRow[] contactViews;
    public final TextB titleText;

    public final TextM permissionButton;
    public final LinearLayout listContainer;
    /**
     * Last keyword passed to filter, reapplied when a contact load finishes.
     */
    public String query;
    /**
     * Counts the loads started by refresh; a callback whose number is no longer current is
     * ignored, so an older load cannot append to a list that was cleared after it began.
     */
    private int loadGeneration;

    public ContactsSearchView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        titleText = new TextB(context);
        titleText.setPadding(
                (int) (screenWidth * 4.5f / 100),
                (int) (screenWidth * 1.5f / 100),
                (int) (screenWidth * 4.5f / 100),
                (screenWidth * 2) / 100
        );
        titleText.setTextColor(Color.WHITE);
        titleText.setText(R.string.contacts);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5f / 100);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleText, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        listContainer = new LinearLayout(context);
        listContainer.setOrientation(VERTICAL);
        LayoutParams listLP =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        listLP.setMargins(
                screenWidth / 50,
                0,
                screenWidth / 50,
                0);

        addView(listContainer, listLP);

        // On a 1080-pixel screen this is 43 px of margin around the button and 21 px of padding
        // inside it.
        int buttonMargin= screenWidth/25;
        // PERMISSION BUTTON
        permissionButton = new TextM(context);
        permissionButton.setTextColor(Color.WHITE);
        permissionButton.setGravity(Gravity.CENTER_HORIZONTAL);
        permissionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5f / 100);
        permissionButton.setBackgroundResource(R.drawable.bg_tv_per);
        permissionButton.setText(R.string.request_per);
        permissionButton.setOnClickListener(this::onPermissionButtonClicked);
        permissionButton.setPadding(
                buttonMargin/2,
                buttonMargin/2,
                buttonMargin/2,
                buttonMargin/2);

        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        // The button sits inside the list container above the rows, so it shares the themed
        // background.
        listContainer.addView(permissionButton, lp3);

        contactViews = new ContactRow[3];

        for (int i = 0; i < 3; i++) {
            contactViews[i] = new ContactRow(context);
            contactViews[i].setContact(null);
            if (i == 2) {
                contactViews[i].hideDivider();
            }

            // Each row is 23% of screen width tall, 248 px on a 1080-pixel screen; rows start
            // empty.
            listContainer.addView(contactViews[i], LayoutParams.MATCH_PARENT,
                    screenWidth * 23 / 100);
        }

    }

    /**
     * Appends the loaded contacts and refilters with the stored query; a null or empty query just
     * keeps the section hidden.
     */
    private void onContactsLoaded(ArrayList<ContactItem> contacts) {
        this.contacts.addAll(contacts);
        filter(query);

    }

    /**
     * Same background choice as the other search sections: default color, then a nine-patch from
     * the theme, then the theme color or the default.
     */
    public void updateTheme(MyApp app) {
        titleText.applyAppTypeface(app);
        for (ContactRow row : contactViews) {
            row.applyFont(app);
        }

        SearchStyle style = null;

        if (app != null && app.theme != null) {
            style = app.theme.search;
        }

        if (style == null) {
            listContainer.setBackground(
                    LauncherUtils.createRoundedDrawable(
                            getResources().getColor(R.color.bg_search),
                            3.0f * getResources().getDisplayMetrics().widthPixels / 25
                    )
            );
            return;
        }
        Drawable bg = null;

        if (style.other != null && !style.other.isEmpty()
                && style.chunk != null && !style.chunk.isEmpty()) {

            bg = NinePatchUtils.createNinePatchDrawable(
                    getContext(),
                    app.resolveThemePath(style.other),
                    style.chunk
            );
        }

        if (bg != null) {
            listContainer.setBackground(bg);
        } else {

            int baseColor = getResources().getColor(R.color.bg_search);

            if (style.color != null && !style.color.isEmpty()) {
                baseColor = LauncherUtils.parseColorWithAlpha(style.color, 90);
            }

            listContainer.setBackground(
                    LauncherUtils.createRoundedDrawable(
                            baseColor,
                            3.0f * getResources().getDisplayMetrics().widthPixels / 25
                    )
            );
        }


    }

    // ================= FILTER =================

    public void filter(String keyword) {
        // The keyword is stored before any early return, so a load that finishes later filters
        // with the latest text.
        this.query = keyword;
        if (keyword == null || keyword.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // While the permission button is shown, the section is shown with only the button and no
        // matching is done.
        if (permissionButton.getVisibility() != GONE) {
            setVisibility(VISIBLE);
            return;
        }
        int index = 0;

        for (ContactItem contact : contacts) {
            // Accent marks are removed as in the app search; "Nhà" becomes "Nha", so the keyword
            // "nha" finds it.
            String contactName = Normalizer.normalize(contact.getName(), Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "");
            boolean match =
                    // Label gốc có dấu
                    (contact.getName().toLowerCase()
                            .contains(keyword.toLowerCase()))
                            ||
                            (contactName.toLowerCase()
                                    .contains(keyword.toLowerCase()));

            if (match) {

                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }

                ContactRow row = contactViews[index];

                row.setContact(contact);

                index++;

                // Stops at three matches, the number of rows.
                if (index == 3)
                    break;
            }
        }

        // No match hides the section; the rows keep their last contacts but are not seen.
        if (index == 0) {
            setVisibility(GONE);
            return;
        }

        // Clears rows left over from a previous search, so fewer matches do not leave stale
        // contacts showing.
        for (int j = index; j < 3; j++) {
            contactViews[j].setContact(null);
        }
    }

    /**
     * With isShow true the query is cleared and the section hidden. The permission callbacks pass
     * false, keeping the query so the reloaded contacts are filtered by it.
     */
    public void refresh(boolean isShow) {
        if (isShow) {
            this.query = "";
            setVisibility(GONE);
        }
        if (!SystemUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            permissionButton.setVisibility(VISIBLE);
            for (ContactRow contactView : contactViews) {
                contactView.setVisibility(View.GONE);
            }
        } else {
            permissionButton.setVisibility(View.GONE);
            contacts.clear();
            // Captures the number for this load; a newer refresh raises loadGeneration and makes
            // this callback skip onContactsLoaded.
            final int generation = ++loadGeneration;
            ContactsUtils.loadContacts(getContext(),
                    contacts -> {
                        if (generation == loadGeneration) {
                            onContactsLoaded(contacts);
                        }
                    });
        }
    }

    /**
     * Both the grant and the deny path call refresh, which reads the permission state again and
     * shows either the button or the rows. The rationale callback continues the request with no
     * explanation shown.
     */
    public final void requestPermission() {
        Dexter.withContext(getContext()).withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {


                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        refresh(false);
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        refresh(false);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            PermissionRequest p,
                            PermissionToken token
                    ) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Gives the same callback to all three rows.
     */
    public void setContactResult(ContactsCallback callback) {
        for (ContactRow contactRow : contactViews) {
            contactRow.setContactResult(callback);
        }
    }

    private void onPermissionButtonClicked(View view) {
        requestPermission();
    }

    /**
     * Passed to every row through setContactResult.
     */
    public interface ContactsCallback {
        void onResult(int dimension, int index, ArrayList<PhoneNumber> arrayList);
    }
}
