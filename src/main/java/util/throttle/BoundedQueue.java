/*
 * A first-in, first-out buffer that holds up to capacity items, dropping the oldest item when a
 * new one arrives while full. snapshot gives callers a separate list to iterate, but the item
 * objects in it are shared.
 */
package util.throttle;

import java.util.ArrayList;
import java.util.LinkedList;

class BoundedQueue<E> {
    private LinkedList<E> items = new LinkedList<>();
    private int capacity;

    public BoundedQueue(int cap) {
        capacity = cap;
    }

    public ArrayList<E> snapshot() {
        ArrayList<E> snapshot = new ArrayList<>();
        snapshot.addAll(items);
        return snapshot;
    }

    public void add(E e) {
        if (items.size() >= capacity) {
            // The oldest item is removed before the new one is added. For example, with capacity
            // 20, the 21st add drops the first item.
            items.poll();
        }
        items.offer(e);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            result.append(items.get(i));
            result.append(" ");
        }
        return result.toString();
    }
}
