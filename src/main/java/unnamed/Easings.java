/*
 * Collects easing curves as Android Interpolator classes that map animation progress t, normally 0
 * to 1, to an eased fraction. Most curve families come in three forms: the in form shapes the
 * start, the out form mirrors it so the end is shaped, and the in-out form joins the two at t =
 * 0.5. Most in-out forms double t, run the in curve over the first half and a shifted out curve
 * over the second, then halve the result. Back and elastic curves take shape parameters where 0
 * selects a built-in default, and those curves leave the 0 to 1 range on purpose.
 */
package unnamed;

import android.view.animation.Interpolator;

public class Easings {

    /**
     * Back ease-in dips below 0 before heading to 1; amplitude sets the size of that dip.
     */
    public static class BackEaseIn implements Interpolator {
        private final float amplitude;

        public BackEaseIn() {
            amplitude = 0f;
        }

        public BackEaseIn(float amplitude) {
            this.amplitude = amplitude;
        }

        public float getInterpolation(float t) {
            // An amplitude of 0 selects 1.70158. With that value, t = 0.5 gives 0.25 * (2.70158 *
            // 0.5 - 1.70158) ≈ -0.088, the dip under the start value.
            float s = amplitude == 0 ? 1.70158f : amplitude;
            return t * t * ((s + 1) * t - s);
        }
    }

    public static class BackEaseInOut implements Interpolator {
        private final float amplitude;

        public BackEaseInOut() {
            amplitude = 0f;
        }

        public BackEaseInOut(float amplitude) {
            this.amplitude = amplitude;
        }

        public float getInterpolation(float t) {
            float s = amplitude == 0 ? 1.70158f : amplitude;
            t = t * 2;
            if (t < 1) {
                // For the in-out form the overshoot is scaled by 1.525; only one branch runs per
                // call, so s is scaled once.
                s = (float) (s * 1.525);
                return 0.5f * (t * t * ((s + 1) * t - s));
            }
            s = (float) (s * 1.525);
            // Shifting t from 1..2 to -1..0 lets the second half reuse the back polynomial; at t =
            // 2 the shifted t is 0 and the result is 0.5 * 2 = 1.
            t -= 2;
            return 0.5f * (t * t * ((s + 1) * t + s) + 2);
        }
    }

    public static class BackEaseOut implements Interpolator {

        private final float amplitude;

        public BackEaseOut() {
            amplitude = 0f;
        }

        public BackEaseOut(float amplitude) {
            this.amplitude = amplitude;
        }

        public float getInterpolation(float t) {
            float s = amplitude == 0 ? 1.70158f : amplitude;
            // With t shifted to -1..0, the curve overshoots past 1 and settles at exactly 1 when t
            // is 1.
            t -= 1;
            return t * t * ((s + 1) * t + s) + 1;
        }
    }

    public static class BounceEaseIn implements Interpolator {

        public BounceEaseIn() {
        }

        public float getInterpolation(float t) {
            // Runs the bounce-out curve backwards, 1 - out(1 - t), so the bounces happen at the
            // start; a new BounceEaseOut is allocated on every call.
            return 1 - new BounceEaseOut().getInterpolation(1 - t);
        }
    }

    public static class BounceEaseInOut implements Interpolator {
        public BounceEaseInOut() {
        }

        public float getInterpolation(float t) {
            // Each half squeezes its curve into half the time and half the output; the second is
            // lifted by 0.5 so the halves meet at 0.5.
            return t < 0.5
                    ? new BounceEaseIn().getInterpolation(t * 2) * 0.5f
                    : new BounceEaseOut().getInterpolation(t * 2 - 1) * 0.5f + 0.5f;
        }
    }

    public static class BounceEaseOut implements Interpolator {

        public BounceEaseOut() {
        }

        public float getInterpolation(float t) {
            // Four parabolic arcs split at t = 1/2.75, 2/2.75 and 2.5/2.75. The factor 7.5625 is
            // 2.75 squared, so the first arc reaches exactly 1 at t = 1/2.75.
            if (t < (1 / 2.75)) {
                return 7.5625f * t * t;
            } else if (t < (2 / 2.75)) {
                // Each later arc is centred in its interval with its low point at 0.75, 0.9375 or
                // 0.984375, so the bounces shrink; at t = 2/2.75 this arc gives 7.5625 *
                // (0.5/2.75)^2 + 0.75 = 1, meeting the next arc.
                return 7.5625f * (t -= (1.5 / 2.75)) * t + 0.75f;
            } else if (t < (2.5 / 2.75)) {
                return 7.5625f * (t -= (2.25 / 2.75)) * t + 0.9375f;
            } else {
                return 7.5625f * (t -= (2.625 / 2.75)) * t + 0.984375f;
            }
        }
    }

    public static class CircEaseIn implements Interpolator {

        public CircEaseIn() {
        }

