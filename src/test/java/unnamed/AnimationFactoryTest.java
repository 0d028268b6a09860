package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationFactoryTest {

    /**
     * Lays out a 100x100 view in a 400x300 parent and reads the x translation at time 0, which is
     * the slide's starting offset. From the left this is -400, one parent width; from the right it
     * is +400.
     */
    private static float startX(Animation animation) {
        animation.initialize(100, 100, 400, 300);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(0, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void slidesInFromEachSideWithItsInterpolator() {
        Animation left = AnimationFactory.create(AnimationDirection.FROM_LEFT);
        assertEquals(AnimationFactory.SHORT_DURATION, left.getDuration());
        assertTrue(left.getInterpolator() instanceof AccelerateInterpolator);
        assertEquals(-400f, startX(left), 0.01f);

        Animation bounce = AnimationFactory.create(AnimationDirection.FROM_RIGHT_BOUNCE);
        assertEquals(AnimationFactory.LONG_DURATION, bounce.getDuration());
        assertTrue(bounce.getInterpolator() instanceof Easings.BounceEaseOut);
        assertEquals(400f, startX(bounce), 0.01f);
        // The bounce ends at exactly 1, so the slide stops at the view's own place with no offset
        // left.
        assertEquals(1f, bounce.getInterpolator().getInterpolation(1f), 0.001f);
    }
}
