/*
 * Mutable holder for one media slot in a page: an index into a media list, a rectangle given by
 * pos_x, pos_y, pos_w and pos_h, plus domain, isUpdate and a media type. MediaSuspendView reads
 * the index to pick the list entry, and reads the rectangle to size and place the floating view.
 */
package cn.daltefen.solbevia.post.news.base.data;

public class NewsClickedBean {
    String domain;
    int index;
    int isUpdate;
    int pos_h;
    int pos_w;
    int pos_x;
    int pos_y;
    /**
     * Exposed through getType and setType, not through accessors named after the field.
     */
    int mediaType;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPos_h() {
        return pos_h;
    }

    public void setPos_h(int pos_h) {
        this.pos_h = pos_h;
    }

    public int getPos_w() {
        return pos_w;
    }

    public void setPos_w(int pos_w) {
        this.pos_w = pos_w;
    }

    public int getPos_x() {
        return pos_x;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    public int getType() {
        return mediaType;
    }

    public void setType(int type) {
        this.mediaType = type;
    }
}