        public float getInterpolation(float t) {
            // Quarter circle from 0 to 1; for |t| greater than 1 the square root gets a negative
            // argument and the result is NaN.
            return -(float) (Math.sqrt(1 - t * t) - 1);
        }
    }

    public static class CircEaseOut implements Interpolator {

        public CircEaseOut() {
        }

        public float getInterpolation(float t) {
            // Shifting t to -1..0 first makes the curve climb steeply and then flatten toward 1.
            return (float) Math.sqrt(1 - (t -= 1) * t);
        }
    }

    public static class CircEaseInOut implements Interpolator {

        public CircEaseInOut() {
        }

        public float getInterpolation(float t) {
            t = t * 2;
            return (t < 1)
                    ? -0.5f * (float) (Math.sqrt(1 - t * t) - 1)
                    : 0.5f * (float) (Math.sqrt(1 - (t -= 2) * t) + 1);
        }
    }

    public static class CubicEaseIn implements Interpolator {
        public float getInterpolation(float t) {
            return t * t * t;
        }
    }

    public static class CubicEaseInOut implements Interpolator {

        public CubicEaseInOut() {
        }

        public float getInterpolation(float t) {
            t = t * 2;
            // The second half shifts t from 1..2 to -1..0 so the cubic rises from 0.5 to 1; at
            // input 1 the shifted t is 0 and 0.5 * 2 = 1.
            return (t < 1) ? (0.5f * t * t * t) : 0.5f * ((t -= 2) * t * t + 2);
        }
    }

    public static class CubicEaseOut implements Interpolator {

        public CubicEaseOut() {
        }

        public float getInterpolation(float t) {
            // Example: t = 0.5 gives (-0.5)^3 + 1 = 0.875.
            return ((t -= 1) * t * t + 1);
        }
    }

    public static class ElasticEaseIn implements Interpolator {
        private final float amplitude;
        private final float period;

        public ElasticEaseIn() {
            amplitude = 0f;
            period = 0f;
        }

        public ElasticEaseIn(float amplitude, float period) {
            this.amplitude = amplitude;
            this.period = period;
        }

