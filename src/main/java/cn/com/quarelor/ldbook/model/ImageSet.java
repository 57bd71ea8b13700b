/*
 * Groups image items under a path and a name, and treats two sets as equal when both match,
 * ignoring case.
 */
package cn.com.quarelor.ldbook.model;

import java.io.Serializable;
import java.util.List;

public class ImageSet implements Serializable {
	public String path;
	public String name;
	public ImageItem cover;
	public List<ImageItem> imageItems;

	@Override
	public boolean equals(Object o) {
		try {
			ImageSet other = (ImageSet) o;
			return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		if (path == null || name == null) {
			return super.hashCode();
		}
		return 31 * foldHash(path) + foldHash(name);
	}

	/**
	 * Upper-cases and then lower-cases each character, the same folding equalsIgnoreCase applies,
	 * so "DCIM" and "dcim" hash alike and equal sets share a hash.
	 */
	private static int foldHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}
}
