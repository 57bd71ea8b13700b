/*
 * Event wrapper with one public String value, the same shape as StringHolder.
 */
package app.event;

public class StringValue {
    public String value;

    public StringValue(String value) {
        this.value = value;
    }
}
