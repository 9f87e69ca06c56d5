/*
 * Shows a folder title that switches into an editable, centred text field with a clear button, all
 * sized from the screen width. setStatus moves between two modes. In edit mode a rounded
 * translucent background appears and the field shows; in display mode the background turns
 * transparent and the title takes the field's text. The text watcher and setStatus both go through
 * setVisibilityDel, so the clear button appears only while the field is visible and holds text.
 * applyTypeface replaces the font of both texts with the theme's light font and falls back to a
 * system light font.
 */
package app.folder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;

public class SearchBar extends RelativeLayout
{

	  public final View  clearButton;
	  public final EditText searchField;
	  public final TextView  titleView;

	  public SearchBar(Context context)
	  {
		super(context);
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		titleView = new TextView(context);
		titleView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		titleView.setTextColor(Color.WHITE);
		// Text size is 8% of the screen width in pixels, which is 86.4 px at width 1080. The edit
		// field uses the same size, so both modes match.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ( screenWidth * 8) / 100f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine();

		// The title fills the whole bar beneath the field, and visibility decides which of the two
		// is seen.
		addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		searchField = new EditText(context);
		searchField.setBackgroundColor(Color.TRANSPARENT);
		searchField.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, ( screenWidth * 8) / 100f);
		searchField.setGravity(Gravity.CENTER);
		searchField.setTextColor(Color.WHITE);
		searchField.setSingleLine();
		// The field starts hidden; the setStatus(true) call at the end of the constructor reveals
		// it.
		searchField.setVisibility(GONE);
		searchField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

		RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// del is one twentieth of the width and is also the clear button's side; the field's side
		// margins are twice that. At width 1080 these are 54 px and 108 px, which keeps the text
		// clear of the trailing button.
		int del = screenWidth / 20;
		int sp = del + del;
		params.setMargins(sp, 0, sp, 0);
		addView(searchField, params);

		clearButton = new View(context);
		clearButton.setBackgroundResource(R.drawable.ic_del);
		params = new LayoutParams(del, del);
		// The button's margins use one 26th of the width, 41 px at width 1080. The END rule keeps
		// the button at the trailing edge in right-to-left layouts too.
		int del1 = screenWidth / 26;
		params.setMargins(del1, 0, del1, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_END);
		addView(clearButton, params);
		searchField.addTextChangedListener(new TextWatcher()
									{
									  @Override
									  public void beforeTextChanged(CharSequence s, int start, int count, int after)
									  {

									  }

									  @Override
									  public void onTextChanged(CharSequence s, int start, int before, int count)
									  {
										// This runs on every edit, so the clear button appears
										// with the first character and hides again when the text
										// is emptied.
										setVisibilityDel(s.toString());
									  }

									  @Override
									  public void afterTextChanged(Editable s)
									  {
									  }
									}
									);

		clearButton.setOnClickListener(this::clearText);
		// This call must follow the clear button's creation, because setStatus reaches it through
		// setVisibilityDel; it opens the bar in edit mode.
		setStatus(true);
	  }

	  private void clearText(View v)
	  {
		// Emptying the text fires the watcher, which hides the clear button; the keyboard is then
		// shown for the field.
		searchField.setText("");
		AppLauncher.showKeyboard(getContext(), searchField);
	  }

	  private void setVisibilityDel(String value)
	  {
		// A hidden field hides the button whatever text is passed.
		if (searchField.getVisibility()==GONE)
		{
		  clearButton.setVisibility(GONE);
		}
		else if (value.isEmpty())
		{
		  clearButton.setVisibility(GONE);
		}
		else
		{
		  clearButton.setVisibility(VISIBLE);
		}
	  }

	  public void applyTypeface(MyApp app)
	  {
		Typeface typeface = null;
		if (app != null)
		{
		  if (app.theme != null)
		  {
			if (app.theme.fonts != null)
			{
			  if (app.theme.fonts.light != null && (!app.theme.fonts.light.isEmpty()))
			  {
				String p = app.theme.fonts.light;
				try
				{
				  // Paths under "fonts" are bundled assets, anything else lives in the theme directory
				  int pos = p.indexOf("/");
				  // A path with no slash gives -1 here, so substring throws; the catch then leaves
				  // typeface null and the fallback below applies.
				  String key = p.substring(0, pos);
				  if (key.equals("fonts"))
				  {
					typeface = Typeface.createFromAsset(getContext().getAssets(), p);
				  }
				  else
				  {
					// Any first segment other than fonts is resolved against the theme directory
					// rather than the assets.
					typeface = Typeface.createFromFile(app.themeDir + "/" + p);
				  }
				}
				catch (Exception e)
				{
				}
			  }
			}
		  }
		}
		// A null app, theme or fonts, an empty path and any load failure all end in this fallback.
		if(typeface ==null)
		{
		  typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
		}
		titleView.setTypeface(typeface);
		searchField.setTypeface(typeface);
	  }

	  /**
	   * Passing true shows the editable field over a rounded background, and passing false shows
	   * the static title.
	   */
	  public void setStatus(boolean close)
	  {
		if (close)
		{
		  int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		  // The corner value is 3% of the width, 32.4 at width 1080.
		  Drawable background = LauncherUtils.createRoundedDrawable(Color.parseColor("#8a333333"), ( screenWidth * 3) / 100.0f);
		  setBackground(background);

		  titleView.setVisibility(GONE);
		  searchField.setVisibility(VISIBLE);
		  setVisibilityDel(searchField.getText().toString());
		}
		else
		{
		  setBackgroundColor(Color.TRANSPARENT);

		  searchField.setVisibility(GONE);
		  // The field is already GONE at this point, so the clear button hides regardless of its
		  // text.
		  setVisibilityDel("");

		  String value = searchField.getText().toString();
		  // An empty field leaves the earlier title in place instead of blanking it.
		  if (!value.isEmpty())
		  {
			titleView.setText(value);
		  }
		  titleView.setVisibility(VISIBLE);

		}
	  }

	  public void setTextTitle(String label)
	  {
		titleView.setText(label);
		// Setting the field's text also fires the watcher, which updates the clear button.
		searchField.setText(label);
	  }

	  public EditText getEdtTitle()
	  {
		return searchField;
	  }

	  public String getTitle()
	  {
		// This reads the field, not the title, so an empty field gives an empty string even while
		// the title still shows an earlier label.
		return searchField.getText().toString();
	  }

	}
