/*
 * Shows one RSS article: its title goes in the bottom title bar, and onLoad loads its link into
 * the WebView found in onViewCreated. onViewCreated must therefore run before onLoad, or wvDetail
 * is still null.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.RssItem;

/**
 * One news article, its page shown inside the app under its title.
 */
public class NewDetail extends BaseFragmentBottomTitle {
    private RssItem mRssItem;
    WebView wvDetail;

    public NewDetail(RssItem pRssItem) {
        mRssItem = pRssItem;
    }

    @Override
    protected int getLayoutContentID() {
        return R.layout.football_view;
    }

    @Override
    protected String getButtomTitleString() {
        return mRssItem.getTitle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is looked up each time the view is created, so it belongs to the current
        // view hierarchy and not an earlier one.
        wvDetail = (WebView) view.findViewById(R.id.wvSchedule);
        // Links followed inside the article stay in this WebView.
        wvDetail.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        wvDetail.loadUrl(mRssItem.getLink());
    }
}
