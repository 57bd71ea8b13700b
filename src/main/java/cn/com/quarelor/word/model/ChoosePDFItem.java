/*
 * An immutable pair of a Type value (PARENT, DIR or DOC) and a name.
 */
package cn.com.quarelor.word.model;

public class ChoosePDFItem {

	public enum Type {
		PARENT, 
		DIR, 
		DOC
	}

	/**
	 * Both fields are public and final and are set once by the constructor.
	 */
	public final Type type;
	public final String name;

	public ChoosePDFItem(Type type, String name) {
		this.type = type;
		this.name = name;
	}
}
