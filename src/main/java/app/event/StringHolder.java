/*
 * Event wrapper carrying one String in the public value field.
 */
package app.event;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
