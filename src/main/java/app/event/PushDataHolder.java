/*
 * Event wrapper carrying one PushHelper.PushData value in the public pushData field.
 */
package app.event;

import cn.daltefen.solbevia.lib.push.PushHelper;

public class PushDataHolder {
    public PushHelper.PushData pushData;

    public PushDataHolder(PushHelper.PushData pushData) {
        this.pushData = pushData;
    }
}
