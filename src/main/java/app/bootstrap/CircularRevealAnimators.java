package app.bootstrap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;
import androidx.annotation.NonNull;

public final class CircularRevealAnimators {

  private CircularRevealAnimators() {
    // Utility class.
  }

  /**
   * Obtain an {@link Animator} which reveals the host view from the provided {@link
   * CircularRevealWidget.RevealInfo#radius }
   *
   * @param revealWidget A circular reveal widget.
   * @param centerX The x-coordinate (in pixels) of the reveal center.
   * @param centerY The y-coordinate (in pixels) of the reveal center.
   * @param endRadius The final radius (in pixels) of the reveal clip circle.
   */
  @NonNull
  public static Animator createCircularRevealIn(
      @NonNull CircularRevealWidget revealWidget, float centerX, float centerY, float endRadius) {
    // With a single value, ObjectAnimator takes the widget's current RevealInfo as the start and
    // animates to endRadius.
    ObjectAnimator objectAnimator =
        ObjectAnimator.ofObject(
            revealWidget,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));

    // On API 21 and above, the platform clip reveal runs alongside the property animator. Its
    // start radius comes from the current RevealInfo, which therefore must already be set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
      if (revealInfo == null) {
        throw new IllegalStateException(
            "Caller must set a non-null RevealInfo before calling this.");
      }
      float startRadius = revealInfo.radius;
      Animator revealCircularReveal =
          ViewAnimationUtils.createCircularReveal(
              (View) revealWidget, (int) centerX, (int) centerY, startRadius, endRadius);

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(objectAnimator, revealCircularReveal);
      return animatorSet;
    }

    return objectAnimator;
  }

  /**
   * Obtain an {@link Animator} which reveals the host view from startRadius to endRadius.
   *  @param revealWidget A circular reveal widget.
   * @param centerX The x-coordinate (in pixels) of the reveal center.
   * @param centerY The y-coordinate (in pixels) of the reveal center.
   * @param startRadius The initial radius (in pixels) of the reveal clip circle.
   * @param endRadius The final radius (in pixels) of the reveal clip circle.
   */
  @NonNull
  public static Animator createCircularRevealBetween(
      CircularRevealWidget revealWidget, float centerX, float centerY, float startRadius, float endRadius) {
    ObjectAnimator objectAnimator =
        ObjectAnimator.ofObject(
            revealWidget,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            new CircularRevealWidget.RevealInfo(centerX, centerY, startRadius),
            new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));

    // Both radii are passed in, so no RevealInfo has to exist beforehand, unlike
    // createCircularRevealIn.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Animator revealCircularReveal =
          ViewAnimationUtils.createCircularReveal(
              (View) revealWidget, (int) centerX, (int) centerY, startRadius, endRadius);

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(objectAnimator, revealCircularReveal);
      return animatorSet;
    }

    return objectAnimator;
  }

  /**
   * Obtain an {@link Animator.AnimatorListener} that builds and destroys the circular reveal cache around
   * the animation.
   *
   * @param revealWidget A circular reveal widget.
   */
  @NonNull
  public static Animator.AnimatorListener createCircularRevealCacheListener(@NonNull final CircularRevealWidget revealWidget) {
    // The cache is built when the animation starts and destroyed when it ends. onAnimationEnd also
    // fires after a cancel, so the cache does not outlive a cancelled reveal.
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        revealWidget.destroyCircularRevealCache();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        revealWidget.buildCircularRevealCache();
      }
    };
  }
}
