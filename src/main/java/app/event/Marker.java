/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package app.event;

public class Marker {

}
