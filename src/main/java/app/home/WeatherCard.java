/*
 * A white settings card for weather with two rounded rows near the bottom: an effects row with a
 * switch and a temperature row with a unit label. Tapping the switch flips the animated-weather
 * preference when animation files exist, and otherwise asks the host to download them. Tapping the
 * unit flips between Celsius and Fahrenheit. Each preference change sets userChanged, and onResume
 * turns that into one onWeatherUpdated call. refreshState re-reads the preferences at construction
 * and after each change to set the unit text and the switch image.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.launcher.folder.DraggableCardView;

public class WeatherCard extends WidgetCard
{
  public final ImageView toggleIcon;
  public final TextB unitText;
  /**
   * Set by any preference change, then cleared and reported on the next onResume.
   */
  public boolean userChanged;

  @SuppressLint("ResourceType")
  public WeatherCard(@NonNull Context context)
  {
	super( context);
	setCardBackgroundColor(Color.WHITE);
	titleText.setTextColor(Color.BLACK);

	int screenWidth = getResources().getDisplayMetrics().widthPixels;
	// Row height and rounding are 12.4% of the width, which gives 133 px rows at width 1080.
	// Margins and text size use 3.7%, which is 39 px.
	float height = ( screenWidth * 12.4f) / 100f;
	int del = (int) height;
	float device = ( screenWidth * 3.7f) / 100f;
	int dimension = (int) device;

	LinearLayout colorRow = new LinearLayout(context);
	colorRow.setId(300);
	colorRow.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#e5e5e5"), height));
	colorRow.setOrientation(LinearLayout.HORIZONTAL);
	colorRow.setGravity(Gravity.CENTER_VERTICAL);
	RelativeLayout.LayoutParams row_color = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, del);
	row_color.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	// The 24.7% bottom margin is 266 px at width 1080.
	row_color.setMargins(dimension, dimension, dimension, (int) ((24.7f * screenWidth) / 100f));
	content.addView(colorRow, row_color);

	LinearLayout rowSpeed = new LinearLayout(context);
	rowSpeed.setId(301);
	rowSpeed.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#e5e5e5"), height));
	rowSpeed.setOrientation(LinearLayout.HORIZONTAL);
	rowSpeed.setGravity(Gravity.CENTER_VERTICAL);
	RelativeLayout.LayoutParams speed_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, del);
	// The temperature row sits directly above the effects row through id 300.
	speed_params.addRule(RelativeLayout.ABOVE, colorRow.getId());
	speed_params.setMargins(dimension, 0, dimension, 0);
	content.addView(rowSpeed, speed_params);

	TextM tv_color_name = new TextM(context);
	tv_color_name.setText(R.string.weather_effect);
	tv_color_name.setTextColor(Color.BLACK);
	tv_color_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, device);
	// Zero width with weight 1 lets the label take all the space the switch leaves.
	LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	tv_params.setMargins(dimension, 0, 0, 0);
	colorRow.addView(tv_color_name, tv_params);

	toggleIcon = new ImageView(context);
	// Horizontal padding is two thirds of the vertical padding, for example 26 px against 39 px.
	int dimension1 = (2 * dimension) / 3;
	toggleIcon.setPadding(dimension1, dimension, dimension1, dimension);
	toggleIcon.setOnClickListener(this::onToggleClick);
	colorRow.addView(toggleIcon, del, ViewGroup.LayoutParams.MATCH_PARENT);

	TextM tv_color_1 = new TextM(context);
	tv_color_1.setText(R.string.weather_temp);
	tv_color_1.setTextColor(Color.BLACK);
	tv_color_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, device);
	LinearLayout.LayoutParams tv_params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	tv_params1.setMargins(dimension, 0, dimension, 0);
	rowSpeed.addView(tv_color_1, tv_params1);

	unitText = new TextB(context);
	unitText.setOnClickListener(this::onUnitClick);
	unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, device);
	unitText.setGravity(Gravity.CENTER_VERTICAL);
	unitText.setTextColor(Color.parseColor("#4b9cf0"));
	// This placeholder is replaced by refreshState at the end of the constructor.
	unitText.setText("C°");
	unitText.setPadding(dimension, 0, dimension, 0);
	rowSpeed.addView(unitText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

	TextM textTemp = new TextM(context);
	textTemp.setGravity(Gravity.CENTER_VERTICAL);
	textTemp.setText(R.string.content_setting_photo);
	textTemp.setId(122);
	textTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 2.8F) / 100f);
	textTemp.setTextColor(Color.parseColor("#8e8e8f"));
	RelativeLayout.LayoutParams parms11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	parms11.addRule(RelativeLayout.BELOW, row.getId());
	// The description fills the space between the header row and the temperature row.
	parms11.addRule(RelativeLayout.ABOVE, rowSpeed.getId());
	parms11.setMargins(dimension, 0, 0, 0);
	content.addView(textTemp, parms11);

	refreshState();
  }

  @Override
  public void onResume()
  {
	super.onResume();
	if (userChanged)
	{
	  userChanged = false;
	  // Several changes made before a resume are reported as a single update.
	  callbacks.onWeatherUpdated();
	}

  }

  public final void onToggleClick(View v)
  {
	// The toggle only works once the animation files are present; otherwise the listener handles it
	if (LauncherUtils.hasAnimationFiles(getContext()))
	{
	  userChanged = true;
	  // The stored value is read on every tap, so repeated taps alternate.
	  boolean previous = PrefsStore.isAnimWeather(getContext());
	  PrefsStore.setAnimWeather(getContext(), !previous);
	  refreshState();
	}
	else
	{
	  // userChanged is left untouched here because no preference has changed yet.
	  callbacks.downloadAnimations(this);
	}
  }

  public final void onUnitClick(View v)
  {
	userChanged = true;
	// This flips the stored value the same way as the switch, so repeated taps alternate between
	// units.
	boolean previous = PrefsStore.isTempValue(getContext());
	PrefsStore.setTempValue(getContext(), !previous);
	refreshState();
  }

  public final void refreshState()
  {
	// A true preference shows Celsius and a false one shows Fahrenheit.
	if (PrefsStore.isTempValue(getContext()))
	{
	  unitText.setText( "C°");
	}
	else
	{
	  unitText.setText( "F°");
	}

	// Without animation files the switch shows a download icon instead of its on or off state.
	if (LauncherUtils.hasAnimationFiles(getContext()))
	{
	  if (PrefsStore.isAnimWeather(getContext()))
	  {
		toggleIcon.setImageResource(R.drawable.switch_on);
	  }
	  else
	  {
		toggleIcon.setImageResource(R.drawable.switch_off);
	  }
	}
	else
	{
	  toggleIcon.setImageResource(R.drawable.ic_download_wallpaper);
	}
  }

  @Override
  public void setViewWidget(DraggableCardView v)
  {
	super.setViewWidget(v);
	bindContent(R.drawable.ic_weather, v.getApps().getLabel(), R.string.weather);
  }
}
