package nodes;

import cn.daltefen.solbevia.base.Presenter;

/**
 * 基础继承方法的抽象
 */
public interface NodesBaseView extends Presenter {
}
