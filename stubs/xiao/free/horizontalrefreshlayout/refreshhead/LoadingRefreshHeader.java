// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout, a fork), which no registry serves: a header with a
// spinning progress mark and a text that tells whether letting go will refresh.
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import xiao.free.horizontalrefreshlayout.RefreshHeader;

public class LoadingRefreshHeader implements RefreshHeader {
    private final Context context;
    private ProgressBar progress;
    private TextView text;

    public LoadingRefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        view.addView(progress, new LinearLayout.LayoutParams(width / 2, width / 2));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setEms(1);
        view.addView(text);
        return view;
    }

    @Override
    public void onStart(int dragPosition, View refreshHead) {
        progress.setVisibility(View.GONE);
        text.setText("查看更多");
    }

    @Override
    public void onDragging(float distance, float percent, View refreshHead) {
    }

    @Override
    public void onReadyToRelease(View refreshHead) {
        text.setText("释放查看");
    }

    @Override
    public void onRefreshing(View refreshHead) {
        progress.setVisibility(View.VISIBLE);
        text.setText("");
    }
}