        public float getInterpolation(float t) {
            // A period of 0 selects 0.3, the length of one oscillation in units of t.
            float p = period == 0 ? 0.3f : period;
            float a = amplitude;
            float s;

            // The exponential never quite reaches the endpoints, so they are returned exactly:
            // with the defaults the formula at t = 0 would give about -0.0005.
            if (t == 0) return 0;
            if (t == 1) return 1;

            // Amplitudes below 1, including the default 0, become 1 with the phase set to a
            // quarter period; larger amplitudes take the phase from asin(1 / a), so either way the
            // wave equals 1 at t = 1.
            if (a == 0 || a < 1) {
                s = p / 4;
                a = 1;
            } else {
                s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
            }

            // The t -= 1 inside the exponent also changes t for the sine term, so both use the
            // shifted value.
            return (float) -(a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t - s) * (2 * Math.PI) / p));
        }
    }

    public static class ElasticEaseInOut implements Interpolator {
        private final float amplitude;
        private final float period;

        public ElasticEaseInOut() {
            amplitude = 0f;
            period = 0f;
        }

        public ElasticEaseInOut(float amplitude, float period) {
            this.amplitude = amplitude;
            this.period = period;
        }

        public float getInterpolation(float t) {
            // The in-out default period is wider than the 0.3 used by the single-sided elastic
            // forms.
            float p = period == 0 ? 0.45000002f : period;
            float a = amplitude;
            float s;
            // t is doubled, so the endpoint checks compare with 0 and 2.
            t = t / 0.5f;

            if (t == 0) return 0;
            if (t == 2) return 1;

            if (a == 0 || a < 1) {
                s = p / 4;
                a = 1;
            } else {
                s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
            }

            if (t < 1) {
                return (float) (-0.5 * (a * Math.pow(2, 10 * (t -= 1)) * Math.sin((t - s) * (2 * Math.PI) / p)));
            } else {
                // The second half uses a decaying exponent so the wobble settles onto 1, mirroring
                // the first half about 0.5.
                return (float) (a * Math.pow(2, -10 * (t -= 1)) * Math.sin((t - s) * (2 * Math.PI) / p) * 0.5 + 1);
            }
        }
    }

    public static class ElasticEaseOut implements Interpolator {
        private final float amplitude;
        private final float period;

        public ElasticEaseOut() {
            amplitude = 0f;
            period = 0f;
        }

        public ElasticEaseOut(float amplitude, float period) {
            this.amplitude = amplitude;
            this.period = period;
        }

        public float getInterpolation(float t) {
            float p = period == 0 ? 0.3f : period;
            float a = amplitude;
            float s;

            if (t == 0) return 0;
            if (t == 1) return 1;

            if (a == 0 || a < 1) {
                s = p / 4;
                a = 1;
            } else {
                s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
            }

            // t is not shifted here: 2^(-10t) shrinks the wobble as t grows, and with the default
            // phase t = 0 gives 1 + sin(-pi/2) = 0.
            return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1.0);
        }
    }

    public static class ExpoEaseIn implements Interpolator {

        public ExpoEaseIn() {
        }

        public float getInterpolation(float t) {
            // t = 0 is special-cased because 2^(10 * (0 - 1)) is about 0.00098, not 0.
            return (t == 0) ? 0 : (float) Math.pow(2, 10 * (t - 1));
        }
    }

    public static class ExpoEaseInOut implements Interpolator {

        public ExpoEaseInOut() {
        }

        public float getInterpolation(float t) {
            if (t == 0) return 0;
            if (t == 1) return 1;
            t = t * 2;
            // In the second half --t moves t from 1..2 to 0..1 before the exponent, giving 0.5 at
            // input 0.5.
            return (t < 1) ? (float) (0.5 * Math.pow(2, 10 * (t - 1))) : (float) (0.5 * (-Math.pow(2, -10 * --t) + 2));
        }
    }

    public static class ExpoEaseOut implements Interpolator {

        public ExpoEaseOut() {
        }

        public float getInterpolation(float t) {
            // t = 1 is special-cased because 1 - 2^-10 is about 0.999, not 1.
            return (t == 1) ? 1 : (float) (-Math.pow(2, -10 * t) + 1);
        }
    }

    public static class LinearInterpolator implements Interpolator {
        public float getInterpolation(float t) {
            return t;
        }
    }

    public static class QuadEaseIn implements Interpolator {

        public QuadEaseIn() {
        }

        public float getInterpolation(float t) {
            return t * t;
        }
    }

    public static class QuadEaseInOut implements Interpolator {

        public QuadEaseInOut() {
        }

        public float getInterpolation(float t) {
            t = t * 2;
            // The pre-decrement runs before (t - 2) is read, so both factors use the shifted t;
            // input 1 gives t = 1 and -0.5 * (1 * -1 - 1) = 1.
            return t < 1 ? 0.5f * t * t : -0.5f * (--t * (t - 2) - 1);
        }
    }

    public static class QuadEaseOut implements Interpolator {

        public QuadEaseOut() {
        }

        public float getInterpolation(float t) {
            // Inverted parabola: t = 0.5 gives 0.75, and t = 1 gives exactly 1.
            return -t * (t - 2);
        }
    }

    public static class QuartEaseIn implements Interpolator {

        public QuartEaseIn() {
        }

        public float getInterpolation(float t) {
            return t * t * t * t;
        }
    }

    public static class QuartEaseInOut implements Interpolator {

        public QuartEaseInOut() {
        }

        public float getInterpolation(float t) {
            t = t * 2;
            // The shifted t makes the quartic non-negative, so -0.5 * (t^4 - 2) runs from 0.5 at
            // the midpoint to 1 at the end.
            return (t < 1) ? 0.5f * t * t * t * t : -0.5f * ((t -= 2) * t * t * t - 2);
        }
    }

    public static class QuartEaseOut implements Interpolator {

        public QuartEaseOut() {
        }

        public float getInterpolation(float t) {
            return -((t -= 1) * t * t * t - 1);
        }
    }

    public static class QuintEaseIn implements Interpolator {

        public QuintEaseIn() {
        }

        public float getInterpolation(float t) {
            return t * t * t * t * t;
        }
    }

    public static class QuintEaseInOut implements Interpolator {

        public QuintEaseInOut() {
        }

        public float getInterpolation(float t) {
            t = t * 2;
            // The odd power keeps the sign of the shifted t, so 2 is added here instead of
            // subtracted as in the quartic form.
            return (t < 1) ? 0.5f * t * t * t * t * t : 0.5f * ((t -= 2) * t * t * t * t + 2);
        }
    }

    public static class QuintEaseOut implements Interpolator {

        public QuintEaseOut() {
        }

        public float getInterpolation(float t) {
            return ((t -= 1) * t * t * t * t + 1);
        }
    }

    public static class SineEaseIn implements Interpolator {

        public SineEaseIn() {
        }

        public float getInterpolation(float t) {
            return -(float) Math.cos(t * (Math.PI / 2)) + 1;
        }
    }

    public static class SineEaseInOut implements Interpolator {

        public SineEaseInOut() {
        }

        public float getInterpolation(float t) {
            // Uses half a cosine period over the whole range without doubling t; t = 0.5 gives
            // -0.5 * (0 - 1) = 0.5.
            return -0.5f * (float) (Math.cos(Math.PI * t) - 1);
        }
    }

    public static class SineEaseOut implements Interpolator {

        public SineEaseOut() {
        }

        public float getInterpolation(float t) {
            return (float) Math.sin(t * (Math.PI / 2));
        }
    }
}
