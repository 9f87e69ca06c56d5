/*
 * Builds a screen for sizing and placing a dynamic overlay. Two card sections hold seek rows for
 * width and height, then a location radio group with X and Y seek rows. One shared SeekListener
 * finds each row by its title resource. While the user drags, it sends the value to the service,
 * and when the drag ends it writes the value to PrefsStore. Width and height rows hold an offset
 * above a minimum taken from the shorter screen side, so the listener adds that minimum back
 * first. Radio changes store the side and send id 5, and each message reaches ServiceControl
 * through startService.
 */
package com.welnotix.launcher.ui.dynamic_setting;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import app.widget.SeekListener;
import app.widget.SeekRowView;
import app.weather.AppTextView;
import app.ui.widgets.HeaderView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class ActivityPosition extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole UI is built in code by PositionView; no layout resource is inflated for this
        // activity.
        setContentView(new PositionView(this));
    }

    public class PositionView extends HeaderView {
        public PositionView(Context context) {
            super(context);
            // All sizes scale from the shorter screen side; with minSize 1080, space is 36 px,
            // used for text padding and card margins below.
            int minSize = LauncherUtils.getScreenMinSize(context);
            int space = minSize / 30;

            showBackButton();
            setTitle(R.string.position);
            ScrollView scrollView = new ScrollView(context);
            // fillViewport stretches the single content child to at least the viewport height,
            // even when the cards are short.
            scrollView.setFillViewport(true);
            scrollView.setVerticalScrollBarEnabled(false);
            me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(scrollView);
            addToCard(scrollView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            scrollView.addView(content,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // addCardSection returns the inner vertical layout of a new card, so the title and the
            // seek rows land inside that card.
            LinearLayout sizeContent = addCardSection(context, content);
            AppTextView tvSize = new AppTextView(context);
            tvSize.setTextStyle(500, 4.3f);
            tvSize.setText(R.string.size);
            tvSize.setTextColor(Color.BLACK);
            tvSize.setPadding(space, space, space, 0);
            sizeContent.addView(tvSize, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Notification ids sent to the service: 3 width, 4 height, 6 x, 7 y, 8 tracking started, 9 tracking stopped
            SeekListener seekListener = new SeekListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onProgressChanged(View view, long process) {
                    // Every row given this listener is a SeekRowView, and the switch relies on
                    // getTitle returning the string resource passed to bind.
                    SeekRowView seek = (SeekRowView) view;
                    int data = (int) process;
                    switch (seek.getTitle()) {
                        // X and Y progress is sent unchanged, while the width and height branches
                        // add back the minimum that bind subtracted, so the service receives
                        // absolute sizes.
                        case R.string.x -> sendNotificationFor(ActivityPosition.this, 6, data);
                        case R.string.y -> sendNotificationFor(ActivityPosition.this, 7, data);
                        // With minSize 1080 the width minimum is 324, so a progress of 176 is sent
                        // as width 500.
                        case R.string.width ->
                                sendNotificationFor(ActivityPosition.this, 3, minSize * 3 / 10 + data);
                        // The height minimum is 4% of minSize, which is 43 for 1080 after integer
                        // division, so a progress of 20 is sent as 63.
                        case R.string.height ->
                                sendNotificationFor(ActivityPosition.this, 4, minSize * 4 / 100 + data);
                    }
                }

                @SuppressLint("NonConstantResourceId")
                @Override
                public void onStopTracking(View view, long process) {
                    // The stop signal goes out before anything is stored, and the final value is
                    // persisted only here, not on each progress step.
                    sendNotificationFor(ActivityPosition.this, 9, 0);
                    SeekRowView seek = (SeekRowView) view;
                    int data = (int) process;
                    switch (seek.getTitle()) {
                        case R.string.x -> PrefsStore.setXDynamic(getContext(), data);
                        case R.string.y -> PrefsStore.setYDynamic(getContext(), data);
                        case R.string.width ->
                                PrefsStore.setDynamicWidth(getContext(), minSize * 3 / 10 + data);
                        case R.string.height ->
                                PrefsStore.setDynamicHeight(getContext(), minSize * 4 / 100 + data);
                    }
                }

                @Override
                public void onStartTracking() {
                    // Marks the start of a drag for the service; it pairs with the stop message
                    // sent in onStopTracking.
                    sendNotificationFor(ActivityPosition.this, 8, 0);
                }
            };

            SeekRowView seekWidth = new SeekRowView(context);
            // The width row spans 0 to 0.6 * minSize and starts at the stored width minus 0.3 *
            // minSize, so widths run from 30% to 90% of minSize; for 1080 the max is 648 and a
            // stored 500 starts at 176.
            seekWidth.bind(R.string.width, 6L * minSize / 10, PrefsStore.getWidthDynamic(context) - 3L * minSize / 10);
            seekWidth.setOnSeekBarChangeListener(seekListener);
            sizeContent.addView(seekWidth, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SeekRowView seekHeight = new SeekRowView(context);
            // The height row spans minSize / 10 above a 4% floor; for 1080 the max is 108 and the
            // floor 43, giving heights from 43 to 151.
            seekHeight.bind(R.string.height, minSize / 10, PrefsStore.getHeightDynamic(context) - 4L * minSize / 100);
            seekHeight.setOnSeekBarChangeListener(seekListener);
            sizeContent.addView(seekHeight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout locationContent = addCardSection(context, content);
            // CHANGING transitions animate this section's resize when the radio buttons show or
            // hide the X row.
            LayoutTransition lt = new LayoutTransition();
            lt.enableTransitionType(LayoutTransition.CHANGING);
            locationContent.setLayoutTransition(lt);
            AppTextView tvLocation = new AppTextView(context);
            tvLocation.setTextStyle(500, 4.3f);
            tvLocation.setText(R.string.location);
            tvLocation.setTextColor(Color.BLACK);
            tvLocation.setPadding(space, space, space, 0);
            locationContent.addView(tvLocation, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Inflated without a parent, so its sizing comes only from layoutPram when it is added
            // below.
            View viewRadio = LayoutInflater.from(context).inflate(R.layout.layout_radio, null);
            RelativeLayout.LayoutParams layoutPram = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutPram.setMargins(space, 0, space, 0);
            locationContent.addView(viewRadio, layoutPram);
            RadioButton rbLeft = viewRadio.findViewById(R.id.rb_left);
            RadioButton rbCenter = viewRadio.findViewById(R.id.rb_center);
            RadioButton rbRight = viewRadio.findViewById(R.id.rv_right);

            SeekRowView seekX = new SeekRowView(context);
            // X runs from 0 to minSize and is stored raw, with no offset.
            seekX.bind(R.string.x, minSize, PrefsStore.getXDynamic(context));
            seekX.setOnSeekBarChangeListener(seekListener);
            locationContent.addView(seekX, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SeekRowView seekY = new SeekRowView(context);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The Y max is 110% of the display height in pixels, for example 2640 on a 2400 px
            // tall display.
            seekY.bind(R.string.y, 11L * dm.heightPixels / 10, PrefsStore.getYDynamic(context));
            seekY.setOnSeekBarChangeListener(seekListener);
            locationContent.addView(seekY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Location: 0 left, 1 center, anything else right
            switch (PrefsStore.getLocationDynamic(context)) {
                case 0 -> {
                    seekX.setVisibility(VISIBLE);
                    rbLeft.setChecked(true);
                }
                case 1 -> {
                    seekX.setVisibility(GONE);
                    rbCenter.setChecked(true);
                }
                default -> {
                    seekX.setVisibility(VISIBLE);
                    rbRight.setChecked(true);
                }
            }
            // Listeners are attached after the initial setChecked calls, so restoring the saved
            // side neither saves it again nor sends id 5.
            rbLeft.setOnCheckedChangeListener((v, b) -> onLeftChecked(seekX, v, b));
            rbCenter.setOnCheckedChangeListener((v, b) -> onCenterChecked(seekX, v, b));
            rbRight.setOnCheckedChangeListener((v, b) -> onRightChecked(seekX, v, b));
        }

        private void onLeftChecked(SeekRowView seekX, CompoundButton view, boolean isChecked) {
            // Calls with isChecked false do nothing, so only a selection saves the side and
            // updates the X row.
            if (isChecked) {
                saveValueFor(ActivityPosition.this, 0);
                seekX.setVisibility(VISIBLE);
            }
        }

        private void onCenterChecked(SeekRowView seekX, CompoundButton view, boolean isChecked) {
            if (isChecked) {
                saveValueFor(ActivityPosition.this, 1);
                seekX.setVisibility(GONE);
                // Choosing center also resets the X row and stores X as 0, without sending an X
                // message to the service.
                seekX.reset();
                PrefsStore.setXDynamic(getContext(), 0);
            }
        }

        private void onRightChecked(SeekRowView seekX, CompoundButton view, boolean isChecked) {
            if (isChecked) {
                saveValueFor(ActivityPosition.this, 2);
                seekX.setVisibility(VISIBLE);
            }
        }

        /**
         * Recomputes minSize and space the same way the constructor does. Adds a card to content
         * with margins of space on the left, top and right and half of it at the bottom, then
         * returns the card's inner vertical layout for the caller to fill.
         */
        public final LinearLayout addCardSection(Context context, LinearLayout content) {
            int minSize = LauncherUtils.getScreenMinSize(context);
            int space = minSize / 30;
            CardView card = new CardView(context);
            // The corner radius equals space and the elevation is a third of it, which is 36 and
            // 12 px for minSize 1080.
            card.setRadius((float) minSize / 30);
            card.setCardElevation((float) minSize / 90);
            LinearLayout section = new LinearLayout(context);
            section.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLayout.setMargins(space, space, space, space / 2);
            content.addView(card, cardLayout);
            card.addView(section, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return section;
        }
    }

    public final void sendNotification(int id, int data) {
        // Each message starts ServiceControl with the id and the value as intent extras, one
        // intent per call.
        Intent intent = new Intent(this, ServiceControl.class);
        intent.putExtra("data_notification", id);
        intent.putExtra("data_value", data);
        startService(intent);
    }

    public final void saveValue(int side) {
        // The side is stored first, then sent to the service as id 5 with the side as its value.
        PrefsStore.setLocationDynamic(this, side);
        sendNotification(5, side);
    }

    /**
     * Static forwarders that the inner view and the listener use to call this activity's instance
     * methods.
     */
    public static void sendNotificationFor(ActivityPosition activityPosition,int id, int data){
        activityPosition.sendNotification(id, data);
    }

    public static void saveValueFor(ActivityPosition activityPosition, int side){
        activityPosition.saveValue(side);
    }
}
