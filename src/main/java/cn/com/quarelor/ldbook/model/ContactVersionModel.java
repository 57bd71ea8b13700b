/*
 * Maps one row of the ActiveAndroid table version_table. Each row holds a version string and
 * integer fields for existence, use, id, update count, type and vcid. Fields change only through
 * the plain accessors here, and saving and loading come from the Model base class.
 */
package cn.com.quarelor.ldbook.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 通讯录版本号
 *
 */
@Table(name = "version_table")
public class ContactVersionModel extends Model {

    // 通讯录版本号
    @Column(name = "vnumber")
    private String vnumber;

    // 数据是否存在
    @Column(name = "vdataexist")
    private int vdataexist;

    // 数据是否启用
    @Column(name = "vdatause")
    private int vdatause;

    // 通讯录ID
    @Column(name = "vid")
    private int vid;

    // 更新次数
    @Column(name = "vutimes")
    private int vutimes;

    /**
     * No constructor parameter sets vtype, so it stays 0 unless setVtype is called.
     */
    @Column(name = "vtype")
    private int vtype;
    @Column(name = "vcid")
    private int vcid;

    /**
     * ActiveAndroid needs this no-argument constructor to build instances when it loads rows.
     */
    public ContactVersionModel() {
    }

    public int getVcid() {
        return vcid;
    }

    public int getVdataexist() {
        return vdataexist;
    }

    public int getVdatause() {
        return vdatause;
    }

    public int getVid() {
        return vid;
    }

    public String getVnumber() {
        return vnumber;
    }

    public int getVtype() {
        return vtype;
    }

    public int getVutimes() {
        return vutimes;
    }

    public void setVcid(int vcid) {
        this.vcid = vcid;
    }

    public void setVdataexist(int vdataexist) {
        this.vdataexist = vdataexist;
    }

    public void setVdatause(int vdatause) {
        this.vdatause = vdatause;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVnumber(String vnumber) {
        this.vnumber = vnumber;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public void setVutimes(int vutimes) {
        this.vutimes = vutimes;
    }


    /**
     * The parameters run vnumber, vid, vdataexist, vdatause, vutimes, vcid, with vid second and
     * ahead of the two flags, so check the argument order at call sites.
     */
    public ContactVersionModel(String vnumber, int vid, int vdataexist, int vdatause, int vutimes, int vcid) {
        this.vnumber = vnumber;
        this.vdataexist = vdataexist;
        this.vdatause = vdatause;
        this.vid = vid;
        this.vutimes = vutimes;
        this.vcid = vcid;
    }


}
