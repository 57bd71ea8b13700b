/*
 * Holds no fields; receivers react to the class alone, with nothing to read.
 */
package cn.com.quarelor.ldbook.event;

public class FontSizeEvent extends BaseEvent {
    public FontSizeEvent(){
        super();
    }
}
