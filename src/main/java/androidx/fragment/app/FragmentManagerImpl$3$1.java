package androidx.fragment.app;

class FragmentManagerImpl$3$1 implements Runnable {

    final FragmentManagerImpl$3 this$1;


    FragmentManagerImpl$3$1(FragmentManagerImpl$3 outer) {
        this$1 = outer;
    }

    @Override
    public void run() {
        if (this$1.val$b.l() != null) {
            this$1.val$b.o1(null);
            FragmentManagerImpl$3 outer = this$1;
            FragmentManagerImpl manager = outer.this$0;
            Fragment fragment = outer.val$b;
            // Clearing with o1(null) before U0 means a repeat run sees null at the check above and
            // does nothing.
            manager.U0(fragment, fragment.I(), 0, 0, false);
        }
    }
}
