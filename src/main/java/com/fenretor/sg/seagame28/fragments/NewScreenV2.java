/*
 * Lists news feed items from the shared RssDatas cache and opens a tapped item's link with an
 * ACTION_VIEW intent. On load it shows the cached items, or, if the cache is empty, requests the
 * feed through RequestAPI. A String response is parsed with XMLParser, added to the cache and
 * pushed to the adapter. A failed request is retried after 1.5 s, and retryCounter caps a run of
 * failures. onLoad and the request callbacks use mRssAdapter, which onViewCreated creates.
 */
package com.fenretor.sg.seagame28.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.adapter.RssAdapter;
import com.fenretor.sg.seagame28.config.UrlConfig;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.RssDatas;
import com.fenretor.sg.seagame28.model.RssItem;
import com.fenretor.sg.seagame28.network.RequestAPI;
import com.fenretor.sg.seagame28.utils.DialogUtil;
import com.fenretor.sg.seagame28.utils.XMLParser;

import java.util.ArrayList;

public class NewScreenV2 extends BaseFragmentBottomTitle implements AdapterView.OnItemClickListener {
    private ListView lvRSS;
    private RssAdapter mRssAdapter;
    /**
     * The items that taps index. It is set to the shared cache in onLoad and after each parsed
     * response, so it matches what the adapter shows.
     */
    ArrayList<RssItem> list;
    /**
     * Number of consecutive failed requests; reset when a String response arrives.
     */
    int retryCounter=0;
    @Override
    protected int getLayoutContentID() {
        return R.layout.listview_screen;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvRSS=(ListView) view.findViewById(R.id.list);
        // Starts the adapter on the shared cache so cached items show before any request.
        mRssAdapter=new RssAdapter(RssDatas.getInstance().getRss(),getActivity());
        lvRSS.setAdapter(mRssAdapter);
        lvRSS.setOnItemClickListener(this);
    }

    @Override
    protected int getButtomTitle() {
        return R.string.str_rio_new;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        list=RssDatas.getInstance().getRss();
        // A filled cache is shown without a request. An empty cache triggers a fetch, also after
        // a success whose items NewsScreen has since released from the shared cache.
        if(!list.isEmpty())
        {
            mRssAdapter.updateDataSource(list);
        }else{
            loadRss();
        }
    }
    private void loadRss()
    {
        RequestAPI.requestAPI(getActivity(), UrlConfig.RSS_NEW_ARTICLE, null, 0, true, new RequestAPI.IRequestListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(Object data) {
                // Null and non-String responses are ignored, with no dialog and no retry.
                if(data==null)
                    return;
                if(data instanceof String)
                {
                    retryCounter=0;
                    ArrayList<RssItem> list= XMLParser.getRss(String.valueOf(data));
                    if(list!=null && !list.isEmpty())
                    {
                        RssDatas.getInstance().addRss(list);
                        NewScreenV2.this.list=RssDatas.getInstance().getRss();
                        mRssAdapter.updateDataSource(NewScreenV2.this.list);
                    }else{
                        // An empty or unparsable feed shows a warning and is not retried.
                        DialogUtil.showNotifyDialog(getActivity(),R.string.warning,R.string.server_err);
                    }
                }
            }

            @Override
            public void onFail(String err) {
              // At most five retries in a row, 1.5 s apart. Failures at counts 0 to 4 each
              // schedule one retry, so the sixth consecutive failure stops the retries.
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
        }, 1);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(list.get(position).getLink()));
        startActivity(i);
    }
}
