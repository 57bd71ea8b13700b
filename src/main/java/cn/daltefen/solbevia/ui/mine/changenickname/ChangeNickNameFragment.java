/*
 * Lets the user set a new nickname. bindView wires the cancel icon and the post button, and
 * posting trims the input and hands it to the presenter under the key "sname". The presenter is
 * created in onCreate and unsubscribed in onDestroyView. It reports back through
 * onNickNameUpdated, which shows a success message, stores the returned user info in the login
 * session and closes the activity.
 */
package cn.daltefen.solbevia.ui.mine.changenickname;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.UserInfo;

import java.util.HashMap;

import app.util.MessageUtils;

import nickname.NickNamePresenter;
import nickname.NickNameView;

import app.session.LoginSession;

public class ChangeNickNameFragment extends BaseFragment implements NickNameView {
    public View statusBar;
    public ImageView cancelIcon;
    public EditText nickNameInput;
    public Button postButton;
    private NickNamePresenter presenter;
    /**
     * Reused across submissions; each submit overwrites the single "sname" entry, so the map never
     * holds more than that one key.
     */
    private final HashMap<String, String> params = new HashMap<>();

    /**
     * Creates the fragment with an empty argument bundle, so the nickname screen receives no
     * arguments.
     */
    public static ChangeNickNameFragment newInstance() {
        final Bundle args = new Bundle();
        final ChangeNickNameFragment fragment = new ChangeNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        statusBar = v.findViewById(R.id.fake_statues_bar);
        cancelIcon = v.findViewById(R.id.iv_cancel);
        nickNameInput = v.findViewById(R.id.et_nick_name);
        TextView oneLine = v.findViewById(R.id.one_line);
        postButton = v.findViewById(R.id.btn_post);
        cancelIcon.setOnClickListener(v1 -> cancel());
        postButton.setOnClickListener(v1 -> submitNickName());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_change_nick_name;
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar.statusBarView(statusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }

    @Override
    public void onNickNameUpdated(UserInfo userInfo) {
        MessageUtils.show(mContext, R.string.update_success);
        // Stores the server's user info in the session before closing, so the session already
        // reflects the change once this screen is gone.
        LoginSession.updateUserInfo(userInfo);
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NickNamePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    public void submitNickName() {
        // Trimmed, so " abc " is sent as "abc" and input made only of spaces is sent as an empty
        // string.
        String nickName = nickNameInput.getText().toString().trim();
        params.put("sname", nickName);
        presenter.updateNickName(params);
    }

    public void cancel() {
        finishActivity();
    }
}
