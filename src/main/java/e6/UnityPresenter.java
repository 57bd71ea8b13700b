package e6;

import cn.daltefen.solbevia.base.Presenter;

/**
 * Loads the Unity tab's channels.
 */
public interface UnityPresenter extends Presenter {
}
