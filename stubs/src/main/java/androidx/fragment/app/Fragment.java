/*
 * Stand-in for a part of androidx.fragment, which cannot be had here under these names: only what
 * FragmentManagerImpl$3$1 calls.
 */
package androidx.fragment.app;

import android.view.View;

public class Fragment {

    int mState;
    int mStateAfterAnimating;
    View mAnimatingAway;

    /** The view still animating away, or null. */
    public View l() {
        return mAnimatingAway;
    }

    public void o1(View animatingAway) {
        mAnimatingAway = animatingAway;
    }

    /** The state to move to once the animation ends. */
    public int I() {
        return mStateAfterAnimating;
    }
}
