/*
 * Empty final class that holds no views and offers no bind method.
 */
package cn.daltefen.solbevia.databinding;

public final class FragmentVideoNormBinding {
}
