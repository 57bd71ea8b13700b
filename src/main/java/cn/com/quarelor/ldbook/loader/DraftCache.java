/*
 * Caches the current account's drafts in memory, keyed by pid, and loads them from the draft table
 * on demand. A shared instance comes from getInstance. getDraftCache fills the map from the table
 * only while the map is empty. insert, remove and update change only the in-memory map and never
 * the table. clearDraftCache empties the map, so the next getDraftCache reads the table again.
 */
package cn.com.quarelor.ldbook.loader;

import android.database.Cursor;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.DraftPojo;
import cn.com.quarelor.ldbook.tools.Logger;

import com.activeandroid.Cache;

import java.util.HashMap;
import java.util.Map;

public class DraftCache
{
    private static DraftCache instance;

    private static Map<String, DraftPojo> userChche;

    /**
     * Static, so every instance shares it; each constructor call replaces it with a new empty map.
     */
    private static Map<String, DraftPojo> draftCache;

    private static final String TAG = "DraftCache";

    public DraftCache()
    {
        draftCache = new HashMap<String, DraftPojo>();
    }

    public static synchronized DraftCache getInstance()
    {
        if (instance == null)
        {
            instance = new DraftCache();
        }
        return instance;
    }

    /***
     * 清除草稿缓存
     * */
    public void clearDraftCache()
    {
        draftCache.clear();
    }

    /** 取数据库记录 */
    public synchronized Map<String, DraftPojo> getDraftCache()
    {
        // An empty map is taken as not yet loaded, so an account with no drafts queries the table
        // on every call.
        if (draftCache.size() <= 0)
        {
            Cursor cursor = null;
            try
            {
                cursor = Cache
                        .openReadableDatabase()
                        .rawQuery(
                                "SELECT * FROM draft where userid=?",
                                new String[] { MyApp
                                        .getInstance()
                                        .getAccount()
                                        .getUserid() });

                // Rows with the same pid overwrite one another, so the last row read wins.
                while (cursor.moveToNext())
                {
                    DraftPojo di = new DraftPojo();

                    di.setId(cursor.getLong(cursor
                            .getColumnIndex("Id")));

                    di.setContent(cursor.getString(cursor
                            .getColumnIndex("content")));

                    di.setTime(cursor.getLong(cursor
                            .getColumnIndex("time")));

                    di.setPid(cursor.getString(cursor
                            .getColumnIndex("pid")));
                    
                    di.setUserId(cursor.getString(cursor
                            .getColumnIndex("userid")));

                    draftCache.put(di.getPid(), di);
                }

                cursor.close();
            }
            catch (Exception e)
            {
                // On any failure the cursor is closed, and the method returns whatever rows were
                // put before the error.
                if (cursor != null)
                {
                    cursor.close();

                }
                e.printStackTrace();
                Logger.e(e.getMessage());
            }

        }
        return draftCache;
    }

    public void insert(String pid, DraftPojo di)
    {

        draftCache.put(pid, di);

    }

    public boolean isOfficial(String id)
    {
        // True when a draft is held for this pid; it does not load the table first, so it reflects
        // only what is already in memory.
        return draftCache.containsKey(id);

    }

    public void remove(String pid)
    {
        draftCache.remove(pid);
    }

    public void update(String pid, DraftPojo di)
    {

        draftCache.remove(pid);
        draftCache.put(pid, di);

    }

}
