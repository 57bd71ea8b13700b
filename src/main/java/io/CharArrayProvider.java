/*
 * Contract for anything that can supply its contents as a char array.
 */
package io;

public interface CharArrayProvider {

    char[] chars();
}
