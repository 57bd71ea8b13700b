package cn.com.quarelor.ldbook.web;

import java.util.Vector;

/**
 * Blocking FIFO shared between producers and the output thread.
 */
public class Queue {
	private Vector<Object> _queue = new Vector<Object>();

	public Queue() {
	}

	/** Add an item to the back of the queue. */
	public void add(Object item) {
		synchronized (_queue) {
			_queue.addElement(item);
			// Wakes one waiting consumer.
			_queue.notify();
		}
	}

	/** Add an item to the front of the queue. */
	public void addFront(Object item) {
		synchronized (_queue) {
			// The next call to next() returns this item ahead of older ones.
			_queue.insertElementAt(item, 0);
			_queue.notify();
		}
	}

	/** Clear the queue */
	public void clear() {
		synchronized (_queue) {
			// Waiting consumers are not woken.
			_queue.removeAllElements();
		}
	}

	/** Test to see if the queue has any more items. */
	public boolean hasNext() {
		return size() == 0 ? false : true;
	}

	/** Get the next item in the queue. */
	public Object next() {
		synchronized (_queue) {
			// If there are no items available, wait
			// until something arrives.
			while (_queue.size() == 0) {
				try {
					_queue.wait();
				} catch (InterruptedException x) {
					return null;
				}
			}

			try {
				Object o = _queue.firstElement();
				_queue.removeElementAt(0);
				return o;
			} catch (ArrayIndexOutOfBoundsException a) {
				throw new InternalError("Race hazard in Queue object.");
			}
		}
	}

	/** Return the size of the queue */
	public int size() {
		return _queue.size();
	}
}
