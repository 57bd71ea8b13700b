/*
 * The same message and loading callbacks, plus one that delivers a FollowResultInfo for a given
 * id.
 */
package follow;

import cn.daltefen.solbevia.bean.FollowResultInfo;

public interface FollowResultListener {
    void showMessage(String message);

    void setLoading(boolean loading);

    void onFollowResult(String followId, FollowResultInfo resultInfo);
}
