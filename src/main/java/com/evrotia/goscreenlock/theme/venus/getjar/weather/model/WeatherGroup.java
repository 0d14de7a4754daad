/*
 * A node of a labelled tree: each group has a label, a selection flag and a list of children. The
 * copy constructor fills a new list with the same child references in the same order and marks the
 * group as copied. Label, parent and selection are not carried over.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.weather.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 天气分组
 * 
 */
public final class WeatherGroup {
	private String label;//标记

	private WeatherGroup parent = null;//父节点
	private ArrayList children;//子项目
	private boolean copied = false;//是否拷贝

	private boolean selected = false;

	/**
	 * Default constructor
	 */
	public WeatherGroup() {
		this.copied = false;
		this.label = null;
		this.children = new ArrayList();
	}

	/**
	 * Copy constructor
	 * 
	 * @param copy
	 *            weather group to copy
	 */
	public WeatherGroup(final WeatherGroup copy) {
		this.copied = true;
		this.label = null;
		this.children = new ArrayList();
		// A null source gives an empty group that is still marked as copied.
		if (copy != null) {
			Iterator iterator = copy.getChildren().iterator();
			while (iterator.hasNext()) {
				children.add(iterator.next());
			}
		}
	}

	public final WeatherGroup getParent() {
		return parent;
	}

	public final ArrayList getChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(final String text) {
		this.label = text;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public final boolean isCopied() {
		return copied;
	}
}
