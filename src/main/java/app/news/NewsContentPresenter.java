/*
 * Binds ChannelPresenter to NewsContentView, passing the view and nodeId unchanged to the
 * superclass.
 */
package app.news;

import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelPresenter;

public class NewsContentPresenter extends ChannelPresenter<NewsContentView> {
    public NewsContentPresenter(NewsContentView view, String nodeId) {
        super(view, nodeId);
    }
}
