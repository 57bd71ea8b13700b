package cn.com.quarelor.ldbook.model;

import java.io.File;
import java.io.Serializable;

/** A picture or video of an article and the name (file0.jpg, file1.mp4, ...) it is uploaded under. */
public class ParagraphModel implements Serializable {
	private final String key;
	private final File file;

	public ParagraphModel(String key, File file) {
		this.key = key;
		this.file = file;
	}

	public String getKey() {
		return key;
	}

	public File getFile() {
		return file;
	}
}
