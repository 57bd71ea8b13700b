/*
 * Empty final class: it declares no fields, constructors or methods.
 */
package cn.daltefen.solbevia.databinding;

public final class FragmentAdvertiseRecyclerBinding {

}
