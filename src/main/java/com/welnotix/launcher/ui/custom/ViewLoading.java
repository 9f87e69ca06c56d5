/*
 * A rounded card holding an animated loading image, shown and hidden with either a slide or a
 * fade. init places it yAni pixels below its position. show brings it back and starts the frame
 * animation, while hide stops that animation, moves the card out again and then sets it GONE.
 * Whether sliding or fading is used depends on whether yAni is above 0, which setTranY can change.
 */
package com.welnotix.launcher.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class ViewLoading extends CardView {

    public AnimationDrawable anim;
    /**
     * The slide offset, set in init to the loading margin plus image size; show and hide use it
     * both as the mode switch and as the hidden position.
     */
    public float yAni;

    public ViewLoading(@NonNull Context context) {
        super(context);
        init();
    }

    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void init() {
        float wd = getResources().getDisplayMetrics().widthPixels;
        // Elevation and corner radius scale with the screen width; on a 1080-pixel screen they are
        // about 11.9 and 27 pixels.
        setCardElevation(1.1f * wd / 100f);
        setRadius(wd * 2.5f / 100f);
        ImageView imageView = new ImageView(getContext());
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        yAni = getResources().getDimension(R.dimen.mar_im_loading) + getResources().getDimension(R.dimen.size_im_loading);
        // The cast assumes image_loading is an animation-list drawable.
        anim = (AnimationDrawable) getResources().getDrawable(R.drawable.image_loading);
        imageView.setImageDrawable(anim);
        setTranslationY(yAni);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // A positive yAni slides the card up into place; otherwise it fades in from its current
        // alpha.
        if (yAni > 0)
            animate().translationY(0).setDuration(800L).withEndAction(null).start();
        else
            animate().alpha(1).setDuration(800L).withEndAction(null).start();
        // Checking isRunning avoids restarting the frame animation when show is called again while
        // it is already playing.
        if (!anim.isRunning()) anim.start();
    }

    public void hide() {
        if (anim.isRunning()) anim.stop();
        if (yAni > 0)
            animate().translationY(yAni).setDuration(800L).withEndAction(this::hideAfterSlide).start();
        else
            animate().alpha(0).setDuration(800L).withEndAction(this::hideAfterFade).start();
    }

    private void hideAfterSlide() {
        setVisibility(View.GONE);
    }

    private void hideAfterFade() {
        setVisibility(View.GONE);
    }

    /**
     * A value of 0 or less switches show and hide to the fade path, and the card is moved to this
     * offset right away.
     */
    public void setTranY(float translationY) {
        this.yAni = translationY;
        setTranslationY(translationY);
    }
}
