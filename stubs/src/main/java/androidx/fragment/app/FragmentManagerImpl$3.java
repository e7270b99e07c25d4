/*
 * Stand-in for a part of androidx.fragment, which cannot be had here under these names: only what
 * FragmentManagerImpl$3$1 calls.
 */
package androidx.fragment.app;

/**
 * The animation listener that posts FragmentManagerImpl$3$1 for its fragment.
 */
class FragmentManagerImpl$3 {

    final FragmentManagerImpl this$0;
    final Fragment val$fragment;

    FragmentManagerImpl$3(FragmentManagerImpl manager, Fragment fragment) {
        this$0 = manager;
        val$fragment = fragment;
    }
}
