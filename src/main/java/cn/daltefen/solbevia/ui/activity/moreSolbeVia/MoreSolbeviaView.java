/*
 * Types the users-list screen as a recycler view over PolsUserObject pages and adds no methods.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia;

import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

interface MoreSolbeviaView extends RecyclerContract.View<PolsUserObject>  {
}
