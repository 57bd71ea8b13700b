/*
 * Keeps two string-keyed maps, one of strings and one of AdInfo objects, behind a lazily built
 * shared instance; clear empties both together.
 */
package app.ad;

import cn.daltefen.solbevia.bean.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    private static volatile AdCache instance;
    private Map<String,String> stringCache;
    private Map<String,AdInfo> adCache;

    public AdCache() {
        this.stringCache=new HashMap<>();
        this.adCache = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null test inside the lock stops two racing threads from each creating an instance.
     */
    public static AdCache getInstance(){
        if (instance==null){
            synchronized (AdCache.class){
                if (instance==null){
                    instance=new AdCache();
                }
            }
        }
        return instance;
    }

    public void clear(){
        stringCache.clear();
        adCache.clear();
    }
}
