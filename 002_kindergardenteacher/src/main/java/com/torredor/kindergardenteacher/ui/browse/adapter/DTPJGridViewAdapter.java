/*
 * Reuses JCPJGridViewAdapter unchanged for comment rows by passing the PJItem list straight
 * through, so a null list shows no rows.
 */
package com.torredor.kindergardenteacher.ui.browse.adapter;

import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;

import java.util.ArrayList;

/**
 * 动态的评论列表，同 JCPJGridViewAdapter
 */
public class DTPJGridViewAdapter extends JCPJGridViewAdapter {

	public DTPJGridViewAdapter(GrowingUpDetailActivity context, ArrayList<GrowingUpDetailActivity.PJItem> list) {
		super(context, list);
	}
}
