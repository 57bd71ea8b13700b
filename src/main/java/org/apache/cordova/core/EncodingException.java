package org.apache.cordova.core;

/**
 * An exception thrown when the operation fails because an encoding type (e.g. UTF-8) is not supported
 */

public class EncodingException extends Exception {

    /**
     * Constructor.
     *
     * @param error message for the exception.
     */
    public EncodingException(String error) {
        // Keeps only the message; no cause is attached.
        super(error);
    }
}
