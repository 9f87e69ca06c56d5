/*
 * Fades a newly loaded drawable in over the view's placeholder for a set number of milliseconds.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements ViewTransition<Drawable> {
  public final int duration;
  public final boolean crossFade;

  public CrossFadeTransition(int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  @Override
  public boolean transition(Drawable current, ViewTransitionAdapter adapter) {
    Drawable currentDrawable = adapter.getPlaceholder();
    // With no placeholder, a transparent layer stands in so the drawable has a starting layer.
    if (currentDrawable == null) {
      currentDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] {currentDrawable, current});
    // With cross-fade off, the first layer stays drawn while the new one fades in over it.
    transitionDrawable.setCrossFadeEnabled(crossFade);
    transitionDrawable.startTransition(duration);
    adapter.setDrawable(transitionDrawable);
    // True tells the caller that the adapter's drawable has been set here.
    return true;
  }
}
