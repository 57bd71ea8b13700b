/*
 * Declares an empty final class with no declared fields or methods.
 */
package cn.daltefen.solbevia.databinding;

public final class ItemNewsinfoNewsViewBinding {}
