/*
 * Carries one result made of two OrgBean lists, a list of EmpRow and an int type. It only holds
 * the references it is given, with no copying, defaults or checks, so each list stays null until
 * it is set.
 */
package cn.com.quarelor.ldbook.model;

import com.melmerel.treeview.bean.OrgBean;

import java.util.List;

public class EmpResult{
	private List<OrgBean> orgBeans;
	private List<OrgBean> orgBeanszx;
	private List<EmpRow> rows;
	private int type;

	public List<OrgBean> getOrgBeans() {
		return orgBeans;
	}

	public List<OrgBean> getOrgBeanszx() {
		return orgBeanszx;
	}

	public List<EmpRow> getRows() {
		return rows;
	}

	public int getType() {
		return type;
	}

	public void setOrgBeans(List<OrgBean> orgBeans) {
		this.orgBeans = orgBeans;
	}

	public void setOrgBeanszx(List<OrgBean> orgBeanszx) {
		this.orgBeanszx = orgBeanszx;
	}

	public void setRows(List<EmpRow> rows) {
		this.rows = rows;
	}

	public void setType(int type) {
		this.type = type;
	}
}
