/*
 * Holds one contact search result as five strings: id, name, post, number and spell. The fields
 * are public and mirrored by getters and setters whose names keep the lower-case n prefix.
 */
package cn.com.quarelor.ldbook.model;

public class TelepSearchContact {
    public String nidString;
    public String nnameString;
    public String npostString;
    public String nnumberString;
    public String nspell;
    /**
     * Leaves all five fields null.
     */
    public TelepSearchContact() {
    }

    public String getnidString() {
        return nidString;
    }

    public String getnnameString() {
        return nnameString;
    }

    public String getnnumberString() {
        return nnumberString;
    }

    public String getnpostString() {
        return npostString;
    }

    public String getnspell() {
        return nspell;
    }

    public void setnidString(String nidString) {
        this.nidString = nidString;
    }

    public void setnnameString(String nnameString) {
        this.nnameString = nnameString;
    }

    public void setnnumberString(String nnumberString) {
        this.nnumberString = nnumberString;
    }

    public void setnpostString(String npostString) {
        this.npostString = npostString;
    }

    public void setnspell(String nspell) {
        this.nspell = nspell;
    }

    /**
     * Takes its arguments in the order id, name, post, number, spell, with post before number.
     * Passing them in another order stores the values in the wrong fields.
     */
    public TelepSearchContact(String nidString, String nnameString,
                              String npostString, String nnumberString, String nspell) {
        this.nidString = nidString;
        this.nnameString = nnameString;
        this.npostString = npostString;
        this.nnumberString = nnumberString;
        this.nspell = nspell;
    }
}
