/*
 * Lets the user pick up to three users from a paged, searchable list and pass them on to the
 * question input screen. The adapter reports add and cancel taps through selectListener, which
 * flips the row's order flag, updates selectedUsers and redraws three name chips in a horizontal
 * strip. Each chip's close icon undoes one selection. When the adapter reports new data,
 * sortSelectedFirst puts the selected instances back into it so their flag and stored position
 * carry over. Search text goes to ElvaZaPresenter, and a FinishEvent on the default EventBus
 * closes the screen while the fragment is registered.
 */
package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import event.FinishEvent;

import app.util.MessageUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.adapter.AskQuestionSolbeviaAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;

import elvaza.ElvaZaPresenter;
import elvaza.ElvaZaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AskQuestionFromSolbeviaFragment extends RecyclerFragment<PolsUserObject, AskQuestionSolbeviaAdapter, ElvaZaPresenter> implements ElvaZaView {

    public View fakeStatusBar;
    public TextView headerBack;
    public TextView headerRight;
    public TextView headerTitle;
    public LinearLayout searchLayout;
    public TextView solbeviaOneName;
    public TextView solbeviaTwoName;
    public TextView solbeviaThreeName;
    public LinearLayout solbeviaOneLayout;
    public LinearLayout solbeviaTwoLayout;
    public LinearLayout solbeviaThreeLayout;
    public ImageView solbeviaOneClose;
    public ImageView solbeviaTwoClose;
    public ImageView solbeviaThreeClose;
    public EditText searchInput;
    public HorizontalScrollView scrollView;
    protected View searchContainer;

    /**
     * Chip slots one to three; selectUser fills them from selectedUsers by index, and a close
     * click sets its slot to null so sortSelectedFirst skips it.
     */
    private UserInfo selectedOne;
    private UserInfo selectedTwo;
    private UserInfo selectedThree;

    /**
     * Users in the order they were picked; onAddClick refuses a fourth, so chips and this list
     * stay within three entries.
     */
    private final List<UserInfo> selectedUsers = new ArrayList<>();

    /**
     * Kept in a field because the listener and the close handlers refresh single rows through it
     * after createAdapter has built it.
     */
    private AskQuestionSolbeviaAdapter adapter;

    private final AskQuestionSolbeviaAdapter.AskQuestionAdapterListener selectListener = new AskQuestionSolbeviaAdapter.AskQuestionAdapterListener() {
        @Override
        public void onAddClick(UserInfo userInfo, int position) {
            // With three already picked only a tip is shown; the row's flag, the chips and the
            // list stay unchanged.
            if (selectedUsers.size() == 3) {
                MessageUtils.showMessage(getActivity(), getString(R.string.add_solbevia_name_tip));
            } else {
                // "2" marks a row as picked and "1" marks it as not picked; the row is refreshed
                // at once so its add/cancel control follows the flag.
                userInfo.setIsOrder("2");
                adapter.notifyItemChanged(position, userInfo);
                // The chip strip is shown on every add or cancel; only the close handlers hide it
                // again.
                scrollView.setVisibility(View.VISIBLE);
                selectUser(userInfo, position, true);
            }
        }

        @Override
        public void onCancelClick(UserInfo userInfo, int position) {
            userInfo.setIsOrder("1");
            adapter.notifyItemChanged(position, userInfo);
            scrollView.setVisibility(View.VISIBLE);
            selectUser(userInfo, position, false);
        }

        @Override
        public void onDataChanged(PolsUserObject polsUserObject) {
            sortSelectedFirst(polsUserObject);
        }
    };

    /**
     * opt true adds and false removes; afterwards all three chips are cleared and rebuilt from the
     * list, so slot i always shows entry i. Picking A then B gives chips A, B; cancelling A from
     * the list then leaves B alone in slot one.
     */
    private void selectUser(UserInfo userInfo, int pos, boolean opt) {
        if (opt) {
            selectedUsers.add(userInfo);
        } else {
            selectedUsers.remove(userInfo);
        }
        // The row position is stored so a later close click can refresh the same row.
        userInfo.setPos(pos);
        solbeviaOneName.setText("");
        solbeviaTwoName.setText("");
        solbeviaThreeName.setText("");
        solbeviaOneLayout.setVisibility(View.GONE);
        solbeviaTwoLayout.setVisibility(View.GONE);
        solbeviaThreeLayout.setVisibility(View.GONE);
        if (selectedUsers.size() > 0) {
            solbeviaOneLayout.setVisibility(View.VISIBLE);
            selectedOne = selectedUsers.get(0);
            solbeviaOneName.setText(selectedOne.getName());
        }
        if (selectedUsers.size() > 1) {
            solbeviaTwoLayout.setVisibility(View.VISIBLE);
            selectedTwo = selectedUsers.get(1);
            solbeviaTwoName.setText(selectedTwo.getName());
        }
        if (selectedUsers.size() > 2) {
            solbeviaThreeLayout.setVisibility(View.VISIBLE);
            selectedThree = selectedUsers.get(2);
            solbeviaThreeName.setText(selectedThree.getName());
        }
    }

    // Puts the already selected instances back into the new list so their selection state is kept.
    private void sortSelectedFirst(PolsUserObject polsUserObject) {
        if (EmptyUtils.isNotEmpty(polsUserObject)) {
            ArrayList<UserInfo> userList = polsUserObject.getUserList();
            if (EmptyUtils.isNotEmpty(selectedOne)) {
                for (int i = 0; i < userList.size(); i++) {
                    // Matches by name rather than by instance, so the check holds across reloaded
                    // data; the stored position is updated to the index in the new list.
                    if (selectedOne.getName().equals(userList.get(i).getName())) {
                        userList.remove(i);
                        userList.add(i, selectedOne);
                        selectedOne.setPos(i);
                    }
                }
            }
        }
        if (EmptyUtils.isNotEmpty(polsUserObject)) {
            ArrayList<UserInfo> userList = polsUserObject.getUserList();
            if (EmptyUtils.isNotEmpty(selectedTwo)) {
                for (int i = 0; i < userList.size(); i++) {
                    if (selectedTwo.getName().equals(userList.get(i).getName())) {
                        userList.remove(i);
                        userList.add(i, selectedTwo);
                        selectedTwo.setPos(i);
                    }
                }
            }
        }
        if (EmptyUtils.isNotEmpty(polsUserObject)) {
            ArrayList<UserInfo> userList = polsUserObject.getUserList();
            if (EmptyUtils.isNotEmpty(selectedThree)) {
                for (int i = 0; i < userList.size(); i++) {
                    if (selectedThree.getName().equals(userList.get(i).getName())) {
                        userList.remove(i);
                        userList.add(i, selectedThree);
                        selectedThree.setPos(i);
                    }
                }
            }
        }
    }

    /**
     * The list type argument is not stored; every call returns a plain instance with no arguments
     * bundle.
     */
    public static AskQuestionFromSolbeviaFragment newInstance(String listType) {
        return new AskQuestionFromSolbeviaFragment();
    }

    private void initEditListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; any other action returns
                // false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field, or leaving only spaces, sends an empty query to the
                // presenter at once, with no need to press search.
                if (EmptyUtils.isEmpty(s.toString().trim())) {
                    mPresenter.search("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected AskQuestionSolbeviaAdapter createAdapter(PolsUserObject mData) {
        adapter = new AskQuestionSolbeviaAdapter(getActivity(), mData, selectListener);
        return adapter;
    }

    @Override
    protected ElvaZaPresenter createPresenter() {
        return new ElvaZaPresenter(this);
    }

    /**
     * Hides the keyboard first, then sends the trimmed text; blank input shows a toast and makes
     * no presenter call.
     */
    public void search() {
        hideSoftInput();
        if (EmptyUtils.isNotEmpty(String.valueOf(searchInput.getText()).trim())) {
            mPresenter.search(String.valueOf(searchInput.getText()).trim());
        } else {
            ToastUtils.showShort(getResources().getString(R.string.search_solbevia_empty));
        }
    }

    @Override
    public void bindView(View rootView) {
        // The base class binds its own views first; the lookups below then fill this fragment's
        // fields before any listener uses them.
        super.bindView(rootView);
        fakeStatusBar = rootView.findViewById(R.id.fake_statues_bar);
        headerBack = rootView.findViewById(R.id.tv_ask_question_header_back);
        headerRight = rootView.findViewById(R.id.tv_ask_question_header_right);
        headerTitle = rootView.findViewById(R.id.tv_ask_question_header_title);
        searchLayout = rootView.findViewById(R.id.ll_ask_question_search);
        TextView searchName = rootView.findViewById(R.id.tv_ask_question_search);
        solbeviaOneName = rootView.findViewById(R.id.tv_solbevia_one);
        solbeviaTwoName = rootView.findViewById(R.id.tv_solbevia_two);
        solbeviaThreeName = rootView.findViewById(R.id.tv_solbevia_three);
        solbeviaOneLayout = rootView.findViewById(R.id.ll_solbevia_one);
        solbeviaTwoLayout = rootView.findViewById(R.id.ll_solbevia_two);
        solbeviaThreeLayout = rootView.findViewById(R.id.ll_solbevia_three);
        solbeviaOneClose = rootView.findViewById(R.id.iv_solbevia_one_close);
        solbeviaTwoClose = rootView.findViewById(R.id.iv_solbevia_two_close);
        solbeviaThreeClose = rootView.findViewById(R.id.iv_solbevia_three_close);
        searchInput = rootView.findViewById(R.id.et_ask_question_search_solbevia);
        scrollView = rootView.findViewById(R.id.hsv_ask_question);
        searchContainer = rootView.findViewById(R.id.cl_ask_question_search_solbevia);

        // All six clickable views share onViewClicked, which tells them apart by view id.
        headerBack.setOnClickListener(this::onViewClicked);
        headerRight.setOnClickListener(this::onViewClicked);
        searchContainer.setOnClickListener(this::onViewClicked);
        solbeviaOneClose.setOnClickListener(this::onViewClicked);
        solbeviaTwoClose.setOnClickListener(this::onViewClicked);
        solbeviaThreeClose.setOnClickListener(this::onViewClicked);

    }

    /**
     * Any FinishEvent posted on the default bus closes the hosting activity, but only between
     * register in onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void finishPager(FinishEvent event) {
        finishActivity();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The fake status bar view serves as the status bar spacer, with dark status bar icons.
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        headerBack.setText("");
        headerRight.setText(getResources().getString(R.string.ask));
        headerTitle.setText(getResources().getString(R.string.select_solbevia_name));
        // Listeners are attached here, after bindView has set searchInput.
        initEditListener();
    }

    @Override
    protected boolean enableAutoLoadMore() {
        // Lets the base recycler fragment load more pages as the user scrolls.
        return true;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_ask_question_from_solbevia;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus registration here is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each close case removes its user from the list, resets the row flag to "1" and
            // refreshes the row at the position last stored by selectUser or sortSelectedFirst.
            case R.id.iv_solbevia_one_close:
                selectedUsers.remove(selectedOne);
                selectedOne.setIsOrder("1");
                adapter.notifyItemChanged(selectedOne.getPos(), selectedOne);
                solbeviaOneLayout.setVisibility(View.GONE);
                // The strip is hidden only when both other chips are already hidden, so closing
                // the last visible chip collapses it.
                if (solbeviaTwoLayout.getVisibility() == View.GONE && solbeviaThreeLayout.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.GONE);
                }
                // Clearing the slot keeps sortSelectedFirst from putting this user back into
                // reloaded data.
                selectedOne = null;
                break;
            case R.id.iv_solbevia_two_close:
                selectedUsers.remove(selectedTwo);
                selectedTwo.setIsOrder("1");
                adapter.notifyItemChanged(selectedTwo.getPos(), selectedTwo);
                solbeviaTwoLayout.setVisibility(View.GONE);
                if (solbeviaOneLayout.getVisibility() == View.GONE && solbeviaThreeLayout.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.GONE);
                }
                selectedTwo = null;
                break;
            case R.id.iv_solbevia_three_close:
                selectedUsers.remove(selectedThree);
                selectedThree.setIsOrder("1");
                adapter.notifyItemChanged(selectedThree.getPos(), selectedThree);
                solbeviaThreeLayout.setVisibility(View.GONE);
                if (solbeviaOneLayout.getVisibility() == View.GONE && solbeviaTwoLayout.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.GONE);
                }
                selectedThree = null;
                break;
            case R.id.tv_ask_question_header_back:
                finishActivity();
                break;
            case R.id.tv_ask_question_header_right:
                // The ask action needs at least one pick; otherwise a tip is shown and nothing is
                // sent.
                if (selectedUsers.isEmpty()) {
                    MessageUtils.showMessage(getActivity(), getResources().getString(R.string.select_solbevia_name_tip));
                } else {
                    // The array is sized to the list, so toArray fills it in pick order and the
                    // router gets exactly the chosen users.
                    UserInfo[] users = new UserInfo[selectedUsers.size()];
                    RouterUtils.switchToInputQuestionActivity(selectedUsers.toArray(users));
                }
                break;
            case R.id.cl_ask_question_search_solbevia:
                // The search placeholder is replaced by the editable field, and the keyboard is
                // opened on it.
                searchLayout.setVisibility(View.GONE);
                searchInput.setVisibility(View.VISIBLE);
                showSoftInput(searchInput);
                break;
            default:
                break;
        }
    }

    @Override
    public void switchState(int state, Object bundle) {
        // Passes state changes straight to the base class with no extra handling here.
        super.switchState(state, bundle);
    }
}
