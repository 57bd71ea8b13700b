/*
 * Event type whose constructor takes a boolean but keeps no field.
 */
package app.event;

public class BooleanFlag {
    public BooleanFlag(boolean flag) {

    }
}
