// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: an activity that hosts
// ISupportFragments and hands back presses to them.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    FragmentAnimator onCreateFragmentAnimator();

    void onBackPressedSupport();
}
