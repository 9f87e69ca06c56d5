/*
 * A settings card that lists a contact widget's contacts in a draggable vertical list.
 * setViewWidget chooses a list type of 1, 6 or 4 from the widget's layout, and setData builds the
 * adapter over the widget's contacts with drag support. Tapping a row records its position and
 * asks the host for a contact; onContactSelected then replaces that row. onResume writes the
 * adapter's contacts back into the widget data and reloads the widget, so setViewWidget must run
 * first for the adapter to exist.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import contact.ContactItem;

import app.launcher.ui.SinglePhoneView;
import app.launcher.ui.SixPhoneGrid;

import app.launcher.folder.ContactItemView;
import app.launcher.folder.DraggableCardView;

import app.list.ContactAdapter;
import app.list.TouchMoveCallback;

import app.theme2.ContactListData;

public class ContactsCard extends WidgetCard
{
  public final RecyclerView list;
  public final TextM titleText2;
  public ContactAdapter adapter;
  /**
   * This is the row last tapped, and onContactSelected replaces the contact at that position.
   */
  public int selectedIndex;

  @SuppressLint("ResourceType")
  public ContactsCard(@NonNull Context context)
  {
	super( context);

	int screenWidth = getResources().getDisplayMetrics().widthPixels;
	int del = (int) (3.7f * screenWidth / 100f);
	list = new RecyclerView(context);
	list.setId(155);
	list.setOverScrollMode(View.OVER_SCROLL_NEVER);
	// The list uses the same geometry as the city list: 49.5% of the width tall and 41 px side
	// margins at width 1080.
	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((49.5f * screenWidth) / 100f));
	p.setMargins((int) ((3.8f * screenWidth) / 100f), 0, (int) ((3.8f * screenWidth) / 100f), (int) ((4.4f * screenWidth) / 100f));
	p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	content.addView(list, p);

	titleText2 = new TextM(context);
	titleText2.setId(134);
	titleText2.setText(context.getString(R.string.contacts).toUpperCase());
	titleText2.setTextColor(Color.parseColor("#98989e"));
	titleText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.8f * screenWidth) / 100f);
	RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	p11.addRule(RelativeLayout.ABOVE, list.getId());
	p11.setMargins((int) ((8.2f * screenWidth) / 100f), 0, 0, (int) ((2.2f * screenWidth) / 100f));
	content.addView(titleText2, p11);
	// This is the description text, fitted between the base card's header row and the section
	// title.
	TextM cityText = new TextM(context);
	cityText.setText(R.string.contact_content);
	cityText.setGravity(Gravity.CENTER_VERTICAL);
	cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.8f * screenWidth) / 100f);
	cityText.setTextColor(Color.parseColor("#8e8e8f"));
	RelativeLayout.LayoutParams p12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	p12.setMargins(del, 0, del, 0);
	// row is the header row built by WidgetCard.
	p12.addRule(RelativeLayout.BELOW, row.getId());
	p12.addRule(RelativeLayout.ABOVE, titleText2.getId());


	content.addView(cityText, p12);
  }

  private void onItemSelected(int position)
  {
	// The position is stored before the callback, so a later onContactSelected replaces the right
	// row.
	selectedIndex = position;
	callbacks.onContactsOpened(this);
  }

  private void setData(int type)
  {
	// Type 1, the single-phone layout, leaves the list without the rounded background.
	if (type != 1)
	{
	  int screenWidth = getResources().getDisplayMetrics().widthPixels;
	  float height = (screenWidth * 12.4f) / 100f;
	  list.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#2c2c2e"), height));
	}
	// The adapter is built over the widget data's contact list, and row taps reach onItemSelected.
	adapter = new ContactAdapter(((ContactListData) viewWidget.getApps()).getContacts(), type, this::onItemSelected);
	list.setAdapter(adapter);
	LinearLayoutManager vertical = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
	// Row dragging is wired through TouchMoveCallback on this adapter and list.
	TouchMoveCallback simpleCallback = new TouchMoveCallback(adapter, list);
	ItemTouchHelper touchHelper = new ItemTouchHelper(simpleCallback);
	touchHelper.attachToRecyclerView(list);
	list.setLayoutManager(vertical);
  }

  @Override
  public void onResume()
  {
	super.onResume();
	((ContactListData) viewWidget.getApps()).setContacts(adapter.getContacts());
	((ContactItemView) viewWidget).reloadData();
  }

  @Override
  public void setViewWidget(DraggableCardView v)
  {
	super.setViewWidget(v);
	bindContent(R.drawable.contact_icon, v.getApps().getLabel(), R.string.contacts);
	ContactItemView contactItemView = (ContactItemView) v;
	// The list type follows the contact layout shown by the widget
	int type;
	// The single-phone layout hides the section title; the six-grid layout and every other layout
	// show it with types 6 and 4.
	if (contactItemView.getBaseViewContact() instanceof SinglePhoneView)
	{
	  type = 1;
	  titleText2.setVisibility(View.GONE);
	}
	else if (contactItemView.getBaseViewContact() instanceof SixPhoneGrid)
	{
	  type = 6;
	  titleText2.setVisibility(View.VISIBLE);
	}
	else
	{
	  type = 4;
	  titleText2.setVisibility(View.VISIBLE);
	}

	setData(type);
  }

  public void onContactSelected(ContactItem selectedContact)
  {
	// If no row has been tapped yet, selectedIndex keeps the int default of 0, so the first row is
	// replaced.
	adapter.replaceContact(selectedIndex, selectedContact);
  }
}
