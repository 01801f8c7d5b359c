/*
 * Shows the football fixture tables from a remote page in a WebView, with the activity turned to
 * landscape. onLoad starts ScheduleTask, which fetches the page in the background, keeps the
 * matching tables and cleans them. It then loads them into the WebView on the UI thread, with a
 * loading dialog shown in between.
 */
package com.fenretor.sg.seagame28.fragments;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class FootballScheduleFragment extends BaseFragmentBottomTitle {
    WebView wvSchedule;
    @Override
    protected int getLayoutContentID() {
        return R.layout.football_view;
    }

    @Override
    protected int getButtomTitle() {
        return R.string.football_schedule;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The orientation request is made on the activity, so it applies to whatever the activity
        // shows, not only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        wvSchedule = (WebView) view.findViewById(R.id.wvSchedule);
        wvSchedule.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        new ScheduleTask().execute();
    }

    private class ScheduleTask extends AsyncTask<Void,Void,Void>{
        String desc;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the fetch and dismissed in onPostExecute.
            SingleDialogController.getInstance().showLoading(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document document;
                do{
                    document  = Jsoup.connect("http://www.aseanfootball.org/v2/?page_id=19678").get();
                    if (document!=null){
                        // Keeps only tables whose width attribute is exactly 605; other tables on
                        // the page are dropped.
                        Elements description = document.select("table[width=605]");
                        desc = description.toString();
                        // The relaxed whitelist keeps table markup, so the fixture layout survives
                        // while scripts are removed.
                        desc = Jsoup.clean(desc, document.location(), Whitelist.relaxed());
                        break;
                    }
                }while (true);
            } catch (IOException e) {
                // On failure desc stays null; the WebView is loaded with it, and the dialog still
                // closes.
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread. The WebView renders desc as it is, with no base URL.
            wvSchedule.loadDataWithBaseURL(null,desc,"text/html","UTF-8",null);
            SingleDialogController.getInstance().dismissLoading();
        }
    }
}
