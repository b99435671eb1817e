/*
 * Feeds GetbabydtResponse file entries into JCGridViewAdapter's image grid by copying each
 * filepath into the inherited paths list.
 */
package com.torredor.kindergardenteacher.ui.browse.adapter;

import com.torredor.kindergardenteacher.network.service.response.GetbabydtResponse;
import com.torredor.kindergardenteacher.ui.browse.GrowingUpDetailActivity;

import java.util.ArrayList;

/**
 * 动态的图片表格，同 JCGridViewAdapter
 */
public class DTGridViewAdapter extends JCGridViewAdapter {

	public DTGridViewAdapter(GrowingUpDetailActivity context, ArrayList<GetbabydtResponse.Filelist> list) {
		super(context);
		for (GetbabydtResponse.Filelist file : list) {
			// List order is kept, so grid cell n shows the n-th file, and an empty list gives an
			// empty grid.
			paths.add(file.filepath);
		}
	}
}
