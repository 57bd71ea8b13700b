/*
 * First-in-first-out list capped at maxSize that evicts the oldest entry to make room; snapshot
 * returns a separate list to iterate over.
 */
package app.throttle;

import java.util.ArrayList;
import java.util.LinkedList;

class BoundedQueue<E> {
   private LinkedList<E> items = new LinkedList<>();
   private int maxSize;

   public BoundedQueue(int maxSize) {
      this.maxSize = maxSize;
   }

   public ArrayList<E> snapshot() {
      ArrayList<E> list = new ArrayList<>();
      list.addAll(items);
      return list;
   }

   // Drops the oldest item once the capacity is reached
   public void add(E item) {
      // For example, with maxSize 20 and 20 items stored, adding one removes the head first, so 20
      // remain.
      if (items.size() >= maxSize) {
         items.poll();
      }

      items.offer(item);
   }

   @Override
   public String toString() {
      StringBuilder buffer = new StringBuilder();

      for (int i = 0; i < items.size(); i++) {
         buffer.append(items.get(i)).append(" ");
      }

      return buffer.toString();
   }
}
