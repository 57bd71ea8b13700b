/*
 * Carries one person's job placement and contact details as plain values with no logic of its own.
 * Every field is public and also has a matching getter and setter, so callers may use either and
 * both see the same value. Nothing is validated or copied: each setter stores exactly what it is
 * given, including null.
 */
package cn.com.quarelor.ldbook.model;

public class DesertJobPojo {
    /**
     * Identifier and placement fields are all held as strings, so any comparison or ordering done
     * by callers on them is textual.
     */
    public String vid;
    public String cid;
    public String groupId;
    public String job;
    public String name;
    public String leader;
    public String level;
    public String userId;
    public String jobCode;
    public String deptId;


    /**
     * The only int field; it reads 0 rather than null when never set, unlike every String field in
     * this class.
     */
    public int userindex;
    /**
     * Contact fields follow; the three mobile slots and the three s_mobile slots are independent,
     * and nothing here keeps them in step or removes duplicates.
     */
    public String officetel;
    public String hometel;
    public String mobile1;
    public String mobile2;
    public String mobile3;
    public String s_mobile1;
    public String s_mobile2;
    public String s_mobile3;
    public String fax;
    public String mail;
    public String uname;
    public String jletter;
    public String aletter;

    /**
     * The accessors below read or write the public fields above directly, with no conversion or
     * side effects.
     */
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Because the field is primitive, a stored 0 cannot be told apart from a value that was never
     * set.
     */
    public int getUserindex() {
        return userindex;
    }

    public void setUserindex(int userindex) {
        this.userindex = userindex;
    }

    public String getOfficetel() {
        return officetel;
    }

    public void setOfficetel(String officetel) {
        this.officetel = officetel;
    }

    public String getHometel() {
        return hometel;
    }

    public void setHometel(String hometel) {
        this.hometel = hometel;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    /**
     * Accessor names keep the underscore of their fields, e.g. getS_mobile1 and setS_mobile1, so
     * code looking these up by name must use that exact spelling.
     */
    public String getS_mobile1() {
        return s_mobile1;
    }

    public void setS_mobile1(String s_mobile1) {
        this.s_mobile1 = s_mobile1;
    }

    public String getS_mobile2() {
        return s_mobile2;
    }

    public void setS_mobile2(String s_mobile2) {
        this.s_mobile2 = s_mobile2;
    }

    public String getS_mobile3() {
        return s_mobile3;
    }

    public void setS_mobile3(String s_mobile3) {
        this.s_mobile3 = s_mobile3;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getJletter() {
        return jletter;
    }

    public void setJletter(String jletter) {
        this.jletter = jletter;
    }

    public String getAletter() {
        return aletter;
    }

    public void setAletter(String aletter) {
        this.aletter = aletter;
    }
}
