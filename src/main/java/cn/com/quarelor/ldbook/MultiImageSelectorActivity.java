/*
 * Shows the device's recent photos in a grid and lets the user toggle a set of chosen paths, which
 * done hands back to the calling screen. onCreate fixes the limit from getMaxCount, seeds the set
 * from the intent, wires the grid, then asks PhotoSelectorDomain for the recent photos, which fill
 * the grid when the listener fires. selected is the one shared set: taps change it, getView reads
 * it for the marks, and done passes it to result. Subclasses change the limit or the answer by
 * overriding getMaxCount and result.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.AlbumModel;
import cn.com.quarelor.ldbook.model.PhotoModel;
import cn.com.quarelor.ldbook.model.PhotoSelectorDomain;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery's recent photos: a tap marks or unmarks one (at most
 * max_select_count, default_list marked at start), done returns the paths under select_result.
 */
public class MultiImageSelectorActivity extends Activity {
	/** The album key of all recent photos. */
	public static final String RECCENT_PHOTO = "最近照片";

	public interface OnLocalReccentListener {
		void onPhotoLoaded(List<PhotoModel> photos);
	}

	public interface OnLocalAlbumListener {
		void onAlbumLoaded(List<AlbumModel> albums);
	}

	/**
	 * Filled only by the load callback, so the grid has no cells until the photos arrive.
	 */
	private final List<PhotoModel> photos = new ArrayList<PhotoModel>();
	/**
	 * Holds paths, not photos: a default path missing from the loaded photos still counts toward
	 * the limit and is returned.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private int maxCount;
	private BaseAdapter adapter;
	private TextView doneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selector);
		// Read once here, so the limit a subclass's getMaxCount gives holds for the whole visit.
		maxCount = getMaxCount();
		ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
		if (defaults != null) {
			// Defaults are taken as given, with no limit check; with more defaults than maxCount,
			// taps can only unmark until the count falls below it.
			selected.addAll(defaults);
		}
		doneView = (TextView) findViewById(R.id.commit);
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, result(selected));
				finish();
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving this way sets no result, so the caller sees the picker as cancelled.
				finish();
			}
		});
		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public PhotoModel getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid offers one; image and mark are set on every
				// call, so nothing from the cell's last photo remains.
				View view = convertView != null ? convertView
						: LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selector_item, parent, false);
				String path = photos.get(position).getOriginalPath();
				AvatarUtil.getImageLoader().displayImage("file://" + path, (ImageView) view.findViewById(R.id.image));
				// The mark follows selected by path, so it stays right after recycling and after
				// the photos reload.
				view.findViewById(R.id.checkmark).setSelected(selected.contains(path));
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position).getOriginalPath();
				// A marked path is unmarked; an unmarked one is added only below the limit, so
				// with a limit of 1 a second photo cannot replace the first until that is
				// unmarked.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < maxCount) {
					selected.add(path);
				}
				updateDone();
				// Redraws every cell so the changed mark shows.
				adapter.notifyDataSetChanged();
			}
		});
		// Runs before the photos load, so the button reflects the defaults at once: two defaults
		// with a limit of 9 show (2/9) and an enabled button.
		updateDone();
		new PhotoSelectorDomain(this).getReccent(new OnLocalReccentListener() {
			@Override
			public void onPhotoLoaded(List<PhotoModel> loaded) {
				// Replaces rather than appends, so a repeated callback does not duplicate cells.
				photos.clear();
				photos.addAll(loaded);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** The answer to the screen that opened the picker: the chosen paths under select_result. */
	protected Intent result(ArrayList<String> selected) {
		return new Intent().putStringArrayListExtra("select_result", selected);
	}

	protected int getMaxCount() {
		// Nine when the caller sets no max_select_count.
		return getIntent().getIntExtra("max_select_count", 9);
	}

	private void updateDone() {
		doneView.setText(getString(R.string.ok) + "(" + selected.size() + "/" + maxCount + ")");
		// Disabled while nothing is chosen, so this button never calls result with an empty list.
		doneView.setEnabled(!selected.isEmpty());
	}
}
