/*
 * Shows RSS items as rows with a title, a publish date and an image loaded from the network
 * through RequestAPI.requestLoader. Each row's holder keeps the image request it started, so when
 * the row is reused that request is cancelled first and a late image cannot appear in the wrong
 * item.
 */
package com.fenretor.sg.seagame28.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.model.RssItem;
import com.fenretor.sg.seagame28.network.RequestAPI;

import java.util.List;

public class RssAdapter extends ZenBaseAdapter<RssItem>{
	public RssAdapter(List<RssItem> pDataSource, Context pContext) {
		super(pDataSource, pContext);
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
        RssHolder hold = null;
        if (convertView == null) {
        	hold = new RssHolder();
        	convertView = mInflater.inflate(R.layout.rss_item_view, null, false);
        	hold.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        	hold.tvPubDate = (TextView) convertView.findViewById(R.id.tvPubDate);
        	hold.imgRss = (ImageView) convertView.findViewById(R.id.imgRss);
            convertView.setTag(hold);
        } else {
        	hold = (RssHolder) convertView.getTag();
        }
        RssItem i = this.getItem(position);
        if(i!=null){
        	hold.tvTitle.setText(i.getTitle());
        	hold.tvPubDate.setText(i.getPubDate());
        	// The placeholder shows until the new image arrives.
        	hold.imgRss.setImageResource(R.drawable.no_image_available);
        	if(hold.pImageContainer!=null){
        		hold.pImageContainer.cancelRequest();
			}
        	hold.pImageContainer = RequestAPI.requestLoader(mContext, i.getImgUrl().replace(" ", "%20").replace("http://", "https://") , hold.imgRss);
        }
        return convertView;
    }
	/**
	 * Also keeps the pending image request, which is cancelled when the row is reused.
	 */
	public static class RssHolder {
		protected TextView tvTitle;
		protected TextView tvPubDate;
		ImageLoader.ImageContainer pImageContainer;
        ImageView imgRss;
    }
}
