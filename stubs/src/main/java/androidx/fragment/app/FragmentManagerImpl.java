/*
 * Stand-in for a part of androidx.fragment, which cannot be had here under these names: only what
 * FragmentManagerImpl$3$1 calls.
 */
package androidx.fragment.app;

public class FragmentManagerImpl {

    /** Moves the fragment to the given state. */
    void moveToState(Fragment fragment, int newState, int transit, int transitionStyle, boolean keepActive) {
        // Only sets mState, unlike androidx, which runs the whole state change.
        fragment.mState = newState;
    }
}
