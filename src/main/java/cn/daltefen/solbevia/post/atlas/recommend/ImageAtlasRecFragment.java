/*
 * Shows the recommended image atlases in a vertical RecyclerView under a top bar with a back
 * button. The list arrives as fragment arguments under "key_image_list" from newInstance and is
 * read in onCreate. The adapter is built only in onLazyInitView. On a rotation, the layout manager
 * is replaced and the adapter fully refreshed, so row types and counts are recomputed for the new
 * orientation.
 */
package cn.daltefen.solbevia.post.atlas.recommend;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.ListContObject;

import java.util.ArrayList;

public class ImageAtlasRecFragment extends BaseFragment {
    public LinearLayout topBarContainer;
    public RecyclerView recyclerView;


    ArrayList<ListContObject> imageList;
    ImageAtlasRecAdapter adapter;
    protected View topBackView;

    /**
     * The key must match the one read in onCreate and the one ImageAtlasRecActivity takes from its
     * Intent.
     */
    public static ImageAtlasRecFragment newInstance(ArrayList<ListContObject> images) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("key_image_list", images);
        ImageAtlasRecFragment fragment = new ImageAtlasRecFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        topBarContainer = view.findViewById(R.id.top_bar_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        topBackView = view.findViewById(R.id.top_back);

        // Back delegates to the hosting activity's back handling.
        topBackView.setOnClickListener(v -> goBack());

    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .titleBar(topBarContainer)
                .navigationBarColor(R.color.no_skin_black)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A fresh layout manager drops the old row measurements before the refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is null until onLazyInitView runs, so an early rotation skips the refresh.
        if (adapter != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Both orientations trigger the same full refresh, because the adapter's row count
                // and view types depend on orientation.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_image_atlas_rec;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays null, and the adapter would then fail on its first
        // bind.
        if (getArguments() != null) {
            imageList = getArguments().getParcelableArrayList("key_image_list");
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The adapter is created here rather than in onCreate, so the list is bound only when the
        // lazy view setup runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ImageAtlasRecAdapter(mContext, imageList);
        recyclerView.setAdapter(adapter);

    }


    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
