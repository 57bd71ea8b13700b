// Stand-in for MobSDK/MobLink (com.mob), which no registry serves; the service is not here: a link's target:
// its path and parameters.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();

    @Override
    public String toString() {
        return "Scene{path=" + path + ", params=" + params + "}";
    }
}
