/*
 * Builds the horizontal slide-in Animation for an AnimationDirection. create first resolves RANDOM
 * to one of four concrete slides, then pairs a start edge with an interpolator and duration, and
 * the two private builders turn that into a TranslateAnimation ending at the view's resting place.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.Random;

public class AnimationFactory {
    /**
     * Durations are in milliseconds, as setDuration takes them: accelerating slides last 800 ms
     * and bouncing slides 1500 ms.
     */
    public static final int SHORT_DURATION = 800;
    public static final int LONG_DURATION = 1500;
    /**
     * NONE and RANDOM are left out, so a random pick is always a real slide and create needs no
     * second resolution step.
     */
    private static final AnimationDirection[] DIRECTIONS = new AnimationDirection[]{AnimationDirection.FROM_LEFT, AnimationDirection.FROM_RIGHT, AnimationDirection.FROM_LEFT_BOUNCE, AnimationDirection.FROM_RIGHT_BOUNCE};
    private static final Random RANDOM = new Random();

    private static Animation slideFromRight(Interpolator interpolator, int time) {
        // Relative to the parent, so the view starts one full parent width to the right (1.0) and
        // ends at 0. slideFromLeft starts at -1.0.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(time);
        translateAnimation.setInterpolator(interpolator);
        return translateAnimation;
    }

    /**
     * Example: FROM_RIGHT_BOUNCE slides in from one parent width to the right over 1500 ms with
     * bounce easing. NONE reaches default and returns null, which callers treat as no animation.
     * The argument must not be null, because switching on a null enum throws NullPointerException.
     */
    public static Animation create(AnimationDirection animationDirection) {
        if (animationDirection == AnimationDirection.RANDOM) {
            animationDirection = pickRandomDirection();
        }
        switch (animationDirection) {
            case FROM_LEFT:
                return slideFromLeft(new AccelerateInterpolator(), SHORT_DURATION);
            case FROM_LEFT_BOUNCE:
                return slideFromLeft(new Easings.BounceEaseOut(), LONG_DURATION);
            case FROM_RIGHT:
                return slideFromRight(new AccelerateInterpolator(), SHORT_DURATION);
            case FROM_RIGHT_BOUNCE:
                return slideFromRight(new Easings.BounceEaseOut(), LONG_DURATION);
            default:
                return null;
        }
    }

    /**
     * Picks uniformly from the four DIRECTIONS entries using one shared Random.
     */
    static AnimationDirection pickRandomDirection() {
        return DIRECTIONS[RANDOM.nextInt(DIRECTIONS.length)];
    }

    private static Animation slideFromLeft(Interpolator interpolator, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(time);
        translateAnimation.setInterpolator(interpolator);
        return translateAnimation;
    }
}
