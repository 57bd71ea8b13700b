/*
 * Subclass of NoviceGuideFragment that adds no fields or methods.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.guide;

public class FollowNoviceGuideFragment extends NoviceGuideFragment {
}
