package cn.com.quarelor.ldbook.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * A built-in tile of the apps grid, keyed by its icon: whether it is shown (type 0 on, 1 off) and
 * its place in the grid. A tile with no row yet is shown.
 */
@Table(name = "drgicon")
public class DragIconInfo extends Model {
	@Column(name = "resiconid")
	private int resIconId;
	@Column(name = "name")
	private String name;
	@Column(name = "type")
	private int type;
	@Column(name = "position")
	private int position;

	public DragIconInfo() {
	}

	public DragIconInfo(int resIconId, String name) {
		this.resIconId = resIconId;
		this.name = name;
	}

	public int getResIconId() {
		return resIconId;
	}

	public String getName() {
		return name;
	}

	/** 0 when the tile of this icon is shown, 1 when it was switched off. */
	public static int getType(int resIconId) {
		DragIconInfo info = find(resIconId);
		return info == null ? 0 : info.type;
	}

	public static void updateType(int type, int resIconId) {
		DragIconInfo info = findOrNew(resIconId);
		info.type = type;
		info.save();
	}

	/** The tile of this icon now stands at this position of the grid. */
	public static void updateContent(int position, int resIconId) {
		DragIconInfo info = findOrNew(resIconId);
		info.position = position;
		info.save();
	}

	private static DragIconInfo find(int resIconId) {
		return new Select().from(DragIconInfo.class).where("resiconid = ?", resIconId).executeSingle();
	}

	private static DragIconInfo findOrNew(int resIconId) {
		DragIconInfo info = find(resIconId);
		return info != null ? info : new DragIconInfo(resIconId, null);
	}
}
