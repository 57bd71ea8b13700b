// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: fragments slide in from the
// right and out to the left, and back on pop.
package me.yokeyword.fragmentation.anim;

import me.yokeyword.fragmentation.R;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
    }
}
