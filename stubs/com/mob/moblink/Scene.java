// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: a link's target:
// its path and parameters.
package com.mob.moblink;

import java.io.Serializable;
import java.util.HashMap;

public class Scene implements Serializable {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();

    @Override
    public String toString() {
        return "Scene{path=" + path + ", params=" + params + "}";
    }
}
