/*
 * Adds nothing to BaseChannelAdapter; it gives the article fragment a named adapter type, built
 * from its context and first page.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.article.adapter;

import android.content.Context;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;

public class MemberGovArticleAdapter extends BaseChannelAdapter {

  public MemberGovArticleAdapter(Context context, ChannelContList contentList) {
    super(context, contentList);
  }

}
