package cn.com.quarelor.ldbook.model;

import java.io.Serializable;

/** A picture on the device that the picker shows: its path, name and when it was taken. */
public class ImageItem implements Serializable {
	public String path;
	public String name;
	public long time;

	public ImageItem(String path, String name, long time) {
		this.path = path;
		this.name = name;
		this.time = time;
	}
}
