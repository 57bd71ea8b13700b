/*
 * Source that hands over media items through an OnImagesLoadedListener callback, not a return
 * value.
 */
package cn.com.quarelor.ldbook.data;

public interface DataSource {

    void provideMediaItems(OnImagesLoadedListener listener);
}
