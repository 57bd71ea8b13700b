/*
 * Maps one record to the SQLite table t_emojifavpojo through ActiveAndroid's Model, which reads
 * each @Column annotation to pair a field with a column. Values move in and out through plain
 * getters and setters, but oneid, thumbPath, isGif and the two thumbnail sizes are also public, so
 * code may read or write them directly.
 */
package cn.com.quarelor.ldbook.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 表情收藏实体
 * 
 */
@Table(name = "t_emojifavpojo")
public class EmojiFavPojo extends Model {

	@Column(name = "key")
	private String key;
	@Column(name = "mid")
	private String mid;
	@Column(name = "oneid")
	public String oneid;
	@Column(name = "path")
	private String path;
	@Column(name = "userid")
	private String userid;
	/**
	 * The Java names and the column names differ here and for the two sizes below, so raw SQL must
	 * use thumbnailpath, thumbnailwidth and thumbnailheight.
	 */
	@Column(name = "thumbnailpath")
	public String thumbPath;
	@Column(name = "isgif")
	public boolean isGif;
	@Column(name = "thumbnailwidth")
	public int thumbwidth;
	@Column(name = "thumbnailheight")
	public int thumbheight;
	public String getKey() {
		return key;
	}
	public String getMid() {
		return mid;
	}
	public String getOneid() {
		return oneid;
	}
	public String getPath() {
		return path;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public int getThumbheight() {
		return thumbheight;
	}
	public int getThumbwidth() {
		return thumbwidth;
	}
	public String getUserid() {
		return userid;
	}
	public boolean isGif() {
		return isGif;
	}
	public void setIsGif(boolean isGif) {
		this.isGif = isGif;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setOneid(String oneid) {
		this.oneid = oneid;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public void setThumbheight(int thumbheight) {
		this.thumbheight = thumbheight;
	}
	public void setThumbwidth(int thumbwidth) {
		this.thumbwidth = thumbwidth;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
