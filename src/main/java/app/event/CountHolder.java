/*
 * Event wrapper carrying a single int count in a public field.
 */
package app.event;

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
