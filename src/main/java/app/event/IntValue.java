/*
 * Event wrapper carrying a single int in the public number field.
 */
package app.event;

public class IntValue {
    public int number;

    public IntValue(int number) {
        this.number = number;
    }
}
