/*
 * Lists past games. On first load it parses the history JSON on a background thread, reverses the
 * list and shows it, and a tap opens HisDetailFragment for the tapped entry. mData and the adapter
 * hold the same reversed list, so a row's position is also its index in mData.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.adapter.HisAdapter;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.HisModel;
import com.fenretor.sg.seagame28.utils.CommonUtil;
import com.fenretor.sg.seagame28.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HisFragment extends BaseFragmentBottomTitle {
	private ListView lvHis;
	private HisAdapter adtHis;
	protected List<HisModel> listHis = new ArrayList<HisModel>(); 
	/**
	 * This flag is set as soon as loading starts, so later onLoad calls never reload, even if the
	 * first load returned nothing.
	 */
	private boolean isLoaded = false;
	ArrayList<HisModel> mData;
	@Override
	protected int getLayoutContentID() {
		return R.layout.his_view;
	}

	@Override
	protected int getButtomTitle() {
		return R.string.str_history;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lvHis = (ListView) view.findViewById(R.id.list);
		lvHis.setDividerHeight(0);
		lvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passing the size along lets the detail screen number the entry as size minus
				// position. The top row, which is the last entry of the JSON array, therefore gets
				// the highest number.
				switchToScreen(new HisDetailFragment(mData.get(position), mData.size(), position));
			}

		});
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		if (!isLoaded) {
			loadHis();
			isLoaded =true;
		}
	}


	private void loadHis() {
		// The loading dialog opens on the UI thread before parsing starts, and it is dismissed
		// after parsing whether or not any entries came back.
		new AsyncTask<Void, Void, ArrayList<HisModel>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				SingleDialogController.getInstance()
				.showLoading(getActivity());
			}

			@Override
			protected ArrayList<HisModel> doInBackground(Void... params) {
				return (ArrayList<HisModel>) JsonUtil
						.convertArrayFromJsonString(CommonUtil.getHisJson(), HisModel.class);
			}

			@Override
			protected void onPostExecute(ArrayList<HisModel> result) {
				super.onPostExecute(result);
				if (result != null && !result.isEmpty()) {
					// mData is assigned before the in-place reverse, so it ends up reversed too
					// and matches the rows the adapter shows. A null or empty result leaves the
					// list without an adapter.
					mData = result;
					Collections.reverse(result);
					adtHis = new HisAdapter(result, getActivity());
					lvHis.setAdapter(adtHis);
				}
				SingleDialogController.getInstance()
				.dismissLoading();
			}
		}.execute();
	}

}
