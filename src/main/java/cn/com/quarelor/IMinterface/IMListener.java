/*
 * Callback receiving the chosen person's six identifying fields as strings.
 */
package cn.com.quarelor.IMinterface;

public interface IMListener {
	
	public void IMOnItemOnclickCallback(String userid, String loginname, String name, String isFlagBooks,String typeNum,String nickName);
}
