/*
 * Checks that running FragmentManagerImpl$3$1 clears the fragment's animating-away view and moves
 * the fragment to its stored after-animation state. It then checks that a second run, with no
 * animating view left, leaves a changed state alone.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentAfterAnimationTest {

    @Test
    public void runMovesAFragmentThatIsAnimatingAwayOnce() {
        Fragment fragment = new Fragment();
        fragment.setAnimatingAway(new View(RuntimeEnvironment.getApplication()));
        fragment.mStateAfterAnimating = 2;
        Runnable step = new FragmentManagerImpl$3$1(new FragmentManagerImpl$3(new FragmentManagerImpl(), fragment));

        step.run();
        assertNull(fragment.getAnimatingAway());
        assertEquals(2, fragment.mState);

        // The state is changed between runs; if the second run moved the fragment again,
        // moveToState would set mState back to 2.
        fragment.mState = 4;
        step.run();
        assertEquals(4, fragment.mState);
    }
}
