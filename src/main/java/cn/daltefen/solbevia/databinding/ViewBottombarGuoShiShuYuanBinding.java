/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package cn.daltefen.solbevia.databinding;

public final class ViewBottombarGuoShiShuYuanBinding {
}
