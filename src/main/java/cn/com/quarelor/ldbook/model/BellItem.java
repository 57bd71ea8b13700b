/*
 * Holds a title, a raw resource id and a selection flag that starts false.
 */
package cn.com.quarelor.ldbook.model;

public class BellItem {

    private String title;
    private boolean isSelect;
    private int rawId;


    /**
     * Leaves rawId at 0 until setRawId is called.
     */
    public BellItem(String title) {
        this.title = title;
    }

    public BellItem(String title, int rawId) {
        this.title = title;
        this.rawId = rawId;
    }

    public int getRawId() {
        return rawId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
