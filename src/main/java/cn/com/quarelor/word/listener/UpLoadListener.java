/*
 * A concrete class rather than an interface, and its onSuccess does nothing, so a subclass
 * overrides it only if it needs behaviour.
 */
package cn.com.quarelor.word.listener;

public class UpLoadListener {

	public void onSuccess() {

	}
}
