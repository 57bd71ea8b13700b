/*
 * Event wrapper carrying one int position in a public field.
 */
package app.event;

public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
