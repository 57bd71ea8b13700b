/*
 * Final class with an empty body; only the implicit default constructor exists.
 */
package cn.daltefen.solbevia.databinding;

public final class LayoutGovLiveHallCommentBinding {
}
