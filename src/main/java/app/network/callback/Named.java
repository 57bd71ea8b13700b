/*
 * Contract for any object that can report its name as a string.
 */
package app.network.callback;

public interface Named {
    String getName();
}
