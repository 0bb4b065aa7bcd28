package com.quanotix.entity;

import java.io.Serializable;

/**
 * One shortcut of the home grid: the group and child of the feature list it was picked from.
 * Saved to a file and passed between screens, so it is Serializable.
 */
public class GridEntity implements Serializable {
	public int group_id;
	public int title_id;
	public int cls_id;
	public int resid_id;
}
