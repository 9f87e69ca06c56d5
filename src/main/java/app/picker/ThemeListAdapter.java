/*
 * Builds a theme picker with a fixed header row, an auto-change tile row and one AlbumView per
 * album, in that order. `getItemViewType` maps positions 0 and 1 to types 0 and 1 and every later
 * position to type 2. Album rows therefore read `items.get(position - 2)`. The selected theme id
 * and change interval come from `PrefsStore` at construction. The header shows the interval, and
 * album rows are bound against the selected id. Creating the header also stores its switch row in
 * `previewView`. All taps go out through `ThemeClickListener`.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AddAlbumView;
import app.album.AlbumView;
import app.album.IconTextView;
import app.model5.Album;
import app.ui.widgets.SettingsItemView;

import androidx.annotation.NonNull;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final ArrayList<Album> items;

  /**
   * Holds the id of the selected album, compared with `Album.getId()` when binding and on click.
   */
  public long currentTheme;

  /**
   * Formatted by `LauncherUtils.formatRefreshInterval` into the header's timer chip.
   */
  public long changeInterval;

  /**
   * Set only when a header holder is created, so it stays null until the header row has been
   * built.
   */
  public SettingsItemView previewView;

  public final SettingsItemView.OnStatusChangeListener previewListener;

  public final ThemeClickListener callback;

  public ThemeListAdapter(
      Context context,
      ArrayList<Album> items,
      SettingsItemView.OnStatusChangeListener previewListener,
      ThemeClickListener callback) {
    this.previewListener = previewListener;
    this.callback = callback;
    this.items = items;
    currentTheme = PrefsStore.getAlbumId(context);
    changeInterval = PrefsStore.getWallpaperTime(context);
  }

  public void updateChangeInterval(long changeInterval) {
    this.changeInterval = changeInterval;
    // Position 0 is the header, which holds the interval text.
    notifyItemChanged(0);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // For example, position 5 binds `items.get(3)`. Type 1 rows need no binding.
    if (holder.getItemViewType() == 2) {
      ((ThemeItemHolder) holder).themeView.bindAlbum(items.get(position - 2), currentTheme);
    } else if (holder.getItemViewType() == 0) {
      ((TimerHeaderHolder) holder).timerView.setText(
          LauncherUtils.formatRefreshInterval(changeInterval));
    }
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new TimerHeaderHolder(new LinearLayout(parent.getContext()));
    } else if (viewType == 1) {
      return new AutoChangeHolder(new AddAlbumView(parent.getContext()));
    } else {
      return new ThemeItemHolder(new AlbumView(parent.getContext()));
    }
  }

  @Override
  public int getItemCount() {
    // The two extra rows are the header and the auto-change tile, so an empty album list still
    // shows two rows.
    return items.size() + 2;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 || position == 1 ? position : 2;
  }

  public long getCurrentTheme() {
    return currentTheme;
  }

  public long getChangeInterval() {
    return changeInterval;
  }

  public SettingsItemView getPreview() {
    return previewView;
  }

  /**
   * No row is refreshed here, so the caller must notify the adapter for the change to show.
   */
  public void setCurrentTheme(long themeId) {
    currentTheme = themeId;
  }

  /**
   * `onThemeSelected` and `onPremiumClick` receive adapter positions that include the two leading
   * rows. `onPreviewClick` is wired to the header's timer chip, not to the preview image.
   */
  public interface ThemeClickListener {

    void onAutoChangeClick();

    void onThemeSelected(int position);

    void onPremiumClick(int position);

    void onPreviewClick(View view);
  }

  public class AutoChangeHolder extends RecyclerView.ViewHolder {

    public AutoChangeHolder(AddAlbumView itemView) {
      super(itemView);
      itemView.setOnClickListener(v -> onAutoChangeClicked(v));
    }

    private void onAutoChangeClicked(View v) {
      callback.onAutoChangeClick();
    }
  }

  public class ThemeItemHolder extends RecyclerView.ViewHolder {

    public AlbumView themeView;

    public ThemeItemHolder(AlbumView themeView) {
      super(themeView);
      this.themeView = themeView;
      // The premium icon and the whole album view have separate listeners.
      themeView.getImPremium().setOnClickListener(v -> onPremiumClicked(v));
      themeView.setOnClickListener(v -> onThemeClicked(v));
    }

    private void onThemeClicked(View v) {
      // Tapping the album that is already selected does nothing. `currentTheme` is not changed
      // here, so the callback must update it.
      if (currentTheme == items.get(getLayoutPosition() - 2).getId()) {
        return;
      }
      callback.onThemeSelected(getLayoutPosition());
      // Only the tapped row is rebound here.
      notifyItemChanged(getLayoutPosition());
    }

    private void onPremiumClicked(View v) {
      callback.onPremiumClick(getLayoutPosition());
    }
  }

  public class TimerHeaderHolder extends RecyclerView.ViewHolder {

    public final IconTextView timerView;

    /**
     * Lays out, top to bottom, a rounded preview card, a switch row for auto change, and a row
     * with the interval label and a clock chip. Sizes are fractions of the screen width.
     */
    public TimerHeaderHolder(LinearLayout linearLayout) {
      super(linearLayout);
      linearLayout.setOrientation(RecyclerView.VERTICAL);
      int margin = (int) linearLayout.getResources().getDimension(R.dimen.mar_item_theme);
      int screenWidth = linearLayout.getResources().getDisplayMetrics().widthPixels;
      CardView previewLayer = new CardView(linearLayout.getContext());
      previewLayer.setCardElevation(linearLayout.getResources().getDimension(R.dimen._7sdp));
      previewLayer.setRadius(linearLayout.getResources().getDimension(R.dimen._20sdp));

      LinearLayout.LayoutParams previewLayerLayoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // For example, on a 1080 px wide screen each margin is 43 px.
      int previewLayerMargin = screenWidth / 25;
      previewLayerLayoutParams.setMargins(
          previewLayerMargin, previewLayerMargin, previewLayerMargin, previewLayerMargin);

      linearLayout.addView(previewLayer, previewLayerLayoutParams);

      ImageView imageView = new ImageView(linearLayout.getContext());
      imageView.setAdjustViewBounds(true);
      previewLayer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      imageView.setImageResource(R.drawable.im_preview_wallpaper);

      // Each header creation overwrites the adapter's `previewView`.
      previewView = new SettingsItemView(linearLayout.getContext());
      previewView.bindItem(0, R.string.enable_auto_change);
      previewView
          .addStatusSwitch(previewListener, PrefsStore.isAutoChangeWallpaper(linearLayout.getContext()));

      LinearLayout.LayoutParams autoChangeLayoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 14 / 100);
      autoChangeLayoutParams.setMargins(margin, 0, margin, 0);
      linearLayout.addView(previewView, autoChangeLayoutParams);

      LinearLayout autoChangeLayer = new LinearLayout(linearLayout.getContext());
      autoChangeLayer.setOrientation(RecyclerView.HORIZONTAL);
      autoChangeLayer.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout.LayoutParams autoChangeLayerLayoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 12 / 100);
      autoChangeLayerLayoutParams.setMargins(margin, 0, margin, 0);
      linearLayout.addView(autoChangeLayer, autoChangeLayerLayoutParams);

      TextView timeLabel = new TextL(linearLayout.getContext());
      timeLabel.setSingleLine();
      timeLabel.setText(R.string.time_change_photo);
      timeLabel.setEllipsize(TextUtils.TruncateAt.END);
      timeLabel.setTextColor(Color.BLACK);
      // 4% of 1080 px gives 43.2 px text.
      timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.0f / 100);
      LinearLayout.LayoutParams timeLabelLayoutParams =
          new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
      timeLabelLayoutParams.setMargins(0, 0, margin, 0);
      autoChangeLayer.addView(timeLabel, timeLabelLayoutParams);

      timerView = new IconTextView(linearLayout.getContext());
      timerView.setOnClickListener(callback::onPreviewClick);
      Drawable solidDrawable =
          LauncherUtils.createRoundedDrawable(Color.parseColor("#FF8024"), screenWidth * 7 / 100);
      timerView.setBackground(solidDrawable);
      int smallSize = screenWidth * 7 / 100;
      autoChangeLayer.addView(timerView, ViewGroup.LayoutParams.WRAP_CONTENT, smallSize);
      timerView.setImage(R.drawable.ic_clock);
    }
  }
}
