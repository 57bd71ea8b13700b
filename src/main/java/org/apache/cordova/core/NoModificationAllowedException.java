/*
 * Checked exception that carries only a message and adds no fields.
 */
package org.apache.cordova.core;

public class NoModificationAllowedException extends Exception {

	public NoModificationAllowedException(String message) {
	    super(message);
	}
}
