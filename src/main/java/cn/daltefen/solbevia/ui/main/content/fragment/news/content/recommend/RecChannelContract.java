/*
 * Declares the contract between the recommend channel screen and its presenter: the presenter's
 * disLike sends a content id with the chosen tags, and the view gets the outcome through
 * disLikeSuccess or disLikeFail.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend;

import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelContView;

import java.util.List;

public interface RecChannelContract {

    interface View extends ChannelContView {

        void disLikeSuccess(BaseInfo baseInfo);

        void disLikeFail(String msg);
    }

    interface Presenter extends RecyclerContract.Presenter {

        void disLike(String link, List<String> tag);

    }
}
