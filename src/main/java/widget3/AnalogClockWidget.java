/*
 * A widget picker panel that offers one analog clock. The extra cards and the page dots are
 * hidden, so only the first card shows. It builds a CircleTheme with a fixed font and colours,
 * stores it as pageController and binds a running ClockView to it on card 0. The clock runs from
 * construction until close stops it, and onResume refreshes its display.
 */
package widget3;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import clock.ClockView;

import com.welnotix.launcher.R;

import app.widget.picker.WidgetPanel;

import app.theme2.CircleTheme;

public class AnalogClockWidget extends WidgetPanel
{


  public final ClockView clockView;

  public AnalogClockWidget(Context context)
  {
	super(context);

	setAddButton(getResources().getString(R.string.analog_clock), R.drawable.sel_add_widget_org_red);
	appIcon.setImageResource(R.drawable.icon_app_launcher);
	setTitles(new int[]{R.string.analog_clock}, new int[]{R.string.analog_clock_content});

	// Hiding cards 1 and 2 and the dots turns the panel into a single page.
	getCard(1).setVisibility(GONE);
	getCard(2).setVisibility(GONE);
	pageDots.setVisibility(GONE);

	CircleTheme clockTheme = new CircleTheme(2, 2, context.getString(R.string.analog_clock));
	pageController = clockTheme;
	clockTheme.setFontName("IOS_1.ttf");
	((CircleTheme) pageController).setFirstColor(Color.parseColor("#d99ec9"));
	((CircleTheme) pageController).setSecondColor(Color.WHITE);
	((CircleTheme) pageController).setThirdColor(Color.parseColor("#f6f0c4"));
	((CircleTheme) pageController).setTextColor(Color.WHITE);
	((CircleTheme) pageController).setOtherColor(Color.parseColor("#fc8884"));

	clockView = new ClockView(context);
	// The clock draws with the theme's colours and font set just above.
	clockView.bind(new ImageView(getContext()), ((CircleTheme) pageController));
	getCard(0).addView(clockView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	// The clock starts running as soon as the panel is built.
	clockView.setRunning(true);
  }

  @Override
  public void close(boolean isBackKey)
  {
	super.close( isBackKey);
	// The clock is stopped after the base close runs.
	clockView.setRunning(false);
  }

  @Override
  public void onResume()
  {
	// This redraws the clock when the panel comes back into view.
	clockView.refresh();
  }
}
