/*
 * Shows one past-games entry: the host and the top three countries as text, their flag images read
 * from the app's assets, and a numbered title. The entry, the list size and the entry's list
 * position travel through the argument bundle, so onCreate restores them whether the screen was
 * built by the three-argument constructor or recreated by the system. onViewCreated binds the
 * views that onLoad later fills, so onLoad relies on running after it. getOrdinalNumbers and
 * clearMedal turn the position and the ranked names into the title number and the asset file
 * names.
 */
package com.fenretor.sg.seagame28.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.HisModel;

import java.io.IOException;

public class HisDetailFragment extends BaseFragmentBottomTitle {
	HisModel model;
	/**
	 * size is the number of entries in the list and idx is this entry's position in it;
	 * getOrdinalNumbers derives the games number from the two.
	 */
	int size;
	int idx;
	
	protected ImageView imgHost;
	protected ImageView imgWinner;
	protected ImageView imgSecond;
	protected ImageView imgThird;
	protected TextView tvTime;
	protected TextView tvHost;
	protected TextView tvWinner;
	protected TextView tvSecond;
	protected TextView tvThird;
	protected TextView tvCount;
	
	/**
	 * The system recreates the screen with this constructor; onCreate then reads the entry back
	 * from the arguments that the other constructor set.
	 */
	public HisDetailFragment() {
	}

	public HisDetailFragment(HisModel pModel, int psize, int pIdx) {
		super();
		this.model = pModel;
		this.size = psize;
		this.idx = pIdx;
		// Putting the same three values into the arguments is what lets onCreate rebuild them, and
		// onCreate overwrites the field assignments above with those values.
		Bundle args = new Bundle();
		args.putSerializable("model", pModel);
		args.putInt("size", psize);
		args.putInt("idx", pIdx);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = (HisModel) getArguments().getSerializable("model");
		size = getArguments().getInt("size");
		idx = getArguments().getInt("idx");
	}

	@Override
	protected int getLayoutContentID() {
		return R.layout.his_detail;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imgHost = (ImageView)view.findViewById(R.id.contry_host);
		imgWinner = (ImageView)view.findViewById(R.id.contry_winner);
		imgSecond = (ImageView)view.findViewById(R.id.contry_second);
		imgThird = (ImageView)view.findViewById(R.id.contry_third);
		tvTime = (TextView)view.findViewById(R.id.time);
		tvHost = (TextView)view.findViewById(R.id.tv_contry_host);
		tvWinner = (TextView)view.findViewById(R.id.tv_contry_winner);
		tvSecond = (TextView)view.findViewById(R.id.tv_contry_second);
		tvThird = (TextView)view.findViewById(R.id.tv_contry_third);
	}

	@Override
	protected int getButtomTitle() {
		return R.string.str_history;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		if(model != null) {
			tvHost.setText(model.getContry());
			tvWinner.setText(model.getWinner());
			tvSecond.setText(model.getSecond());
			tvThird.setText(model.getThird());
			
			try {
				String title = String.format(getString(R.string.his_title_seagame), getOrdinalNumbers(idx), model.getYear());
				// Years up to and including 1975 switch to a second title format with the same two
				// placeholders. A year that is not a plain integer makes parseInt throw
				// NumberFormatException, which the IOException handler below does not catch.
				if(Integer.parseInt(model.getYear()) <= 1975) {
					title = String.format(getString(R.string.his_title_sea_p_game), getOrdinalNumbers(idx), model.getYear());
				}
				tvTime.setText(title);
				// The placeholders go in first. If an asset is missing, open throws IOException
				// and the catch ends the block, so that image and all later ones keep the
				// placeholder.
				imgHost.setImageResource(R.drawable.no_image_available);
				imgWinner.setImageResource(R.drawable.no_image_available);
				imgSecond.setImageResource(R.drawable.no_image_available);
				imgThird.setImageResource(R.drawable.no_image_available);
				// get input stream
				Drawable d = Drawable.createFromStream(getActivity().getAssets().open((model.getContry()+".png").toLowerCase()), null);
                imgHost.setImageDrawable(d);
                
                // The ranked names pass through clearMedal first, so a trailing bracketed part
                // does not end up in the file name.
                Drawable dW = Drawable.createFromStream(getActivity().getAssets().open((clearMedal(model.getWinner())+".png").toLowerCase()), null);
                imgWinner.setImageDrawable(dW);
                
                Drawable dS = Drawable.createFromStream(getActivity().getAssets().open((clearMedal(model.getSecond())+".png").toLowerCase()), null);
                imgSecond.setImageDrawable(dS);
                
                Drawable dT = Drawable.createFromStream(getActivity().getAssets().open((clearMedal(model.getThird())+".png").toLowerCase()), null);
                imgThird.setImageDrawable(dT);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private String getOrdinalNumbers(int pos) {
		// Numbers count from the end of the list: with size 28, position 0 gives 28th and position
		// 5 gives 23rd. Only 1, 2, 3, 21, 22 and 23 get st, nd or rd, and every other number, 11
		// to 13 included, ends in th.
		int num = size - pos ;
		String ordTxt = "th";
		switch (num) {
		case 1:case 21: ordTxt = "st";break;
		case 2:case 22: ordTxt = "nd";break;
		case 3:case 23: ordTxt = "rd";break;
		default:break;
		}
		return (num+ordTxt);
	}
	
	private String clearMedal(String name) {
		// The name is cut at the first opening bracket, and one more character is dropped, the
		// space expected before the bracket, so Thailand (12) becomes Thailand. A name without a
		// bracket is returned unchanged.
		if(name.contains("(")) {
			return name.substring(0, name.indexOf("(")-1);
		}
		return name;
	}

}
