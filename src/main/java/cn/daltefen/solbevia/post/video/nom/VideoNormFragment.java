/*
 * Ties the shared video page base to its normal-video adapter and presenter. The content id and
 * report object it needs come from the arguments, which are filled from the launching intent's
 * extras.
 */
package cn.daltefen.solbevia.post.video.nom;

import android.content.Intent;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.post.video.base.BaseVideoFragment;
import cn.daltefen.solbevia.post.video.nom.adapter.VideoNormAdapter;

import video.report.VideoPostReport;

public class VideoNormFragment extends BaseVideoFragment<VideoNormAdapter, VideoPostReport> {

    public static VideoNormFragment newInstance(Intent intent) {
        VideoNormFragment fragment = new VideoNormFragment();
        // When the intent carries no extras, null is passed here and the arguments stay unset.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    protected VideoNormAdapter createAdapter(CommentList commentList) {
        return new VideoNormAdapter(getContext(), commentList);
    }

    @Override
    protected VideoPostReport createPresenter() {
        // Both keys must be present in the extras given to newInstance, because the presenter is
        // built from them.
        String contId = getArguments().getString("key_cont_id");
        ReportObject mReportObject = getArguments().getParcelable("key_report_object");
        return new VideoPostReport(this, contId, mReportObject);
    }
}
