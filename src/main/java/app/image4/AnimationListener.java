/*
 * Callbacks reporting whether an animation completed or was interrupted, and by what.
 */
package app.image4;

/**
 * 功能描述：动画监听
 */
public interface AnimationListener {

    void onComplete();

    void onInterruptedByNewAnim();

    void onInterruptedByUser();

}
