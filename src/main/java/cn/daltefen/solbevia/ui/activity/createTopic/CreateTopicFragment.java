/*
 * Builds the create-topic form screen. bindView looks up the views and sends taps on the close
 * icon and the commit button to onViewClicked, which acts only on the close icon. Closing through
 * that icon or the back key first checks both input fields. If either trimmed text is empty, a
 * discard dialog opens and the activity finishes only on its discard choice; with both fields
 * filled it closes at once. A presenter created in onCreate is subscribed in initViewComponent and
 * unsubscribed in onDestroyView, and initViewComponent also turns part of the notification text
 * into a link.
 */
package cn.daltefen.solbevia.ui.activity.createTopic;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.ui.dialog.dialog.input.DiscardFragment;

import app.util.LinkSpanFactory;

import special2.SpecialView;
import special2.SpecialPresenter;

/**
 * 创建话题
 */
public class CreateTopicFragment extends BaseFragment implements SpecialView {
    private SpecialPresenter mPresenter;
    public View status_bar_tint;
    public ImageView iv_create_topic_close;
    public EditText et_create_topic;
    public EditText et_create_topic_contact_method;
    public TextView tv_create_topic_notification_watch;
    public Button bt_commit_question;

    public static CreateTopicFragment newInstance() {
        return new CreateTopicFragment();
    }

    /**
     * 两个输入框有一个为空时弹出放弃对话框
     */
    private boolean showDiscardDialogIfNeeded() {
        // The keyboard is hidden on every call, even when both fields are filled and no dialog
        // follows.
        hideSoftInput();
        String content = et_create_topic.getText().toString().trim();
        String link = et_create_topic_contact_method.getText().toString().trim();

        // Returns false only when both trimmed fields hold text; content "abc" with a contact of "
        // " trims to empty and opens the dialog. Callers read false as "close now" and true as
        // "handled by the dialog".
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(link)) {
            return false;
        }

        DiscardFragment discardFragment = new DiscardFragment();
        discardFragment.setListener(discardListener);
        // The dialog is shown through the child fragment manager, tagged with its simple class
        // name.
        discardFragment.show(getChildFragmentManager(), DiscardFragment.class.getSimpleName());
        return true;
    }

    /**
     * Only onDiscard acts, by finishing the host activity; keep-editing, cancel and dismiss leave
     * the form as it is.
     */
    private final DiscardFragment.DiscardListener discardListener = new DiscardFragment.DiscardListener() {
        @Override
        public void onKeepEditing() {

        }

        @Override
        public void onDiscard() {
            finishActivity();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    public void bindView(View view) {
        super.bindView(view);
        status_bar_tint = view.findViewById(R.id.fake_statues_bar);
        TextView tvCreateTopic = view.findViewById(R.id.tv_create_topic);
        iv_create_topic_close = view.findViewById(R.id.iv_create_topic_close);
        TextView tvCreateTopicTitle = view.findViewById(R.id.tv_create_topic_title);
        et_create_topic = view.findViewById(R.id.et_create_topic);
        TextView tvContactMethod = view.findViewById(R.id.tv_create_topic_contact_method);
        et_create_topic_contact_method = view.findViewById(R.id.et_create_topic_contact_method);
        TextView tvNotification = view.findViewById(R.id.tv_create_topic_notification);
        tv_create_topic_notification_watch = view.findViewById(R.id.tv_create_topic_notification_watch);
        bt_commit_question = view.findViewById(R.id.bt_commit_question);
        // The commit button shares this handler, but onViewClicked checks only for the close
        // icon's id, so a commit tap does nothing here.
        iv_create_topic_close.setOnClickListener(this::onViewClicked);
        bt_commit_question.setOnClickListener(this::onViewClicked);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the dialog stays up instead of the screen
        // closing; otherwise default back handling runs.
        if (showDiscardDialogIfNeeded()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_create_topic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewComponent and onDestroyView use mPresenter without a null check, so they rely on
        // this assignment having run.
        mPresenter = new SpecialPresenter(this);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        mPresenter.doSubscribe();
        // The span bounds passed are 5 and the string length minus 1; for a 12-character string
        // they are 5 and 11.
        SpannableString tvNotificationWatch = LinkSpanFactory.createLinkSpan(5, getContext().getResources().getString(
                R.string.create_topic_notification_watch).length() - 1, getContext().getResources().getString(
                R.string.create_topic_notification_watch), tv_create_topic_notification_watch);
        // Clickable spans in a TextView react to taps only with LinkMovementMethod set.
        tv_create_topic_notification_watch.setMovementMethod(LinkMovementMethod.getInstance());
        tv_create_topic_notification_watch.setText(tvNotificationWatch);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is drawn through the placeholder view from bindView, with dark status bar
        // text.
        mImmersionBar.statusBarView(status_bar_tint).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    public void switchState(int state, Object o) {
        // Only delegates; no state is handled here.
        super.switchState(state, o);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the doSubscribe call in initViewComponent.
        mPresenter.unSubscribe();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_create_topic_close) {
            // With both fields filled the activity finishes directly; otherwise the dialog's
            // choice decides.
            if (!showDiscardDialogIfNeeded()) {
                finishActivity();
            }
        }
    }

    /**
     * @param nodeContList 结果数据
     */
    @Override
    public void showContentList(NodeContList nodeContList) {

    }
}
