/*
 * Callback with one method that receives a path string when an operation succeeds.
 */
package cn.daltefen.solbevia.lib.sharesdk;

public interface ResultCallback {

    void success(String path);

}
