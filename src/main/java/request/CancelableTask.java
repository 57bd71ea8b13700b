/*
 * Marks a task that both runs as a Runnable and can be cancelled.
 */
package request;

import anet.channel.request.Cancelable;

public interface CancelableTask extends Cancelable, Runnable {
}
