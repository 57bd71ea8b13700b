/*
 * Bottom sheet that lets the user pick why they lost interest. onCreate reads a LoseInterestInfo
 * from "key_lose_interest_object", bindView finds the title and four reason rows and routes their
 * clicks to onViewClicked, and initViewComponent fills them from the info. With type "1" the title
 * itself is a selectable reason, so the rows show reasons two to five; otherwise the title shows a
 * fixed tip. A picked reason goes to the listener as the row's trimmed text, and the dialog
 * closes.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loseInterest;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.LoseInterestInfo;

import com.blankj.utilcode.util.EmptyUtils;

public class LoseInterestFragment extends BaseDialogFragment {
    /**
     * Without a listener, reason clicks are ignored and the dialog stays open.
     */
    private OnReasonSelectedListener listener;
    public TextView titleView;
    public TextView reasonOneView;
    public TextView reasonTwoView;
    public TextView reasonThreeView;
    public TextView reasonFourView;
    /**
     * Null leaves the layout's own texts in place and makes the title only close the dialog.
     */
    private LoseInterestInfo info;

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_lose_interest;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        titleView = v.findViewById(R.id.tv_lose_interest_title);
        reasonOneView = v.findViewById(R.id.tv_lose_interest_reason_one);
        reasonTwoView = v.findViewById(R.id.tv_lose_interest_reason_two);
        reasonThreeView = v.findViewById(R.id.tv_lose_interest_reason_three);
        reasonFourView = v.findViewById(R.id.tv_lose_interest_reason_four);

        // The title is wired too; whether it counts as a reason is decided per click in
        // onViewClicked.
        titleView.setOnClickListener(this::onViewClicked);
        reasonOneView.setOnClickListener(this::onViewClicked);
        reasonTwoView.setOnClickListener(this::onViewClicked);
        reasonThreeView.setOnClickListener(this::onViewClicked);
        reasonFourView.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        assignTextViews();
        modifyTitleStyle();
    }

    private void assignTextViews() {
        if (EmptyUtils.isNotEmpty(info)) {
            // Example: type "1" shows reason one in the title and reasons two, three, four and
            // five in rows one to four. Any other type puts the tip string in the title but still
            // fills the rows from reasons two to five.
            titleView.setText(info.getType().equals("1") ? info.getReasonOne() : getContext().getResources().getString(R.string.lose_interest_dialog_tip));
            reasonOneView.setText(info.getReasonTwo());
            reasonTwoView.setText(info.getReasonThree());
            reasonThreeView.setText(info.getReasonFour());
            reasonFourView.setText(info.getReasonFive());
        }
    }

    private void modifyTitleStyle() {
        if (EmptyUtils.isNotEmpty(info) && info.getType().equals("1")) {
            // In type "1" the title's compound drawables are removed, so it shows only the reason
            // text.
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            titleView.setGravity(Gravity.LEFT);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        Bundle b = getArguments();
        info = b.getParcelable("key_lose_interest_object");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // A tap outside the sheet closes it without reporting any reason.
        getDialog().setCanceledOnTouchOutside(true);
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(getAnimationStyle());
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // Full width and content height, pinned to the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lose_interest_reason_one:
                // The isShowing check drops clicks that arrive once the dialog is no longer shown.
                if (getDialog().isShowing() && listener != null) {
                    // The reported reason is the displayed text, trimmed, not the raw info field.
                    listener.onReasonSelected(reasonOneView.getText().toString().trim());
                    dismiss();
                }
                break;
            case R.id.tv_lose_interest_reason_two:
                if (getDialog().isShowing() && listener != null) {
                    listener.onReasonSelected(reasonTwoView.getText().toString().trim());
                    dismiss();
                }
                break;
            case R.id.tv_lose_interest_reason_three:
                if (getDialog().isShowing() && listener != null) {
                    listener.onReasonSelected(reasonThreeView.getText().toString().trim());
                    dismiss();
                }
                break;
            case R.id.tv_lose_interest_reason_four:
                if (getDialog().isShowing() && listener != null) {
                    listener.onReasonSelected(reasonFourView.getText().toString().trim());
                    dismiss();
                }
                break;
            case R.id.tv_lose_interest_title:
                // Same test as in modifyTitleStyle, so the title reports a reason only when it was
                // filled with one.
                if (EmptyUtils.isNotEmpty(info) && info.getType().equals("1")) {
                    if (getDialog().isShowing() && listener != null) {
                        listener.onReasonSelected(titleView.getText().toString().trim());
                        dismiss();
                    }
                } else {
                    // Otherwise a title tap just closes the dialog, with or without a listener.
                    if (getDialog().isShowing()) {
                        dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Subclasses can override this to change the enter and exit animation.
     */
    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    public interface OnReasonSelectedListener {

        void onReasonSelected(String reason);
    }
}
