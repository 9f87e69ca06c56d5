/*
 * Shows the record setup screen: a fixed settings layout in the header card, with animated layout
 * changes and a back button that hands back to ActivitySetupVideo.
 */
package app.ui.control;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.controlcenter.ActivitySetupVideo;

import app.ui.widgets.HeaderView;

public class SetupVideoView extends HeaderView {
    private final ActivitySetupVideo activity;
    @SuppressLint("InflateParams")
    public SetupVideoView(Context context) {
        super(context);
        activity=(ActivitySetupVideo)context;
        setTitle(R.string.setup_the_record);
        // Inflated without a parent, hence the lint suppression; addToCard supplies the layout
        // parameters.
        addToCard(LayoutInflater.from(context).inflate(R.layout.layout_setting_video,null),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Found only after the layout was added; the transition animates children of ll_setting as
        // they appear, disappear or change visibility.
        LinearLayout linearLayout=findViewById(R.id.ll_setting);
        linearLayout.setLayoutTransition(new LayoutTransition());
showBackButton();
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }
}
