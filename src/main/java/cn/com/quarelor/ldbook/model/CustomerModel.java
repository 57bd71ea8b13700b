/*
 * Plain holder for a customer record: an int cid, a name, and four address strings for chat, file,
 * HTTP and p2p.
 */
package cn.com.quarelor.ldbook.model;

public class CustomerModel {
	/**
	 * The fields are public, so they can be read and written directly as well as through the
	 * accessors, and both paths reach the same value.
	 */
	public String chatip;
	public int cid;
	public String cname;
	public String fileip;
	public String httpip;
	public String p2pip;
	public String getChatip() {
		return chatip;
	}
	public int getCid() {
		return cid;
	}
	public String getCname() {
		return cname;
	}
	public String getFileip() {
		return fileip;
	}
	public String getHttpip() {
		return httpip;
	}
	public String getP2pip() {
		return p2pip;
	}
	public void setChatip(String chatip) {
		this.chatip = chatip;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public void setFileip(String fileip) {
		this.fileip = fileip;
	}
	public void setHttpip(String httpip) {
		this.httpip = httpip;
	}
	public void setP2pip(String p2pip) {
		this.p2pip = p2pip;
	}
	
}
