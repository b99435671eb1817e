/*
 * Holds one navigation entry's label and resource id, both fixed at construction because there are
 * no setters.
 */
package com.torredor.kindergardenteacher.ui.account.module;

/**
 * 首页导航的一项：名称与图标
 */
public class HomeResObj {
	private String name;
	private int resourceId;

	public HomeResObj(String name, int resourceId) {
		this.name = name;
		this.resourceId = resourceId;
	}

	public String getName() {
		return name;
	}

	public int getResourceId() {
		return resourceId;
	}
}
