/*
 * Builds six volume sliders inside a given RelativeLayout, one for each audio stream type 0 to 5,
 * each with a title above it. They are laid out in two rows of three or in one row split in the
 * middle. Each slider's view id is 1000 plus its stream type: the shared listener subtracts 1000
 * to find the stream to set, and createSlider uses the raw index to read the starting volume.
 * Sizes derive from the shorter screen side, so the layout scales with the display.
 */
package app.ui.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class VolumePanel {
   public final AudioManager audioManager;
   public final RelativeLayout container;
   /**
    * One listener serves all six sliders; only volume changes act, and touches and long clicks are
    * ignored.
    */
   public final VolumeSliderListener progressListener = new VolumeSliderListener() {
      @SuppressLint({"ResourceType"})
      @Override
      public void onVolumeChange(View v, int progress) {
         // the slider id minus 1000 is the audio stream type
         int max_level = VolumePanel.this.audioManager.getStreamMaxVolume(v.getId() - 1000);
         // Progress 0 to 100 maps to a stream level by integer division; max 15 with progress 50
         // gives 750 / 100 = 7. The flags are 0, so FLAG_SHOW_UI is not set.
         int level = (max_level * progress) / 100;
         VolumePanel.this.audioManager.setStreamVolume(v.getId() - 1000, level, 0);
      }

      @Override
      public void onLongClick(View v) {
      }

      @Override
      public void onTouchDown() {
      }

      @Override
      public void onTouchUp() {
      }
   };

   @SuppressLint("ResourceType")
   public VolumePanel(MyApp _app,
         RelativeLayout _container,
         boolean is_wide) {
      this.container = _container;
      this.audioManager = (AudioManager) this.container.getContext().getSystemService(Context.AUDIO_SERVICE);
      int size = LauncherUtils.getMinScreenDimension(this.container.getContext());

      RelativeLayout.LayoutParams params;
      
      int slider_big_width = 0;
      int slider_big_height = 0;
      int slider_big_gap = 0;
      // For a 1000 px shorter side, wide mode gives 220 x 550 px sliders with an 80 px gap;
      // otherwise the sliders are 190 x 600 px with a 100 px gap.
      if (is_wide) {
         slider_big_width =  size * 22 / 100;
         slider_big_height =  slider_big_width * 5 / 2;
         slider_big_gap = size * 8 / 100;
      } else {
         slider_big_width = (19 * size) / 100;
         slider_big_height = (slider_big_width * 60) / 19;
         slider_big_gap = size / 10;
      }
      

      // The index passed in is the stream type in AudioManager's numbering: 0 voice call, 1
      // system, 2 ring, 3 music, 4 alarm, 5 notification.
      RelativeLayout call_slider = createSlider(_app,
            slider_big_width,
            0,
            R.string.volume_call);
      RelativeLayout system_slider = createSlider(_app,
            slider_big_width,
            1,
            R.string.volume_system);
      SliderView ring_slider = createSlider(_app,
            slider_big_width,
            2,
            R.string.volume_ring);
      RelativeLayout music_slider = createSlider(_app,
            slider_big_width,
            3,
            R.string.volume_music);
      RelativeLayout alarm_slider = createSlider(_app,
            slider_big_width,
            4,
            R.string.volume_alarm);
      SliderView notification_slider = createSlider(_app,
            slider_big_width,
            5,
            R.string.volume_notification);
   

       if (is_wide) {
         // two rows of three, split by a horizontal spacer
         View divider = new View(_container.getContext());
         divider.setId(120);
         // The spacer spans the full width, is 24% of the shorter side tall and sits in the
         // vertical centre (rule 15 is CENTER_VERTICAL).
         RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, (24 * size) / 100);
         params2.addRule(15);
         _container.addView(divider, params2);

        
         // The call slider is centred above the spacer (rules 14 CENTER_HORIZONTAL and 2 ABOVE);
         // its side margins keep its neighbours one gap away.
         params = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params.addRule(14);
         params.addRule(2, divider.getId());
         params.setMargins(slider_big_gap, 0, slider_big_gap, 0);
         _container.addView(call_slider, params);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(2, divider.getId());
         // START_OF (16) puts system before call, and END_OF (17) below puts ring after it.
         params2.addRule(16, call_slider.getId());
      
         _container.addView(system_slider, params2);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(2, divider.getId());
         params2.addRule(17, call_slider.getId());
         _container.addView(ring_slider, params2);

         RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params3.addRule(14);
         // The lower row mirrors the upper one below the spacer (rule 3 BELOW), centred on music.
         params3.addRule(3, divider.getId());
         params3.setMargins(slider_big_gap, 0, slider_big_gap, 0);
         _container.addView(music_slider, params3);

         params3 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params3.addRule(3, divider.getId());
         params3.addRule(16, music_slider.getId());
         _container.addView(alarm_slider, params3);

         params3 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params3.addRule(3, divider.getId());
         params3.addRule(17, music_slider.getId());
         _container.addView(notification_slider, params3);

      } else {
         // one row, three on each side of a vertical spacer
          View divider = new View(_container.getContext());
         divider.setId(120);
         // Here the spacer is one gap wide, full height and centred horizontally, splitting the
         // row in half.
         RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(slider_big_gap, -1);
         params2.addRule(14);
         _container.addView(divider, params2);
         

         params = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params.addRule(15);
         // The call slider sits just before the spacer; system and ring chain further toward the
         // start, each with a right margin of one gap toward its neighbour.
         params.addRule(16, divider.getId());
         _container.addView(call_slider, params);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(15);
         params2.addRule(16, call_slider.getId());
         params2.setMargins(0, 0, slider_big_gap, 0);
         _container.addView(system_slider, params2);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(15);
         params2.addRule(16, system_slider.getId());
         params2.setMargins(0, 0, slider_big_gap, 0);
         _container.addView(ring_slider, params2);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(15);
         // Music, alarm and notification chain from the spacer toward the end, with left margins
         // of one gap.
         params2.addRule(17, divider.getId());
         _container.addView(music_slider, params2);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(15);
         params2.addRule(17, music_slider.getId());
         params2.setMargins(slider_big_gap, 0, 0, 0);
         _container.addView(alarm_slider, params2);

         params2 = new RelativeLayout.LayoutParams(slider_big_width, slider_big_height);
         params2.addRule(15);
         params2.addRule(17, alarm_slider.getId());
         params2.setMargins(slider_big_gap,0, 0, 0);
         _container.addView(notification_slider, params2);
      }
   }

   /**
    * Creates and themes one slider and adds its title to the container, but leaves adding the
    * slider itself to the caller, which must add it so the title's anchoring rules can resolve.
    */
   public final SliderView createSlider(
         MyApp _app,
         int _size,
         int _index, int title_res) {
      SliderView slider_big = new SliderView(this.container.getContext());
      // the id carries the audio stream type, offset by 1000
      slider_big.setId(1000 + _index);
      slider_big.setAlpha(1.0f);
      slider_big.setOnProgressChange(progressListener);
      slider_big.setIcon(new VolumeIconView(this.container.getContext()), _size);
      // The starting progress is the current level as a percentage, rounded down: level 7 of 15
      // gives 700 / 15 = 46.
      slider_big.setProgress((100 * this.audioManager.getStreamVolume(_index)) / this.audioManager.getStreamMaxVolume(_index));

      TextView tv_title = new TextM(this.container.getContext());
      tv_title.setTextColor(-1);
      tv_title.setText(title_res);
      // Unit 0 is pixels, so a 190 px wide slider gets a title about 25 px tall.
      tv_title.setTextSize(0, (float) (_size / 7.5f));
      tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
      tv_title.setSingleLine();
      RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-1, -2);
      // Rules 18 ALIGN_START and 19 ALIGN_END give the title the slider's width, and rule 2 ABOVE
      // places it over the slider, lifted by a fifth of the slider width.
      params4.addRule(18, slider_big.getId());
      params4.addRule(19, slider_big.getId());
      params4.addRule(2, slider_big.getId());

      params4.setMargins(0, 0, 0, _size / 5);
      this.container.addView(tv_title, params4);
      
      slider_big.applyTheme(_app);
      return slider_big;
   }
}
