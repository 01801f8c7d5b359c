/*
 * A dialog that offers three video sort orders. Each button press becomes a VideoSortType, or a
 * cancel, and goes to one optional listener; after that the dialog closes itself. Set a listener
 * with setOnVideoSortSelectedListener before any press, or presses are not reported.
 */
package com.fenretor.sg.seagame28.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.fenretor.sg.seagame28.R;

public class VideoSortDialog extends BaseFragmentDialog implements View.OnClickListener{

	/**
	 * Each constant carries the string that getSortType returns; for example, RATE gives rating.
	 */
	public enum VideoSortType{
		DATE("date"),
		RATE("rating"),
		VIEW("viewCount");
		
		private String type;
		
		private VideoSortType(String sortType) {
			this.type = sortType;
		}
		
		public String getSortType() {
			return this.type;
		}
	}
	
	private Button btnCancel;
	private Button btnDate;
	private Button btnRate;
	private Button btnView;
	
	private OnVideoSortSelectedListener mOnVideoSortSelectedListener;
	
	@Override
	protected int getViewContentID() {
		return R.layout.sort_option_dialog_view;
	}

	@Override
	protected void onCreateDialog(Dialog pDialog, View pViewDialog) {
		pDialog.getWindow().getAttributes().windowAnimations = R.style.style_animation_updown_dialog;
		
		btnDate   = (Button) pViewDialog.findViewById(R.id.sdate);
		btnRate   = (Button) pViewDialog.findViewById(R.id.sRate);
		btnView   = (Button) pViewDialog.findViewById(R.id.sView);
		btnCancel = (Button) pViewDialog.findViewById(R.id.Close);
		
		btnCancel.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Close, and any id without a case, leaves sType null, so the listener gets
		// onNotSelectionSort instead of a sort type.
		VideoSortType sType = null;
		switch(v.getId()){
		case R.id.sdate:
			sType = VideoSortType.DATE;
			break;
		case R.id.sRate:
			sType = VideoSortType.RATE;
			break;
		case R.id.sView:
			sType = VideoSortType.VIEW;
			break;
		case R.id.Close:
			sType = null;
			break;
		}
		
		if (sType == null){
			if (mOnVideoSortSelectedListener != null)
				mOnVideoSortSelectedListener.onNotSelectionSort();
		}else{
			if (mOnVideoSortSelectedListener != null)
				mOnVideoSortSelectedListener.onSortTypeSelected(sType);
		}
		
		// This runs after the listener call on every press, so the dialog closes whether or not a
		// sort was chosen. The state-loss variant avoids an exception if the host has already
		// saved its state.
		dismissAllowingStateLoss();
	}
	
	public void setOnVideoSortSelectedListener(OnVideoSortSelectedListener pListener){
		this.mOnVideoSortSelectedListener = pListener;
	}
	
	public interface OnVideoSortSelectedListener{
		public void onSortTypeSelected(VideoSortType pSortType);
		public void onNotSelectionSort();
	}
}
