/*
 * Base for list adapters that holds the data list, the context and a layout inflater for
 * subclasses' getView. A null or empty list counts as zero rows.
 */
package com.fenretor.sg.seagame28.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class  ZenBaseAdapter<T> extends BaseAdapter{

	protected Context mContext ;
	protected List<T> mDataSource;
	protected LayoutInflater mInflater;
	
	public ZenBaseAdapter(List<T> pDataSource, Context pContext){
		mDataSource = pDataSource;
		mContext = pContext;
		this.mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public int getCount() {
		return  mDataSource!=null && !mDataSource.isEmpty()?mDataSource.size():0;
	}

	@Override
	public T getItem(int position) {
		// Returns null for a null or empty list. A position past the end fails inside List.get.
		return  mDataSource!=null && !mDataSource.isEmpty()?mDataSource.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Update data source for adapter
	 * @param pDataSource
	 */
	public void updateDataSource(List<T> pDataSource){
		// A null or empty list is ignored, so the old rows stay; the list cannot be cleared
		// through this method.
		if(pDataSource==null || pDataSource.isEmpty()){
			return;
		}
		// The given list itself becomes the adapter's data, not a copy of it.
		mDataSource= pDataSource;
		this.notifyDataSetChanged();
	}
}
