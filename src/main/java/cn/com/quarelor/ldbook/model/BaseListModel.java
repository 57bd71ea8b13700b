/*
 * Declares two string accessors, getAllLatter and getFirstLatter, for implementing list models to
 * supply.
 */
package cn.com.quarelor.ldbook.model;

public interface BaseListModel {

	public String getAllLatter();

	public String getFirstLatter();
}
