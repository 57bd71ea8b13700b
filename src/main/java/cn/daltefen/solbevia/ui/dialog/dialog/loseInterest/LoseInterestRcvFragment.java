/*
 * Bottom sheet that lists lose-interest reasons from RecTag items in a RecyclerView. The tags must
 * be handed in through setTags before initViewComponent runs, where the adapter is built with
 * reasonClickListener. More than five tags caps the list at 300dp. A tapped tag's reason goes to
 * the listener while the dialog is showing; unlike LoseInterestFragment, this class does not
 * dismiss itself after a pick.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loseInterest;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.RecTag;
import cn.daltefen.solbevia.ui.dialog.dialog.loseInterest.adapter.LoseInterestAdapter;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class LoseInterestRcvFragment extends BaseDialogFragment {

    public RecyclerView recyclerView;
    /**
     * Held only in this field, not in the arguments.
     */
    private List<RecTag> tags;
    protected LoseInterestAdapter adapter;
    private OnRcvReasonSelectedListener listener;

    public static LoseInterestRcvFragment newInstance() {
        return new LoseInterestRcvFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_rcv_lose_interest;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        recyclerView = v.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // The adapter is created only when the list view was found and tags are non-empty;
        // otherwise the list stays empty.
        if (recyclerView != null) {
            // The cast requires the list's parent in the layout to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            if (EmptyUtils.isNotEmpty(tags)) {
                // Six tags give a fixed 300dp list that scrolls; five or fewer keep the height
                // from the layout.
                if (tags.size() > 5) {
                    layoutParams.height = SizeUtils.dp2px(300);
                    recyclerView.setLayoutParams(layoutParams);
                }
                adapter = new LoseInterestAdapter(mContext, tags, reasonClickListener);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A tap outside the sheet closes it.
        getDialog().setCanceledOnTouchOutside(true);
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(getAnimationStyle());
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    /**
     * Has effect only if called before initViewComponent builds the adapter.
     */
    public void setTags(List<RecTag> tags) {
        this.tags = tags;
    }

    /**
     * Reads the tags and listener fields at click time, so a later setListener call takes effect.
     */
    private final LoseInterestAdapter.TagClickListener reasonClickListener = new LoseInterestAdapter.TagClickListener() {

        @Override
        public void onTagClick(String reason) {
            // Closing after a pick is left to the listener or the user.
            if (EmptyUtils.isNotEmpty(tags) && getDialog().isShowing() && listener != null) {
                listener.onReasonSelected(reason);
            }
        }
    };

    public interface OnRcvReasonSelectedListener {

        void onReasonSelected(String reason);
    }

    public void setListener(OnRcvReasonSelectedListener listener) {
        this.listener = listener;
    }
}
