/*
 * Shows the recommend channel's content list and lets the user dismiss an item as not interesting.
 * A card's cancel action records the row index and opens a tag dialog. Each tag the dialog reports
 * is added to a list, and that list is sent with the content id through the presenter's disLike.
 * The answer comes back to disLikeSuccess, which removes the recorded row, or to disLikeFail, and
 * both close the dialog. At position 0 the fragment also calls enableGray on its GrayFrameLayout.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend;

import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.ui.dialog.dialog.loseInterest.LoseInterestRcvFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.BaseChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend.adapter.RecChannelAdapter;

import app.util.MessageUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecChannelFragment extends BaseChannelFragment<RecChannelAdapter, RecChannelPresenter>
        implements RecChannelContract.View {
    /**
     * Row index of the item being dismissed, set by onCancelClick. It is reset to -1 once the row
     * is removed, so a later success without a new click removes nothing. As an int field it
     * starts at 0.
     */
    private int mPosition;
    private LoseInterestRcvFragment mLoseInterestRcvFragment;
    /**
     * Index passed to newInstance and read back in createComponent, or -1 when the argument is
     * missing. Only the value 0 changes behaviour, in onViewCreated.
     */
    private int position = -1;

    public static RecChannelFragment newInstance(NodeObject nodeObject, int position) {
        Bundle bundle = new Bundle();
        // KEY_POSITION must match the key read in createComponent.
        bundle.putParcelable("key_node_object", nodeObject);
        bundle.putInt("KEY_POSITION", position);

        RecChannelFragment fragment = new RecChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecChannelAdapter createAdapter(ChannelContList data) {
        return new RecChannelAdapter(_mActivity, data, this);
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        position = getArguments().getInt("KEY_POSITION", -1);
    }

    @Override
    public String getChannelType() {
        return "-2";
    }

    @Override
    protected RecChannelPresenter createPresenter() {
        return new RecChannelPresenter(this, mNodeObject.getNodeId());
    }

    @Override
    public void disLikeSuccess(BaseInfo baseInfo) {
        MessageUtils.show(getActivity(), baseInfo.getResultMsg());
        // The -1 reset below means that if a second success arrives, the same row is not removed
        // again.
        if (mPosition >= 0) {
            mAdapter.removeList(mPosition);
            mPosition = -1;
        }
        if (mLoseInterestRcvFragment != null) {
            mLoseInterestRcvFragment.dismiss();
        }
    }


    @Override
    public void disLikeFail(String msg) {
        MessageUtils.show(getActivity(), msg);
        if (mLoseInterestRcvFragment != null) {
            mLoseInterestRcvFragment.dismiss();
        }
    }

    /**
     * 不感兴趣
     */
    @Override
    public void onCancelClick(ListContObject listContObject, int position) {
        this.mPosition = position;
        showLoseInterestDialog(listContObject);
    }

    private void showLoseInterestDialog(ListContObject object) {
        if (EmptyUtils.isNotEmpty(object) && EmptyUtils.isNotEmpty(object.getRecTags())) {
            // A new list is created for each dialog, so tags build up only within that dialog.
            // Each pick sends the whole list so far: picking t1 and then t2 sends [t1] and then
            // [t1, t2]. The copy passed to disLike keeps later picks from changing a list already
            // handed to a request.
            List<String> stringList = new ArrayList<>();
            // Kept in a field so disLikeSuccess and disLikeFail can dismiss it.
            mLoseInterestRcvFragment = LoseInterestRcvFragment.newInstance();
            mLoseInterestRcvFragment.setTags(object.getRecTags());
            mLoseInterestRcvFragment.show(getFragmentManager(), LoseInterestRcvFragment.class.getSimpleName());
            mLoseInterestRcvFragment.setListener(text -> {
                stringList.add(text);
                if (object != null) {
                    mPresenter.disLike(object.getContId(), new ArrayList<>(stringList));
                }
            });

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GrayFrameLayout grayFrameLayout = view.findViewById(R.id.mGrayFrameLayout);
        LogUtils.d("mGrayFrameLayout:"+(grayFrameLayout==null)+" ,position:"+position);
        // The layout may have no mGrayFrameLayout, hence the null check.
        if (grayFrameLayout != null && position == 0) {
            grayFrameLayout.enableGray(requireActivity());
        }
    }
}
