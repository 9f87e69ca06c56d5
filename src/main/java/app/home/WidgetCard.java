/*
 * A base card for widget settings: a dark rounded CardView whose RelativeLayout content holds a
 * header row with an icon, a bold title and a light subtitle. Subclasses build their own controls
 * inside content and place them relative to row. The host calls setListeners and setViewWidget.
 * Subclasses call super.setViewWidget and then bindContent or bindBitmap to fill the header, and
 * they override onResume as needed.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextL;

import app.launcher.folder.DraggableCardView;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.home2.WorkspaceLayout;

public class WidgetCard extends CardView
{
  public WorkspaceLayout listener;
  public final TextL subtitleText;
  public final TextB titleText;
  public final LinearLayout row;
  public final ImageView icon;
  public RelativeLayout content;
  /**
   * Subclasses send user requests through this field, so it must be set through setListeners
   * before any tap.
   */
  public CardListener callbacks;
  public DraggableCardView viewWidget;

  @SuppressLint("ResourceType")
  public WidgetCard(@NonNull Context context)
  {
	super( context);
	int screenWidth = getResources().getDisplayMetrics().widthPixels;
	setCardBackgroundColor(Color.parseColor("#1c1c1e"));
	// Both values use integer division, so at width 1080 the elevation is 10 and the corner radius
	// is 60.
	setCardElevation(screenWidth / 100);
	setRadius(screenWidth / 18);
	// The field is assigned inside the call, so content exists before the header row is added to
	// it.
	addView(content = new RelativeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	int padding = (int) (3.7f * screenWidth / 100f);

	row = new LinearLayout(context);
	row.setId(121);
	row.setPadding(padding, 0, padding, 0);
	row.setGravity(Gravity.CENTER_VERTICAL);
	row.setOrientation(LinearLayout.HORIZONTAL);
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	params.setMargins(0, padding, 0, 0);
	content.addView(row, params);

	icon = new ImageView(context);
	int dimension = (int) (7.7f * screenWidth / 100f);
	row.addView(icon, dimension, dimension);

	// This local shadows the content field. Until the end of the constructor, content means the
	// header's text column, not the card's RelativeLayout.
	LinearLayout content = new LinearLayout(context);
	content.setOrientation(LinearLayout.VERTICAL);
	// Zero width with weight 1 gives the text column all the width left after the icon.
	LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
	contentParams.setMargins((int) (2.4f * screenWidth / 100f), 0, 0, 0);
	row.addView(content, contentParams);

	titleText = new TextB(context);
	titleText.setTextColor(Color.WHITE);
	titleText.setSingleLine();
	titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ( screenWidth * 4.0f) / 100f);
	content.addView(titleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	subtitleText = new TextL(context);
	subtitleText.setTextColor(Color.parseColor("#8e8e8f"));
	subtitleText.setSingleLine();
	subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ( screenWidth * 2.5f) / 100f);
	content.addView(subtitleText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void setListeners(WorkspaceLayout listener, CardListener callbacks)
  {
	this.callbacks = callbacks;
	this.listener = listener;
  }

  public void bindContent(int iconRes, String subtitle, int titleRes)
  {
	int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
	// At width 1080, dim is 83 and the corner radius is 83*42/180 = 19 px.
	int dim = (int) (7.7f * screenWidth / 100f);
	// Icon is cropped and given rounded corners proportional to its size
	RequestOptions options = new RequestOptions()
		.override(dim, dim)
		.transform(new CenterCrop(), new RoundedCorners(( dim * 42) / 180));
	Glide.with(icon).load(iconRes).apply(options).into(icon);
	subtitleText.setText(subtitle);
	titleText.setText(titleRes);
  }

  public void bindBitmap(Bitmap bitmap, String subtitle, int title)
  {

	if(bitmap!=null)
	{
	  // A supplied bitmap is shown as it is, without the resizing and rounding that bindContent
	  // applies.
	  icon.setImageBitmap(bitmap);
	  subtitleText.setText(subtitle);
	  titleText.setText(title);
	}
	else
	{
	  // A null bitmap falls back to the launcher icon through bindContent.
	  bindContent(R.drawable.icon_app_launcher,subtitle,title);
	}

  }

  public void onResume()
  {
  }

  public void setViewWidget(DraggableCardView viewWidget)
  {
	// Subclasses read viewWidget right after this call, so it has to be stored first.
	this.viewWidget = viewWidget;
  }
}
