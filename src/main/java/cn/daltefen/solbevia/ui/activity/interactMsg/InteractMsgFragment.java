/*
 * Paged list of questions asked to the current user, built on the shared recycler fragment,
 * presenter and adapter base classes. InteractMsgPresenter supplies the data streams and
 * InteractMsgAdapter renders each ChannelContList. The shared layout's search area is hidden and
 * its header is retitled. The right header button opens a confirmation dialog for marking
 * everything as read.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.channel3.ChannelContView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.interactMsg.adapter.InteractMsgAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.common.CommonAdviseDialog;

/**
 * The three type arguments tie this screen to its data type, its adapter and its presenter.
 * createPresenter and createAdapter must return matching types.
 */
public class InteractMsgFragment extends RecyclerFragment<ChannelContList, InteractMsgAdapter, InteractMsgPresenter> implements ChannelContView {
    public View statusBar;
    public TextView backButton;
    public TextView titleView;
    public TextView rightButton;
    public LinearLayout searchLayout;

    public static InteractMsgFragment newInstance() {
        return new InteractMsgFragment();
    }

    @Override
    protected int getFragmentLayout() {
        // The layout is shared with another list screen. initViewComponent hides the parts that do
        // not apply here.
        return R.layout.fragment_pols_more;
    }

    @Override
    protected InteractMsgPresenter createPresenter() {
        // The base class owns the presenter's lifecycle. This factory only builds the presenter
        // with this fragment as its view.
        return new InteractMsgPresenter(this);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        statusBar = view.findViewById(R.id.fake_statues_bar);
        LinearLayout searchBar = view.findViewById(R.id.ll_cppcc_search);
        EditText searchEdit = view.findViewById(R.id.et_search_solbevia);
        backButton = view.findViewById(R.id.tv_ask_question_header_back);
        titleView = view.findViewById(R.id.tv_ask_question_header_title);
        rightButton = view.findViewById(R.id.tv_ask_question_header_right);
        searchLayout = view.findViewById(R.id.search_layout);
        backButton.setOnClickListener(this::onViewClicked);
        rightButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initImmersionBar() {
        // The status bar view from the layout takes the inset, and dark status icons are requested
        // where the device supports them.
        mImmersionBar.statusBarView(statusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);

        // The search bar is bound from the shared layout but removed from view, because this list
        // has no search.
        searchLayout.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.fragment_interact_msg_someone_ask_me));
        rightButton.setText(getResources().getString(R.string.fragment_interact_msg_all_read));
        // Adds a left-side icon to the right header button. The 0 values leave the other three
        // sides without a drawable.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_read_already, 0, 0, 0);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        // With this turned on, the base recycler asks the presenter for the next page when the
        // user scrolls to the end.
        return true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_question_header_back:
                finishActivity();
                break;
            case R.id.tv_ask_question_header_right:
                // The dialog is built from three strings: the prompt, the cancel label and the
                // confirm label. It is then shown through the fragment manager, tagged with its
                // class's simple name.
                CommonAdviseDialog commonAdviseDialog = CommonAdviseDialog.newInstance(getString(R.string.comment_read_title),
                        getString(R.string.cancel),
                        getString(R.string.sure));
                commonAdviseDialog.show(getFragmentManager(), CommonAdviseDialog.class.getSimpleName());
                commonAdviseDialog.setCertainListener(new CommonAdviseDialog.CertainListener() {
                    @Override
                    public void onCertain() {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected InteractMsgAdapter createAdapter(ChannelContList data) {
        // Called by the base class with each loaded ChannelContList to build the adapter that
        // renders it.
        return new InteractMsgAdapter(getContext(), data);
    }
}
