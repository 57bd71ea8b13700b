/*
 * Keeps a document's drawing history as an undo list and a redo list, with separate lists for
 * stamps, native components, process shapes, attachments, images and forms. addShape sends each
 * shape to a list by its runtime type. Only the final branch appends to the undo list and clears
 * redo; MoveRecord entries are put at the front of the undo list. unDo moves the last undo entry
 * onto the redo list and reDo moves it back, keeping the image list in step and calling the
 * RemovedShape hooks. Getters return the live lists, so callers that change them change the
 * history.
 */
package cn.com.quarelor.word.shapes;

import cn.com.quarelor.word.workflow.ProcessShape;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 控制加载各种图形的类，保证记录移动，修订痕迹等都统一到一个队列中进行渲染
 *
 */
public class ShapesHistory {
	/**
	 * Undo list: unDo and lastedShape read it from the end, so the last element is the newest
	 * operation.
	 */
	private List<Shape> shapes = new ArrayList<Shape>();// 已实现的记录
	private List<Shape> reDoShapes = new ArrayList<Shape>();// 已redo的记录
	private List<MoveImage> imageShapes = new ArrayList<MoveImage>();// 所有的图片
	private List<ProcessShape> processes = new ArrayList<ProcessShape>();// 所有的移动文字
	private List<MoveAttach> attachShapes = new ArrayList<MoveAttach>();// 所有的附件
	private List<NativeComponent> componentShapes = new ArrayList<NativeComponent>(); // 所有的控件图形
	private List<StampShape> stamps = new ArrayList<StampShape>();// 所有的印章
	// 所有的表单
	private List<FormShape> formShape = new ArrayList<FormShape>();
	private TextShape textShape;// 所有的文字
	private TrueFormShape trueFormShape;// 真实表单
	private List<Shape> operateShapes = new ArrayList<Shape>(); // 被执行过的操作
	public int height; // 文档总高度
	private SignTextShape signTextShape; // 手写签名文字

	public void addAll(List<Shape> shapes) {
		this.shapes.addAll(shapes);
	}

	public void addOperateShape(Shape shape) {
		operateShapes.add(shape);
	}

	public void addProcessTextShape(List<ProcessShape> shapes) {
		processes.addAll(shapes);
	}

	/**
	 * 用于把各种图形加入到当前的绘制队列中
	 */
	public void addShape(Shape shape) {
		// Branch order decides where a shape goes: a shape matching several of these types lands
		// only in the first matching list.
		if (shape instanceof StampShape) {
			stamps.add((StampShape) shape);
		} else if (shape instanceof NativeComponent) {
			componentShapes.add((NativeComponent) shape);
		} else if (shape instanceof MoveRecord) {
			// Put at index 0, so unDo reaches it only after everything added later; this branch
			// neither appends nor clears redo.
			shapes.add(0, shape);
		} else if (shape instanceof ProcessShape) {
			processes.add((ProcessShape) shape);
		} else if (shape instanceof MoveAttach) {
			attachShapes.add((MoveAttach) shape);
		} else {
			// 添加图片以跟踪图片位置变动等操作
			if (shape instanceof MoveImage) {
				imageShapes.add((MoveImage) shape);
			}
			shapes.add(shape);
			// 一旦有新的操作，redo队列，即被清空
			reDoShapes.clear();
		}
	}

	public void clearFormHistory() {
		// Walks backwards so removing by index does not shift elements that are still to be
		// checked.
		for (int i = shapes.size() - 1; i >= 0; i--) {
			Shape shape = shapes.get(i);
			if (shape instanceof SuperLine && ((SuperLine) shape).isFormFlag()) {
				shapes.remove(i);
			}
		}
	}

	public void clearHistory() {
		// Only the undo list and text shape are reset; redo, image, stamp, component, process and
		// attachment lists keep their contents.
		shapes.clear();
		if (textShape != null) {
			textShape = null;
		}
	}

	public void clearOperateShape() {
		operateShapes.clear();
	}

	/**
	 * Same test as redoIsEmpty.
	 */
	public boolean disenableRedo() {
		return reDoShapes.size() == 0;
	}

	/**
	 * Same test as undoIsEmpty.
	 */
	public boolean disenableUndo() {
		return shapes.size() == 0;
	}

	public List<MoveAttach> getAttachShapes() {
		return attachShapes;
	}

	public List<NativeComponent> getComponentShapes() {
		return componentShapes;
	}

