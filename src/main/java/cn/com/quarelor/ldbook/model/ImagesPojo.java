/*
 * Persists, through ActiveAndroid, a local table that links image ids and server ids to file
 * paths, with a GIF flag and two int size columns. Every row carries the enterprise and user ids
 * of the account that stored it. Both static helpers filter on the current account's cid and vid,
 * so rows from other accounts on the same device are neither found nor removed.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.MyApp;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

@Table(name = "t_localimages")
public class ImagesPojo extends Model {
    /**
     * 所属企业
     */
    @Column(name = "cid")
    private String cid;
    /**
     * 所属用户
     */
    @Column(name = "vid")
    private String vid;
    /**
     * 图片的编号
     */
    @Column(name = "imageid")
    private String imageid;
    @Column(name = "imagepath")
    private String imagepath;
    @Column(name = "serverid")
    private String serverid;
    /**
     * 图片是否是gif类型
     * 1 - 是
     * 0 - 否
     */
    @Column(name = "isgif")
    private int isgif;

    @Column(name = "hh")
    private int hh;
    @Column(name = "ww")
    private int ww;

    public int getHh() {
        return hh;
    }

    public void setHh(int hh) {
        this.hh = hh;
    }

    public int getWw() {
        return ww;
    }

    public void setWw(int ww) {
        this.ww = ww;
    }

    public int getIsgif() {
        return isgif;
    }

    public void setIsgif(int isgif) {
        this.isgif = isgif;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    /**
     * Looks up the single row with this server id for the current account. Any exception during
     * the query, including one raised while fetching the account, is printed and turned into null,
     * so callers must handle null.
     */
    public static ImagesPojo getItemByServerId(String serverId) {
        try {
            return new Select().from(ImagesPojo.class).where("serverid = ? and cid = ? and vid = ?", serverId,
                    MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除当前账号存储的图片id——path数据
     */
    public static void deleteAll() {
        // Unlike the lookup, failures here are not caught and reach the caller.
        new Delete().from(ImagesPojo.class).where("cid = ? and vid = ?", MyApp.getInstance().getAccount().getCid(),
                MyApp.getInstance().getAccount().getVid()).execute();
    }
}
