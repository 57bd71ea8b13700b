package news;

import cn.daltefen.solbevia.base.Presenter;

/**
 * Loads the News tab's channels.
 */
public interface NewsPresenter extends Presenter {
}
