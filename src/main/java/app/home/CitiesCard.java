/*
 * A settings card for the four world-clock cities, with a reorderable city list at the bottom and
 * a label above it. When rows are reordered, the listener writes the four timezones into the
 * widget's theme in order and resets the widget. Releasing rows asks the host for a city.
 * setViewWidget must run before any reorder, because the listener reads viewWidget.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;

import app.launcher.folder.DraggableCardView;

import app.theme2.WorldClockTheme;

import app.timezone.CountryTimezone;

public class CitiesCard extends DualLineCard
{
  public final CityListView citiesView;

  @SuppressLint("ResourceType")
  public CitiesCard(@NonNull Context context)
  {
	super( context);
	primaryText.setText(R.string.cities);
	secondaryText.setText(R.string.content_setting_clock_1);

	int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

	citiesView = new CityListView(context);
	citiesView.setId(666);
	// The list is 49.5% of the width tall, which is 534 px at width 1080, with 41 px side margins
	// and a 47 px bottom margin.
	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((49.5f * screenWidth) / 100f));
	p.setMargins((int) ((3.8f * screenWidth) / 100f), 0, (int) ((3.8f * screenWidth) / 100f), (int) ((4.4f * screenWidth) / 100f));
	p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	content.addView(citiesView, p);

	RelativeLayout.LayoutParams p11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	// The label is stacked on the list through the list's id, so that id has to be set before this
	// rule.
	p11.addRule(RelativeLayout.ABOVE, citiesView.getId());
	p11.setMargins((int) ((8.2f * screenWidth) / 100f), 0, 0, (int) ((2.2f * screenWidth) / 100f));
	content.addView(primaryText, p11);

	citiesView.setViewFourCitiesResult(new CityListView.OrderListener()
	{
	  @Override
	  public void onCitiesOrdered(CountryTimezone first, CountryTimezone second, CountryTimezone third, CountryTimezone forth)
	  {
		((WorldClockTheme) viewWidget.getApps()).setFirstTimeZone(first);
		((WorldClockTheme) viewWidget.getApps()).setSecondTimeZone(second);
		((WorldClockTheme) viewWidget.getApps()).setThirdTimeZone(third);
		((WorldClockTheme) viewWidget.getApps()).setFourthTimeZone(forth);
		// This makes the widget redraw with the new order.
		viewWidget.onReset();
	  }

	  @Override
	  public void onRowsReleased()
	  {
		callbacks.onCityRequested(CitiesCard.this);
	  }
	});
  }


  @Override
  public void bindCity(CountryTimezone city)
  {
	super.bindCity(city);
	// After the base handling, the list is given the chosen city.
	citiesView.updateCities(city);
  }

  @Override
  public void setViewWidget(DraggableCardView v)
  {
	super.setViewWidget(v);
	bindContent(R.drawable.clock_icon, v.getApps().getLabel(), R.string.title_clock_1);
	// The list is filled from the widget's theme, so the cast needs a WorldClockTheme.
	citiesView.setCities((WorldClockTheme) v.getApps());
  }
}
