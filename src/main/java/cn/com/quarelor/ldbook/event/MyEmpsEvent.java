/*
 * Carries a name, an EmpResult and a dpid string as public fields. The constructor fills all
 * three, and each also has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.model.EmpResult;

public class MyEmpsEvent extends BaseEvent {

	public String name;
	/**
	 * Stored by reference; the EmpResult is not copied.
	 */
	public EmpResult empResult;
	public String dpid;

	public MyEmpsEvent(String name, EmpResult empResult, String dpid) {
		super();
		this.name = name;
		this.empResult = empResult;
		this.dpid = dpid;
	}

	public String getDpid() {
		return dpid;
	}

	public EmpResult getEmpResult() {
		return empResult;
	}

	public String getName() {
		return name;
	}

	public void setDpid(String dpid) {
		this.dpid = dpid;
	}

	public void setEmpResult(EmpResult empResult) {
		this.empResult = empResult;
	}

	public void setName(String name) {
		this.name = name;
	}

}
