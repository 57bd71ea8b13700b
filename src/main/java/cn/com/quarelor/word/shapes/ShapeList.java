/*
 * Declares ShapeList as an empty class with no members of its own.
 */
package cn.com.quarelor.word.shapes;

public class ShapeList {}
