/*
 * An int colour paired with a checked flag.
 */
package cn.com.quarelor.word.model;

public class ColorModel {
	private int color;
	private boolean isChecked;

	/**
	 * Sets only the colour, so isChecked starts false until setChecked is called.
	 */
	public ColorModel(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
