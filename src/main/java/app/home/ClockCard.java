/*
 * A settings card for a single world-clock city. A rounded pill near the bottom shows the chosen
 * city as short name and country, and tapping it asks the host for a city. bindCity stores the
 * pick as the theme's first timezone and resets the widget, and setViewWidget reads that timezone
 * back for display. Both casts require the widget's apps object to be a WorldClockTheme.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.folder.DraggableCardView;

import app.theme2.WorldClockTheme;

import app.timezone.CountryTimezone;

public class ClockCard extends DualLineCard
{

  public final TextM cityText;

  @SuppressLint("ResourceType")
  public ClockCard(@NonNull Context context)
  {
	super( context);
	primaryText.setText(R.string.city);
	secondaryText.setText(R.string.content_setting_clock);

	int screenWidth = getResources().getDisplayMetrics().widthPixels;

	cityText = new TextM(context);
	cityText.setId(665);
	cityText.setTextColor(Color.parseColor("#e6a651"));
	cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ( screenWidth * 4.0f) / 100f);
	cityText.setGravity(Gravity.CENTER_VERTICAL);
	cityText.setSingleLine();
	int del = (int) ((4.4f * screenWidth) / 100f);
	cityText.setPadding(del, 0, del, 0);

	int background = Color.parseColor("#2c2c2e");
	// The corner value matches the pill height of 12.4% of the width, 133.9 at width 1080.
	Drawable bg_country = LauncherUtils.createRoundedDrawable(background, ( 12.4f * screenWidth) / 100f);
	cityText.setBackground(bg_country);

	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((12.4f * screenWidth) / 100f));
	// The 41.6% bottom margin, 449 px at width 1080, lifts the pill well above the bottom of the
	// card.
	p.setMargins((int) ((3.8f * screenWidth) / 100f), 0, (int) ((3.8f * screenWidth) / 100f), (int) ((41.6f * screenWidth) / 100f));
	p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	content.addView(cityText, p);

	cityText.setOnClickListener(this::onCityClick);

	RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	// The label sits above the pill through the pill's id, 665.
	p11.addRule(RelativeLayout.ABOVE, cityText.getId());
	p11.setMargins((int) ((8.2f * screenWidth) / 100f), 0, 0, (int) ((2.2f * screenWidth) / 100f));
	content.addView(primaryText, p11);
  }

  @Override
  public void bindCity(CountryTimezone city)
  {
	super.bindCity(city);
	// The shown text is the short name and the country joined by a comma and a space.
	setNameCity(city.shortName + ", " + city.countryName);
	((WorldClockTheme) viewWidget.getApps()).setFirstTimeZone(city);
	viewWidget.onReset();
  }

  @Override
  public void setViewWidget(DraggableCardView v)
  {
	super.setViewWidget(v);
	bindContent(R.drawable.clock_icon, v.getApps().getLabel(), R.string.title_clock);
	// This needs the theme's first timezone to be set, because its fields are read directly.
	setNameCity(((WorldClockTheme) v.getApps()).getFirstTimeZone().shortName + ", " + ((WorldClockTheme) v.getApps()).getFirstTimeZone().countryName);
  }

  private void onCityClick(View v)
  {
	// The host receives this card so that it can call bindCity with the chosen city later.
	callbacks.onCityRequested(this);
  }

  private void setNameCity(String value)
  {
	cityText.setText(value);
  }
}
