/*
 * Turns a flat list of beans into Node objects by reflection and links them by parent id into a
 * forest. It keeps two lists: every node in depth-first order, and the subset visible now, which
 * is all the ListView reads. A tap toggles the tapped node, notifyDataSetChanged rebuilds the
 * visible list, and then the click listener runs. The visible list is rebuilt by filtering the
 * depth-first list, so each parent's row always sits directly above its descendants.
 */
package com.melmerel.treeview.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.quarelor.spbook.R;

import com.melmerel.treeview.utils.Node;
import com.melmerel.treeview.utils.annotation.TreeNodeCheck;
import com.melmerel.treeview.utils.annotation.TreeNodeEmail;
import com.melmerel.treeview.utils.annotation.TreeNodeId;
import com.melmerel.treeview.utils.annotation.TreeNodeLabel;
import com.melmerel.treeview.utils.annotation.TreeNodeMobile;
import com.melmerel.treeview.utils.annotation.TreeNodePid;
import com.melmerel.treeview.utils.annotation.TreeNodeR;
import com.melmerel.treeview.utils.annotation.TreeNodeSubtitle;
import com.melmerel.treeview.utils.annotation.TreeNodeType;
import com.melmerel.treeview.utils.annotation.TreeNodeUname;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list that shows beans as a tree. The beans' fields marked with the annotations of
 * {@code utils.annotation} give each node's id, parent id, label and the rest; the fields rid,
 * levels, firstLetter and pofficenumber are read by name. The nodes down to defaultExpandLevel
 * start expanded; a tap on a node expands or collapses it and is passed to the node click
 * listener. Subclasses make the rows in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/** Every node, parents before their children. */
	protected List<Node> mAllNodes;
	/** The nodes shown now. */
	protected List<Node> mVisibleNodes;
	private OnTreeNodeClickListener mListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	public TreeListViewAdapter(Context context, ListView tree, List<?> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Must run before visibleNodes, because toNodes sets the default expansion that visibility
		// depends on.
		mAllNodes = toNodes(datas, defaultExpandLevel);
		mVisibleNodes = visibleNodes(mAllNodes);
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggling only adds or removes rows below the tapped one, so in the rebuilt
				// visible list the same position still holds the tapped node when the listener
				// reads it.
				expandOrCollapse(position);
				if (mListener != null) {
					mListener.onClick(mVisibleNodes.get(position), position);
				}
			}
		});
	}

	public void setOnTreeNodeClickLitener(OnTreeNodeClickListener listener) {
		mListener = listener;
	}

	/** Opens or closes the node at the position; a leaf stays as it is. */
	public void expandOrCollapse(int position) {
		Node node = mVisibleNodes.get(position);
		// A leaf is neither toggled nor refreshed, but the click listener still fires for it.
		if (node != null && !node.isLeaf()) {
			// Node.setExpend(false) also collapses every descendant, so reopening this node shows
			// only its direct children.
			node.setExpend(!node.isExpend());
			setIcon(node);
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Any caller, including a subclass that has edited mAllNodes, gets the visible list
		// rebuilt before the views refresh; every node's isVisible walks its ancestors.
		mVisibleNodes = visibleNodes(mAllNodes);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids move when nodes above are expanded or collapsed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mVisibleNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Each level is indented by 30 px.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	private static List<Node> visibleNodes(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isVisible()) {
				result.add(node);
			}
		}
		return result;
	}

	private static void setIcon(Node node) {
		if (node.isLeaf()) {
			node.setIcon(-1);
		} else {
			// The icon follows the node's current state, so it must be set again after each
			// toggle.
			node.setIcon(node.isExpend() ? R.drawable.tree_expand : R.drawable.tree_collapse);
		}
	}

	/** Beans → nodes linked by parent id, ordered depth-first from the roots. */
	private static List<Node> toNodes(List<?> datas, int defaultExpandLevel) throws IllegalAccessException {
		Map<String, Node> byId = new LinkedHashMap<String, Node>();
		List<Node> nodes = new ArrayList<Node>();
		for (Object bean : datas) {
			Node node = toNode(bean);
			nodes.add(node);
			// A bean without an id can't be anyone's parent; when two beans share an id, the later
			// one replaces the earlier in the map and receives the children.
			if (node.getId() != null) {
				byId.put(node.getId(), node);
			}
		}
		List<Node> roots = new ArrayList<Node>();
		for (Node node : nodes) {
			// A missing parent id, an unknown one, or a node naming itself makes a root; for
			// example, {id "5", pId "5"} becomes a root.
			Node parent = node.getpId() == null ? null : byId.get(node.getpId());
			if (parent != null && parent != node) {
				node.setParent(parent);
				parent.getChildren().add(node);
			} else {
				roots.add(node);
			}
		}
		List<Node> sorted = new ArrayList<Node>();
		for (Node root : roots) {
			// Roots keep the input order, and so do the children under each parent, since the
			// second loop appends them in that order.
			addDepthFirst(sorted, root, defaultExpandLevel);
		}
		return sorted;
	}

	private static void addDepthFirst(List<Node> out, Node node, int defaultExpandLevel) {
		out.add(node);
		// getLevel already works here because every parent link was set in the previous loop. With
		// defaultExpandLevel 1, only roots (level 0) expand, so their direct children show. With
		// 0, nothing expands and only roots show.
		if (node.getLevel() < defaultExpandLevel) {
			node.setExpend(true);
		}
		// Set after the expansion step so the icon matches the state just chosen.
		setIcon(node);
		for (Node child : node.getChildren()) {
			addDepthFirst(out, child, defaultExpandLevel);
		}
	}

	private static Node toNode(Object bean) throws IllegalAccessException {
		Node node = new Node();
		// getDeclaredFields covers only fields declared on the bean's own class, not inherited
		// ones.
		for (Field field : bean.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(bean);
			// Numbers and other objects become their String.valueOf text; a null field stays null.
			String text = value == null ? null : String.valueOf(value);
			if (field.isAnnotationPresent(TreeNodeId.class)) {
				node.setId(text);
			} else if (field.isAnnotationPresent(TreeNodePid.class)) {
				node.setpId(text);
			} else if (field.isAnnotationPresent(TreeNodeLabel.class)) {
				node.setName(text);
			} else if (field.isAnnotationPresent(TreeNodeType.class)) {
				// Field.getInt throws IllegalArgumentException when the field can't be read as an
				// int; getBoolean likewise for non-boolean fields.
				node.setType(field.getInt(bean));
			} else if (field.isAnnotationPresent(TreeNodeCheck.class)) {
				node.setCheckd(field.getBoolean(bean));
			} else if (field.isAnnotationPresent(TreeNodeR.class)) {
				node.setR(text);
			} else if (field.isAnnotationPresent(TreeNodeUname.class)) {
				node.setUname(text);
			} else if (field.isAnnotationPresent(TreeNodeMobile.class)) {
				node.setMobile1(text);
			} else if (field.isAnnotationPresent(TreeNodeEmail.class)) {
				node.setEmail(text);
			} else if (field.isAnnotationPresent(TreeNodeSubtitle.class)) {
				node.setSubtitle(text);
			} else if ("rid".equals(field.getName())) {
				node.setRid(text);
			} else if ("levels".equals(field.getName())) {
				node.setLevels(field.getInt(bean));
			} else if ("firstLetter".equals(field.getName())) {
				node.setFirstLetter(text);
			} else if ("pofficenumber".equals(field.getName())) {
				node.setPofficenumber(text);
			}
		}
		return node;
	}
}