	public List<FormShape> getForms() {
		return formShape;
	}

	/**
	 * 获取文档中所有的图片
	 */
	public List<MoveImage> getImageShapes() {
		return imageShapes;
	}

	public List<Shape> getOperateShape() {
		return operateShapes;
	}

	public List<ProcessShape> getProcesses() {
		return processes;
	}

	public List<Shape> getShapes() {
		return shapes;
	}

	public SignTextShape getSignTextShape() {
		return signTextShape;
	}

	public List<StampShape> getStamps() {
		return stamps;
	}

	public TextShape getTextShape() {
		return textShape;
	}

	public TrueFormShape getTrueFormShape() {
		return trueFormShape;
	}

	/**
	 * 获取最近执行的操作
	 */
	public Shape lastedShape() {
		int len = this.shapes.size();
		if (len == 0) {
			return null;
		}
		return shapes.get(len - 1);
	}

	/**
	 * 用于对当前操作进行redo
	 */
	public boolean reDo() {
		// Takes the newest redo entry, so redo replays in the reverse order of the undos that
		// filled it.
		if (reDoShapes.size() > 0) {
			Shape shape = reDoShapes.remove(reDoShapes.size() - 1);
			shapes.add(shape);
			if (shape instanceof MoveImage) {
				imageShapes.add((MoveImage) shape);
			}
			if (shape instanceof RemovedShape) {
				((RemovedShape) shape).redoShapes();
			}
		}
		// Reports whether redo is now exhausted: with one entry left before the call, this returns
		// true.
		return reDoShapes.size() == 0;
	}

	public boolean redoIsEmpty() {
		return reDoShapes.size() == 0;
	}

	public void removeAttachShape(MoveAttach attach) {
		attachShapes.remove(attach);
	}

	public void removedProcessTextShape() {
		// Strips every MoveText from each process shape's data list, going backwards for the same
		// index-shift reason as clearFormHistory.
		for (ProcessShape process : processes) {
			List<Shape> list = process.getDatas();
			for (int i = list.size() - 1; i >= 0; i--) {
				Shape shape = list.get(i);
				if (shape instanceof MoveText) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * 删除某个图形
	 */
	public void removedShape(Shape shape) {
		// List.remove uses equals and drops only the first match.
		shapes.remove(shape);
		if (shape instanceof MoveImage) {
			imageShapes.remove(shape);
		}
	}

	/**
	 * 重新进行屏幕分辨率处理
	 */
	public void resetScale(float scaleX, float scaleY) {
		// Rescales the undo list, process shapes, components and stamps; redo entries and
		// attachments are not visited.
		for (Shape shape : shapes) {
			shape.transformScreen(scaleX, scaleY);
		}
		for (ProcessShape processShape : processes) {
			processShape.transformScreen(scaleX, scaleY);
		}
		for (NativeComponent nativeComponent : componentShapes) {
			nativeComponent.transformScreen(scaleX, scaleY);
		}
		for (StampShape stampShape : stamps) {
			stampShape.transformScreen(scaleX, scaleY);
		}
	}

	/**
	 * Replaces the list reference, so lists handed out earlier by getComponentShapes no longer
	 * reflect this history.
	 */
	public void setComponentShapes(List<NativeComponent> componentShapes) {
		this.componentShapes = componentShapes;
	}

	/**
	 * json格式
	 */
	public void setSignText(JSONArray signText) {
		this.signTextShape = new SignTextShape(signText);
	}

	public void setTextShape(TextShape textShape) {
		this.textShape = textShape;
	}

	public void setTrueFormShape(TrueFormShape trueFormShape) {
		this.trueFormShape = trueFormShape;
	}

	/**
	 * 用于对当前的操作进行撤销
	 */
	public boolean unDo() {
		if (shapes.size() > 0) {
			Shape shape = shapes.remove(shapes.size() - 1);
			// A ProcessShape on top is put straight back, so undo stops there and no entry is
			// moved to redo.
			if (shape instanceof ProcessShape) {
				shapes.add(shape);
				return false;
			}
			if (shape instanceof MoveImage) {
				imageShapes.remove(shape);
			}
			if (shape instanceof RemovedShape) {
				((RemovedShape) shape).undoShapes();
			}
			reDoShapes.add(shape);
		}
		// Returns false on every path, including an empty undo list; callers use undoIsEmpty to
		// find out the state.
		return false;
	}

	public boolean undoIsEmpty() {
		return shapes.size() == 0;
	}
}
