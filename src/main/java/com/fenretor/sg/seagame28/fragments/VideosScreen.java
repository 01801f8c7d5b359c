/*
 * Lists videos from a search request whose URL carries one key from a list of keys, the chosen
 * sort order and a page token. BaseFragment calls onLoad once the enter animation ends; onLoad
 * shows the current list and, until a search has succeeded, calls getKeys. getKeys reads the
 * space-separated keys cached in shared preferences, or fetches and caches them, then hands one
 * key to doSearch. doSearch replaces listVideo with the results or, on failure, moves idxKey to
 * the next key and retries. The sort dialog on the right footer button reruns the search from the
 * first page, and tapping a row opens PlayerVideoFragment for that item.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.adapter.SearchResultAdapter;
import com.fenretor.sg.seagame28.config.UrlConfig;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.dialog.VideoSortDialog;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.Keys;
import com.fenretor.sg.seagame28.model.VideoResultItem;
import com.fenretor.sg.seagame28.model.VideoSearchResponseModel;
import com.fenretor.sg.seagame28.network.RequestAPI;
import com.fenretor.sg.seagame28.utils.CommonUtil;
import com.fenretor.sg.seagame28.utils.JsonUtil;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosScreen extends BaseFragmentBottomTitle implements AdapterView.OnItemClickListener {

    /**
     * Page token from the last successful response; null requests the first page.
     */
    private String nextPageToken = null;
    private ListView lvVideo;
    private SearchResultAdapter mVideoAdapter;
    /**
     * Total item count recorded at the moment the last row became visible.
     */
    protected int mKeepPreLastIndex;
    protected List<VideoResultItem> listVideo = new ArrayList<VideoResultItem>();

    /**
     * Set after the first successful search so later onLoad calls reuse listVideo instead of
     * searching again.
     */
    boolean isLoaded = false;
    String videoSortBy = VideoSortDialog.VideoSortType.DATE.getSortType();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        lvVideo = (ListView) view.findViewById(R.id.list);
        // Starts empty; rows come from onLoad and doSearch, which both pass listVideo to
        // updateDataSource.
        mVideoAdapter = new SearchResultAdapter(new ArrayList<VideoResultItem>(), getActivity());
        lvVideo.setAdapter(mVideoAdapter);

        lvVideo.setOnScrollListener(mScrollCallback);
        lvVideo.setOnItemClickListener(this);
        btnRightFooter.setImageResource(R.drawable.icon_sort);
    }

    protected String getUrl(String key, String sort) {
        // The current nextPageToken is included, so a search made right after a success asks for
        // the following page unless the token is reset first, as the sort handler does.
        return UrlConfig.getSDUrl(key, nextPageToken, sort);
    }

    protected AbsListView.OnScrollListener mScrollCallback = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Reacts only when the scrolled view is the video list.
            if (view.getId() == R.id.list) {
                // lastItem equals totalItemCount when the final row is on screen; for example, a
                // first visible row of 15 plus 5 visible rows against 20 items.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (mKeepPreLastIndex != lastItem) {

                        mKeepPreLastIndex = lastItem;
                    }
                }
            }

        }
    };

    @Override
    protected void onLoad() {
        super.onLoad();
        // Redisplays what an earlier search loaded, which matters when the screen returns and
        // isLoaded skips a new search.
        mVideoAdapter.updateDataSource(listVideo);
        if(!isLoaded) {
            getKeys();
        }
    }

    @Override
    protected int getButtomTitle() {
        return R.string.str_rio_video;
    }

    private List<String> keys;
    private void getKeys(){
        // keysaved tells whether the key string is already cached; if it is, no key request is
        // sent.
        if(SharePreferencesUtil.getBoolean("keysaved",false)) {
            String rawKey = SharePreferencesUtil.getString("keys", null);
            if(rawKey != null && !rawKey.isEmpty()) {
                // Keys are stored as one string split on single spaces; for example, "a b c" gives
                // three keys.
                String[] arrKey = rawKey.split(" ");
                keys = new ArrayList<>(Arrays.asList(arrKey));
                // Starts from the current idxKey rather than 0, so keys that already failed are
                // not retried first. Once every key has failed, the rotation starts again.
                if (idxKey >= keys.size()) {
                    idxKey = 0;
                }
                doSearch(keys.get(idxKey), videoSortBy);
            }else{
                // An empty cached string clears the flag so the next call fetches keys again;
                // nothing is searched this time.
                SharePreferencesUtil.putBoolean("keysaved", false);
            }
        }else{
            // The key response is cached before use, and the rotation restarts at the first of the
            // new keys.
            RequestAPI.requestAPI(getActivity(), CommonUtil.getKeyUrl(), null, 0, true, new RequestAPI.IRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        Keys keys = JsonUtil.convertObjectFromJsonString(String.valueOf(data), Keys.class);
                        if (keys != null && keys.getKeyString() != null
                                && !keys.getKeyString().trim().isEmpty()) {
                            SharePreferencesUtil.putString("keys", keys.getKeyString());
                            SharePreferencesUtil.putBoolean("keysaved", true);
                            VideosScreen.this.keys = keys.getKeys();

                            idxKey = 0;
                            doSearch(VideosScreen.this.keys.get(idxKey),videoSortBy);
                        }
                    }
                }

                @Override
                public void onFail(String err) {

                }

                @Override
                public void onRequest() {

                }
            }, 1);
        }
    }

    int idxKey = 0;
    private void doSearch(String key,String sort) {
        // With no keys there is nothing to search, so only the loading dialog is dismissed.
        if(keys != null && !keys.isEmpty()) {
            RequestAPI.requestAPI(getActivity(), getUrl(key, sort), null, 0,
                    RequestAPI.TypeResponse.TYPE_OBJECT, true, VideoSearchResponseModel.class,
                    new RequestAPI.IRequestListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (data != null && data instanceof VideoSearchResponseModel) {
                                VideoSearchResponseModel res = (VideoSearchResponseModel) data;
                                if (res != null) {
                                    // Results replace the list rather than append to it, and the
                                    // next page token is kept for getUrl.
                                    nextPageToken = res.getNextPageToken();
                                    listVideo.clear();
                                    listVideo.addAll(res.getItems());
                                    mVideoAdapter.updateDataSource(listVideo);
                                    isLoaded = true;
                                }
                            }
                        }

                        @Override
                        public void onFail(String err) {
                            // Each failure moves to the next key and retries after 500 ms. For
                            // example, with three keys, failures at indexes 0, 1 and 2 leave
                            // idxKey at 3, and the retries stop there.
                            idxKey++;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (idxKey < keys.size()) {
                                        doSearch(keys.get(idxKey), videoSortBy);
                                    }
                                }
                            }, 500);

                        }

                        @Override
                        public void onRequest() {

                        }
                    }, 1);
        }else{
            SingleDialogController.getInstance().dismissLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listVideo, which holds the same items the adapter was last given.
        switchToScreen(new PlayerVideoFragment(listVideo.get(position)));
    }

    @Override
    protected int getLayoutContentID() {
        return R.layout.listview_screen;
    }

    @Override
    protected void onRightFooterClick() {
        VideoSortDialog dlgSort = new VideoSortDialog();
        dlgSort.show(getActivity());
        dlgSort.setOnVideoSortSelectedListener(new VideoSortDialog.OnVideoSortSelectedListener() {
            @Override
            public void onSortTypeSelected(VideoSortDialog.VideoSortType pType) {
                videoSortBy = pType.getSortType();
                // A new order starts from its first page.
                nextPageToken = null;
                // keys may not be loaded yet, or all of them may have failed
                if (keys != null && idxKey < keys.size()) {
                    doSearch(keys.get(idxKey), videoSortBy);
                }
            }

            @Override
            public void onNotSelectionSort() {

            }
        });
    }

}
