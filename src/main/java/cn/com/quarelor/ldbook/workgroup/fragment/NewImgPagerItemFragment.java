/*
 * Shows one picture full screen in a pager page. newInstance stores the path in the fragment
 * arguments under "path", and onCreateView reads it back and loads it into a plain ImageView
 * through the shared image loader. A tap posts an ImgGroupEvent on the default EventBus for the
 * viewer to receive.
 */
package cn.com.quarelor.ldbook.workgroup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.workgroup.utils.ImgGroupEvent;

import de.greenrobot.event.EventBus;

/** One picture of a moment, full screen (a local path or a url); a tap closes the viewer. */
public class NewImgPagerItemFragment extends Fragment {

	/**
	 * The path travels in the arguments rather than a field, so it survives the fragment being
	 * recreated.
	 */
	public static NewImgPagerItemFragment newInstance(String path) {
		NewImgPagerItemFragment fragment = new NewImgPagerItemFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = getArguments().getString("path");
		AvatarUtil.getImageLoader().displayImage(path.contains("://") ? path : "file://" + path, image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ImgGroupEvent());
			}
		});
		return image;
	}
}
