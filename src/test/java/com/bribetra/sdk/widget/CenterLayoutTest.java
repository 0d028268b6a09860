package com.bribetra.sdk.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CenterLayoutTest {

    @Test
    public void measuresAndCentresChildAtGivenAspectRatio() {
        CenterLayout layout = new CenterLayout(RuntimeEnvironment.getApplication());
        // The ratio is width over height: 420 / 2 = 210.
        layout.aspectRatio = 2d;
        View child = new View(RuntimeEnvironment.getApplication());
        layout.addView(child);

        layout.measure(MeasureSpec.makeMeasureSpec(420, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        // Placed away from its parent's origin: the child is still laid out in the layout's own
        // coordinates.
        layout.layout(50, 70, 470, 370);

        assertEquals(420, child.getMeasuredWidth());
        assertEquals(210, child.getMeasuredHeight());
        assertEquals(0, child.getLeft());
        assertEquals(420, child.getRight());
        // Centred vertically: (300 - 210) / 2 = 45 from the top, and 45 + 210 = 255 for the
        // bottom.
        assertEquals(45, child.getTop());
        assertEquals(255, child.getBottom());
    }

    @Test
    public void sizesItselfAtTheRatioWithinItsMaximum() {
        CenterLayout layout = new CenterLayout(RuntimeEnvironment.getApplication());
        layout.aspectRatio = 16d / 9d;
        layout.maxWidth = 320;

        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // AT_MOST allows up to 1000, but maxWidth caps the width at 320. 320 / (16 / 9) = 180.
        assertEquals(320, layout.getMeasuredWidth());
        assertEquals(180, layout.getMeasuredHeight());
    }
}
