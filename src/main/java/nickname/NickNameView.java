package nickname;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.UserInfo;

/**
 * The nickname screen: told the updated user once the server took the new name.
 */
public interface NickNameView extends BaseView {
    void onNickNameUpdated(UserInfo userInfo);
}
