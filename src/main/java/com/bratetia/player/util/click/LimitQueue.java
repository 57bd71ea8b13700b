package com.bratetia.player.util.click;

import java.util.ArrayList;
import java.util.LinkedList;

/** A queue that keeps only its last limit elements: offering one more drops the oldest. */
public class LimitQueue<T> {
    private final int limit;
    private final LinkedList<T> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(T item) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(item);
    }

    /** The elements, oldest first. */
    public ArrayList<T> getArrayList() {
        return new ArrayList<>(queue);
    }
}
