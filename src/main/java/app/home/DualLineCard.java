/*
 * A base for cards with two text lines under the shared header row: a grey secondary description
 * and a small primary label. Only secondaryText is added here, stretched from the header row down
 * to primaryText. CitiesCard and ClockCard add primaryText themselves, each with a rule that
 * places it above their own content. bindCity is an empty hook that those cards override.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.custom.TextM;

import app.timezone.CountryTimezone;

public class DualLineCard extends WidgetCard
{
  public final TextM secondaryText;
  public final TextM primaryText;

  @SuppressLint("ResourceType")
  public DualLineCard(@NonNull Context context)
  {
	super( context);

	int screenWidth = getResources().getDisplayMetrics().widthPixels;
	int del = (int) (3.7f * screenWidth / 100f);
	primaryText = new TextM(context);
	primaryText.setTextColor(Color.parseColor("#98989e"));
	primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 2.8f) / 100f);
	primaryText.setId(123);

	secondaryText = new TextM(context);
	secondaryText.setGravity(Gravity.CENTER_VERTICAL);
	secondaryText.setId(122);
	secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 2.8f) / 100f);
	secondaryText.setTextColor(Color.parseColor("#8e8e8f"));
	RelativeLayout.LayoutParams parms11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	parms11.addRule(RelativeLayout.BELOW, row.getId());
	// The ABOVE rule refers to primaryText's id, so it only takes effect once a subclass has added
	// primaryText to content.
	parms11.addRule(RelativeLayout.ABOVE, primaryText.getId());
	parms11.setMargins(del, 0, del, 0);
	content.addView(secondaryText, parms11);
  }

  /**
   * This does nothing here; the city-based subclasses override it.
   */
  public void bindCity(CountryTimezone city)
  {

  }


}
