package androidx.fragment.app;

class FragmentManagerImpl$3$1 implements Runnable {

    final FragmentManagerImpl$3 this$1;


    FragmentManagerImpl$3$1(FragmentManagerImpl$3 outer) {
        this$1 = outer;
    }

    @Override
    public void run() {
        if (this$1.val$fragment.getAnimatingAway() != null) {
            this$1.val$fragment.setAnimatingAway(null);
            // Clearing with setAnimatingAway(null) before moveToState means a repeat run sees null
            // at the check above and does nothing.
            this$1.this$0.moveToState(this$1.val$fragment, this$1.val$fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
