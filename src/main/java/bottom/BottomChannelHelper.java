package bottom;

import android.text.TextUtils;
import android.view.View;

import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.databinding.ItemListBottomChannelBinding;
import cn.daltefen.solbevia.util.ConfigChecks;

/**
 * Fills the bottom bar of the view-binding cards as the other cards fill theirs: author or
 * channel, recommendation label, comment count (hidden at zero) and the praise button.
 */
public class BottomChannelHelper {

    public static void bind(ItemListBottomChannelBinding binding, ListContObject item) {
        binding.tvNodeUser.setText(item.getUserInfo() != null ? item.getUserInfo().getName()
                : item.getNodeInfo() != null ? item.getNodeInfo().getName() : "");
        binding.tvRecommendTag.setVisibility(TextUtils.isEmpty(item.getCornerLabelDesc()) ? View.GONE : View.VISIBLE);
        binding.tvRecommendTag.setText(item.getCornerLabelDesc());
        binding.tvCommentNum.setText(item.getCommentNum());
        binding.llComment.setVisibility(ConfigChecks.isNotBlankNotZero(item.getCommentNum()) ? View.VISIBLE : View.GONE);
        binding.postPraise.setListContObject(item);
        binding.postPraise.bind(item.getContId(), item.getPraised(), item.getPraiseTimes(),
                ConfigChecks.isFlagOneN(item.getClosePraise()), 0, item.getPraiseStyle());
    }
}
