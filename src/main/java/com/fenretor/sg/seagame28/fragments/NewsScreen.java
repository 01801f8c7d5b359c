/*
 * Shows the news feed list with an ad banner, a back button and taps that open NewDetail. Each
 * load requests a new ad and, until one request has produced items, fetches the feed through
 * RequestAPI. Parsed items go into the shared RssDatas cache, then into list and the adapter.
 * isLoaded records that success, and retryCounter limits retries after failed requests. When the
 * view is destroyed, the shared cache is released.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.adapter.RssAdapter;
import com.fenretor.sg.seagame28.config.UrlConfig;
import com.fenretor.sg.seagame28.fragments.base.BaseFragment;
import com.fenretor.sg.seagame28.model.RssDatas;
import com.fenretor.sg.seagame28.model.RssItem;
import com.fenretor.sg.seagame28.network.RequestAPI;
import com.fenretor.sg.seagame28.utils.DialogUtil;
import com.fenretor.sg.seagame28.utils.XMLParser;

import java.util.ArrayList;

public class NewsScreen extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView lvRSS;
    private RssAdapter mRssAdapter;
    ArrayList<RssItem> list;
    int retryCounter=0;
    /**
     * True once a response has parsed to items. An empty parse sets it back to false so the next
     * onLoad requests again; failed requests leave it unchanged.
     */
    boolean isLoaded=false;
    AdView mAdView;
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.new_screen,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvRSS=(ListView) view.findViewById(R.id.lvRSS);
        mRssAdapter=new RssAdapter(RssDatas.getInstance().getRss(),getActivity());
        lvRSS.setAdapter(mRssAdapter);
        mAdView = (AdView) view.findViewById(R.id.adView);
        Button back=(Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        lvRSS.setOnItemClickListener(this);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // A new ad request is made on every load, not only the first.
        loadAd();
        // Fetches on every load until one succeeds. Before the first success, list is the shared
        // cache the adapter was given, so taps index the items shown.
        if(!isLoaded)
            loadRss();
        // Null only until it is first set; after a successful request it already points at the
        // refreshed cache.
        if(list==null)
            list=RssDatas.getInstance().getRss();
        // The request is asynchronous, so this shows what the cache holds right now; onSuccess
        // refreshes the adapter again when items arrive.
        mRssAdapter.updateDataSource(list);
    }
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    private void loadRss()
    {
         RequestAPI.requestAPI(getActivity(), UrlConfig.RSS_NEW_ARTICLE, null, 0, true, new RequestAPI.IRequestListener() {
             @Override
             public void onRequest() {
                  }

             @Override
             public void onSuccess(Object data) {
                 if(data==null)
                 return;
                 if(data instanceof String)
                 {
                     retryCounter=0;
                     // This local list shadows the field; the field is reassigned to the cache
                     // after addRss.
                     ArrayList<RssItem> list=XMLParser.getRss(String.valueOf(data));
                     if(list!=null && !list.isEmpty())
                     {
                         RssDatas.getInstance().addRss(list);
                         NewsScreen.this.list=RssDatas.getInstance().getRss();
                         mRssAdapter.updateDataSource(NewsScreen.this.list);
                         isLoaded=true;
                     }else{
                         isLoaded=false;
                         DialogUtil.showNotifyDialog(getActivity(),R.string.warning,R.string.server_err);
                     }
                 }
             }

             @Override
             public void onFail(String err) {
                 // At most five retries in a row, 1.5 s apart; the count resets only when a String
                 // response arrives.
                 if(retryCounter<5)
                 {
                     retryCounter++;
                     new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             loadRss();
                         }
                     },1500);
                 }
             }
         },1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared RssDatas cache, which both news screens read and fill.
        RssDatas.getInstance().release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list and the adapter's data are the same cache, so the tapped position picks the item
        // shown there.
        NewDetail nd=new NewDetail(list.get(position));
        switchToScreen(nd);
    }
}
