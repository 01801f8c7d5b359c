/*
 * Fills each row of the medal history list with the year, host, winner, runner-up, third place, a
 * countdown number and flag images. Row views are looked up once and kept in a Holder stored as
 * the view's tag, so recycled rows skip findViewById. Names that carry a trailing bracketed part
 * are trimmed by clearMedal both for display and for building the asset file name of each flag.
 */
package com.fenretor.sg.seagame28.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.model.HisModel;

import java.io.IOException;
import java.util.List;

public class HisAdapter extends ZenBaseAdapter<HisModel>{
	public HisAdapter(List<HisModel> pDataSource, Context pContext) {
		super(pDataSource, pContext);
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
        Holder hold = null;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.his_item, null, false);
			hold = new Holder();
			hold.imgHost = (ImageView) convertView
					.findViewById(R.id.contry_host);
			hold.imgWinner = (ImageView) convertView
					.findViewById(R.id.contry_winner);
			hold.imgSecond = (ImageView) convertView
					.findViewById(R.id.contry_second);
			hold.imgThird = (ImageView) convertView
					.findViewById(R.id.contry_third);
			hold.tvYear = (TextView) convertView.findViewById(R.id.year);
			hold.tvHost = (TextView) convertView
					.findViewById(R.id.tv_contry_host);
			hold.tvWinner = (TextView) convertView
					.findViewById(R.id.tv_contry_winner);
			hold.tvSecond = (TextView) convertView
					.findViewById(R.id.tv_contry_second);
			hold.tvThird = (TextView) convertView
					.findViewById(R.id.tv_contry_third);
			hold.tvCount = (TextView) convertView.findViewById(R.id.count);
			hold.hisItem = (LinearLayout) convertView.findViewById(R.id.hisItem);
			convertView.setTag(hold);
        } else {
        	hold = (Holder) convertView.getTag();
        }
        // These padding values are raw pixels, not dp.
        convertView.setPadding(0, 15, 0, 15);
        // Even positions take his_1 and odd positions take his_2, giving alternating row colours.
        if(position%2==0){
        	hold.hisItem.setBackgroundColor(mContext.getResources().getColor(R.color.his_1));
        }else{
        	hold.hisItem.setBackgroundColor(mContext.getResources().getColor(R.color.his_2));
        }
    	HisModel i = this.getItem(position);
        if(i!=null){
        	hold.tvYear.setText(i.getYear());
        	hold.tvHost.setText(i.getContry());
        	hold.tvWinner.setText(clearMedal(i.getWinner()));
        	hold.tvSecond.setText(clearMedal(i.getSecond()));
        	hold.tvThird.setText(clearMedal(i.getThird()));
        	// The number counts down from the end of the list, not up from the top.
        	hold.tvCount.setText(getOrdinalNumbers(position));
        	// All four placeholders are set before any asset is opened. If one asset is missing,
        	// the IOException skips the remaining loads, and those images keep the placeholder
        	// rather than a recycled row's old flag.
        	try {
        		hold.imgHost.setImageResource(R.drawable.no_image_available);
        		hold.imgWinner.setImageResource(R.drawable.no_image_available);
        		hold.imgSecond.setImageResource(R.drawable.no_image_available);
        		hold.imgThird.setImageResource(R.drawable.no_image_available);
        		
				// The asset name is the lower-cased country plus ".png", so "Thailand" opens
				// "thailand.png".
				Drawable d = Drawable.createFromStream(
						mContext.getAssets().open(
								(i.getContry() + ".png").toLowerCase()), null);
				hold.imgHost.setImageDrawable(d);
				
				Drawable dW = Drawable.createFromStream(
						mContext.getAssets().open(
								(clearMedal(i.getWinner()) + ".png").toLowerCase()), null);
				hold.imgWinner.setImageDrawable(dW);
				
				Drawable dS = Drawable.createFromStream(
						mContext.getAssets().open(
								(clearMedal(i.getSecond()) + ".png").toLowerCase()), null);
				hold.imgSecond.setImageDrawable(dS);
				
				Drawable dT = Drawable.createFromStream(
						mContext.getAssets().open(
								(clearMedal(i.getThird()) + ".png").toLowerCase()), null);
				hold.imgThird.setImageDrawable(dT);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
        }
        return convertView;
    }
	
	/**
	 * Cuts the name at "(" and also drops the character just before it, the space: "Thailand
	 * (108)" becomes "Thailand". The name needs at least one character before "(".
	 */
	private String clearMedal(String name) {
		if(name.contains("("))
			return name.substring(0, name.indexOf("(")-1);
		return name;
	}
	
	/**
	 * Holds the row's views and is kept in the row's tag.
	 */
	public class Holder {
		protected ImageView imgHost;
		protected ImageView imgWinner;
		protected ImageView imgSecond;
		protected ImageView imgThird;
		protected TextView tvYear;
		protected TextView tvHost;
		protected TextView tvWinner;
		protected TextView tvSecond;
		protected TextView tvThird;
		protected TextView tvCount;
		protected LinearLayout hisItem;
    }
	
	/**
	 * Converts a position into a countdown ordinal. With 30 rows, position 0 gives 30 and "30th",
	 * and position 8 gives 22 and "22nd". Only 1, 2, 3, 21, 22 and 23 take st, nd or rd; every
	 * other number gets th.
	 */
	private String getOrdinalNumbers(int pos){
		int num = this.getCount()-pos;
		String ordTxt = "th";
		switch(num){
			case 1:
			case 21:
				ordTxt="st";
				break;
			case 2:
			case 22:
				ordTxt="nd";
				break;
			case 3:
			case 23:
				ordTxt="rd";
				break;
		}
		return num+ordTxt;
	}
}
