/*
 * Keeps shape state for one user in memory: shape histories keyed by an integer index, a list of
 * attached objects and a general data map. Histories are stored in trueCache under the decimal
 * string of their index, so the int methods put, get, getTrueCache and remove, and putTrueCache
 * with a string key, all reach the same entries. destory empties every container. The getters
 * return the live collections, so changes made by callers show up here.
 */
package cn.com.quarelor.word.util;

import android.util.SparseArray;

import cn.com.quarelor.word.shapes.AttachObject;
import cn.com.quarelor.word.shapes.ShapesHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeCache {

    private Map<String, Object> dataMap = new HashMap<String, Object>();
    private SparseArray<ShapesHistory> historys = new SparseArray<ShapesHistory>();
    private List<AttachObject> attachs = new ArrayList<AttachObject>();
    /**
     * Keys are String.valueOf(index): put(3, h) stores under "3", and putTrueCache("3", x) later
     * overwrites it; a non-numeric key still counts in getSize and findAll but no int lookup
     * reaches it.
     */
    private Map<String, ShapesHistory> trueCache = new HashMap<>();

    public void addResource(AttachObject attachObject) {
        attachs.add(attachObject);
    }

    public void delResource(AttachObject attachObject) {
        // List.remove(Object) drops only the first equal entry, so an object added twice remains
        // once.
        attachs.remove(attachObject);
    }

    public void destory() {
        dataMap.clear();
        historys.clear();
        attachs.clear();
        trueCache.clear();
    }

    public Map<String, ShapesHistory> findAll() {
        return trueCache;
    }

    public ShapesHistory get(int index) {
        // Returns null when no history is stored under that index.
        return trueCache.get(String.valueOf(index));
    }

    public List<AttachObject> getAttachs() {
        return attachs;
    }


    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public int getSize() {
        return trueCache.size();
    }

    public ShapesHistory getTrueCache(int index) {
        return trueCache.get(String.valueOf(index));
    }

    public void put(int index, ShapesHistory h) {
        putTrueCache(String.valueOf(index), h);
    }


    public void putTrueCache(String key, ShapesHistory shapeHistory) {
        trueCache.put(key, shapeHistory);
    }

    public void remove(int index) {
        trueCache.remove(String.valueOf(index));
    }
}
