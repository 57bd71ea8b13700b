package cn.com.quarelor.ldbook.widget;

/**
 * The contract a grid adapter meets so that items can be dragged and reordered, one column count
 * per grid.
 */
public interface DynamicGridAdapterInterface {
    
    /**
     * 是否可以排序，就是是否可以移动
     * @param position
     * @return
     */
    public boolean canReorder(int position);

    /**
     * 如果有其他的东西就在拖动的时候交换
     * 
     * @param indexOne
     *            A position that needs to be reordered.
     * @param indexTwo
     *            A position that needs to be reordered.
     */
    public void reorderItems(int indexOne, int indexTwo);

    /**
     * @return The given amount of columns in the grid view.
     */
    public int getColumnCount();
}
