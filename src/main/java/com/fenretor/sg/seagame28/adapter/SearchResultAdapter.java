/*
 * Shows video search results as rows with a title, a date, a description and a default-size
 * thumbnail taken from each item's snippet. Row views are cached in a Holder on the view's tag,
 * and the holder also keeps the current thumbnail request so it can be cancelled when the row is
 * reused.
 */
package com.fenretor.sg.seagame28.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.model.VideoResultItem;
import com.fenretor.sg.seagame28.network.RequestAPI;

import java.util.List;

public class SearchResultAdapter extends ZenBaseAdapter<VideoResultItem>{
	public SearchResultAdapter(List<VideoResultItem> pDataSource, Context pContext) {
		super(pDataSource, pContext);
	}
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
        if (convertView == null) {
        	hold = new Holder();
        	convertView = mInflater.inflate(R.layout.search_result_item, null, false);
        	hold.imgThum = (ImageView) convertView.findViewById(R.id.imgThumbnail);
        	hold.tvName = (TextView) convertView.findViewById(R.id.tvTitle);
        	hold.date = (TextView) convertView.findViewById(R.id.date);
        	hold.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(hold);
        } else {
        	hold = (Holder) convertView.getTag();
        }
        VideoResultItem i = this.getItem(position);
        // With no item or snippet, the row is returned unchanged, so a recycled view keeps showing
        // the previous result's text and image.
        if(i==null || i.getSnippet()==null){
			return convertView;
		}
		hold.tvName.setText(i.getSnippet().getTitle());
		String date = i.getSnippet().getPublishedAt();
		// keep only the yyyy-MM-dd part of the publish timestamp
		hold.date.setText(date.subSequence(0, 10));
		hold.desc.setText(i.getSnippet().getDescription());
		// Any exception thrown while swapping the image is printed and the row is still returned.
		try {
			hold.imgThum.setImageResource(R.drawable.no_image_available);
			if(hold.pImageContainer!=null){
				hold.pImageContainer.cancelRequest();
			}
			// Each link from thumbnails to url is checked for null. Without a URL the placeholder
			// stays, and any earlier request has already been cancelled.
			if(i.getSnippet().getThumbnails()!=null&&i.getSnippet().getThumbnails().getThumbDefault()!=null && i.getSnippet().getThumbnails().getThumbDefault().getUrl()!=null){
				String url = i.getSnippet().getThumbnails().getThumbDefault().getUrl();
				hold.pImageContainer = RequestAPI.requestLoader(mContext, url, hold.imgThum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return convertView;
    }
	public static class Holder {
		protected ImageView imgThum;
		protected TextView tvName;
		protected TextView date;
		protected TextView desc;
		ImageLoader.ImageContainer pImageContainer;
    }
}
