package org.apache.cordova.core;

/**
 * An exception thrown when the operation fails because a file or directory already exists at the target location
 */
@SuppressWarnings("serial")
public class FileExistsException extends Exception
{
    /**
     * Constructor.
     *
     * @param error message for the exception.
     */
    public FileExistsException(String error) {
        // Keeps only the message; no cause is attached to the exception.
        super(error);
    }
}
