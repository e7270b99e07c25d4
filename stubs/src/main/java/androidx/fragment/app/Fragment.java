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
    public View getAnimatingAway() {
        return mAnimatingAway;
    }

    public void setAnimatingAway(View animatingAway) {
        mAnimatingAway = animatingAway;
    }

    /** The state to move to once the animation ends. */
    public int getStateAfterAnimating() {
        return mStateAfterAnimating;
    }
}
