/*
 * Checked exception that carries only a message and adds no fields.
 */
package org.apache.cordova.core;

public class InvalidModificationException extends Exception {

	public InvalidModificationException(String message) {
	    super(message);
	}
}
