/*
 * Holds a string button value and an int position, each with a plain getter and setter.
 */
package cn.com.quarelor.ldbook.model;

public class Applicationpojo {
	private String btn;// 内容
	private int position;// 位置

	public String getBtn() {
		return btn;
	}

	public int getPosition() {
		return position;
	}

	public void setBtn(String btn) {
		this.btn = btn;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
