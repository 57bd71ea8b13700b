/*
 * Shows a paged, searchable list of users. bindView looks up the header and search views,
 * initViewComponent sets the title and wires the keyboard's search action, and the presenter
 * supplies pages that createAdapter wraps in a MoreSolbeviaAdapter. Tapping the collapsed search
 * bar swaps it for the text field and opens the keyboard. Pressing the keyboard's search key runs
 * search, which passes a trimmed, non-empty keyword to the presenter. initViewComponent and
 * initImmersionBar both use fields that bindView assigns, so bindView must have run first.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.ui.activity.moreSolbeVia.adapter.MoreSolbeviaAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MoreSolbeviaFragment extends RecyclerFragment<PolsUserObject, MoreSolbeviaAdapter, MoreSolbeviaPresenter> implements MoreSolbeviaView {
    public View fakeStatuesBar;
    public LinearLayout searchContainer;
    public EditText etSearch;
    public TextView headerBack;
    public TextView headerTitle;
    protected View searchLayout;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_pols_more;
    }

    public static MoreSolbeviaFragment newInstance() {
        return new MoreSolbeviaFragment();
    }

    private void initEditListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions lets
                // the default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected MoreSolbeviaPresenter createPresenter() {
        return new MoreSolbeviaPresenter(this);
    }

    public void search() {
        // The keyboard is hidden on both paths, including when the input is empty.
        hideSoftInput();
        // The text is trimmed before the check, so input of only spaces, such as "   ", shows the
        // empty-search toast and sends no query.
        if (EmptyUtils.isNotEmpty(String.valueOf(etSearch.getText()).trim())) {
            mPresenter.search(String.valueOf(etSearch.getText()).trim());
        } else {
            ToastUtils.showShort(getResources().getString(R.string.search_solbevia_empty));
        }
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        fakeStatuesBar = rootView.findViewById(R.id.fake_statues_bar);
        searchContainer = rootView.findViewById(R.id.ll_cppcc_search);
        etSearch = rootView.findViewById(R.id.et_search_solbevia);
        headerBack = rootView.findViewById(R.id.tv_ask_question_header_back);
        headerTitle = rootView.findViewById(R.id.tv_ask_question_header_title);
        searchLayout = rootView.findViewById(R.id.search_layout);
        // Both clickable views go through onViewClicked, which picks the action by view id.
        searchLayout.setOnClickListener(this::onViewClicked);
        headerBack.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initImmersionBar() {
        // Ties the status bar to the placeholder view bound in bindView and asks for dark
        // status-bar text.
        mImmersionBar.statusBarView(fakeStatuesBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        headerTitle.setText(getResources().getString(R.string.bottom_bar_unity));
        // The listener is attached only after bindView has assigned etSearch.
        initEditListener();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_question_header_back:
                finishActivity();
                break;
            case R.id.search_layout:
                // The collapsed container is hidden and the text field shown. Nothing in this
                // class reverses the swap, so the field stays visible for later searches.
                searchContainer.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                showSoftInput(etSearch);
                break;
            default:
                break;
        }
    }

    @Override
    protected MoreSolbeviaAdapter createAdapter(PolsUserObject content) {
        return new MoreSolbeviaAdapter(getContext(), content);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }
}
