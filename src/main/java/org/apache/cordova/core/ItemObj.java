package org.apache.cordova.core;

/** A row of the file name list. */
public class ItemObj {
	private final String name;

	public ItemObj(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
