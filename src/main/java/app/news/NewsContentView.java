/*
 * Subtype of ChannelContView that declares no methods of its own.
 */
package app.news;

import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelContView;

public interface NewsContentView extends ChannelContView {

}
