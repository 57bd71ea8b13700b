/*
 * Key-value configuration contract: string lookup, int and float lookups with defaults, and a
 * setter.
 */
package cn.com.quarelor.oa.tools;

public  interface IConfig {
    public abstract String  getByKey(String key);
    public abstract  int getByKey(String key,int defaultvalue);
	public abstract  float getByKey(String key,float defaultvalue);
	public abstract void putByKey(String key, String value);

}
