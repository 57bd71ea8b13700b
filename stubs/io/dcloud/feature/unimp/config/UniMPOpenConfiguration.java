// Stand-in for the DCloud uni-MP SDK (io.dcloud), which no registry serves; the mini-program engine is not here:
// what a mini program is opened with.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public JSONObject extraData = new JSONObject();
    public String path;
}
