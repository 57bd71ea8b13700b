/*
 * Quick-question screen that shows a description from its arguments and takes typed input.
 * onCreate reads desc and creates the presenter. initViewComponent shows desc and subscribes the
 * presenter, and onDestroyView unsubscribes it. Submit only shows a toast and sends nothing. Close
 * and back both go through shouldDiscard, so non-blank input asks for confirmation before the
 * activity finishes.
 */
package cn.daltefen.solbevia.ui.activity.commitQuestion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.ui.dialog.dialog.input.DiscardFragment;

import app.nodelist.NodeContListView;
import app.nodelist.NodeContListPresenter;

/**
 * 快速提问
 **/
public class CommitQuestionFragment extends BaseFragment implements NodeContListView {
    public EditText inputEdit;

    public TextView contentView;


    public ImageView closeButton;

    public Button submitButton;

    private NodeContListPresenter presenter;
    /**
     * Replaced in onCreate by the argument value, which may be null if the bundle holds none.
     */
    private String desc = "";

    public View fakeStatusBar;

    public static CommitQuestionFragment newInstance(String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("key_commit_question_desc", desc);

        CommitQuestionFragment f = new CommitQuestionFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Always hides the soft keyboard first. If the trimmed input is non-blank, it shows a
     * DiscardFragment and returns true; the activity then finishes only through
     * discardListener.onDiscard. For example, the input "  " trims to empty, so it returns false
     * and the close button finishes at once.
     */
    private boolean shouldDiscard() {
        hideSoftInput();
        String input = inputEdit.getText().toString();
        boolean shouldDiscard = !TextUtils.isEmpty(input.trim());
        if (shouldDiscard) {
            DiscardFragment discardFragment = new DiscardFragment();
            discardFragment.setListener(discardListener);
            discardFragment.show(getChildFragmentManager(), DiscardFragment.class.getSimpleName());
        }
        return shouldDiscard;
    }

    /**
     * Only onDiscard acts. Keep editing, cancel and dismiss leave the screen open with its input
     * kept.
     */
    private final DiscardFragment.DiscardListener discardListener = new DiscardFragment.DiscardListener() {
        @Override
        public void onDiscard() {
            finishActivity();
        }

        @Override
        public void onKeepEditing() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {
        }
    };


    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        fakeStatusBar = itemView.findViewById(R.id.fake_statues_bar);
        closeButton = itemView.findViewById(R.id.iv_commit_question_close);
        ImageView titleImage = itemView.findViewById(R.id.iv_commit_question_title);
        contentView = itemView.findViewById(R.id.tv_commit_question_content);
        TextView tipView = itemView.findViewById(R.id.tv_commit_question_tip);
        inputEdit = itemView.findViewById(R.id.et_commit_question);
        submitButton = itemView.findViewById(R.id.bt_commit_question);
        // Both buttons go to onViewClicked, which chooses what to do by the view id.
        closeButton.setOnClickListener(v -> onViewClicked(v));
        submitButton.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        contentView.setText(desc);
        // The presenter was created in onCreate, so it exists here.
        presenter.doSubscribe();

    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bt_commit_question) {
            // 发
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                // Whitespace-only input counts as blank, so it shows the hint.
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.commit_question_hint), Toast.LENGTH_SHORT).show();
            } else {
                // Echoes the trimmed text as a toast; no request is made.
                Toast.makeText(getContext(), inputEdit.getText().toString().trim(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_commit_question_close) {
            if (!shouldDiscard())
                finishActivity();
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press while the discard dialog decides.
        if (shouldDiscard()) {
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            desc = bundle.getString("key_commit_question_desc");
        }

        presenter = new NodeContListPresenter(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void switchState(int state, Object o) {
        super.switchState(state, o);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_commit_question;
    }

    /**
     * The received list is ignored.
     */
    @Override
    public void showNodeContList(NodeContList nodeContList) {

    }


}
