/*
 * Adds nothing to HomeResObj; its constructor only passes the name and icon resource id through.
 */
package com.torredor.kindergardenteacher.ui.setting;

import com.torredor.kindergardenteacher.ui.account.module.HomeResObj;

/**
 * 设置列表的一项：名称与图标，同首页导航项
 */
public class SettingsItem extends HomeResObj {

	public SettingsItem(String name, int iconRes) {
		super(name, iconRes);
	}
}
