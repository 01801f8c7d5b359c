/*
 * Lazily created singleton holding one shared RssItem list; getRss creates the list on first use,
 * addRss appends with duplicates kept, and release drops the instance so the next getInstance
 * starts empty.
 */
package com.fenretor.sg.seagame28.model;

import java.util.ArrayList;

public class RssDatas {
    private static RssDatas mInstance = null;
    private ArrayList<RssItem> Rss;

    private RssDatas() {
    }

    public static RssDatas getInstance() {
        if(mInstance == null)
            mInstance = new RssDatas();
        return mInstance;
    }
    public void release(){
    	mInstance=null;
    }
    public ArrayList<RssItem> getRss() {
    	if(Rss==null)
				Rss = new ArrayList<RssItem>();
        return Rss;
    }
    public void addRss(ArrayList<RssItem> rss){
    	if(Rss==null)
    		Rss=new ArrayList<RssItem>();
    	Rss.addAll(rss);
    }
    
}
