/*
 * Shows a football results table from a remote page in a WebView. onLoad starts ResultsTask, which
 * shows a loading dialog and fetches and trims the page off the UI thread. It then loads the
 * result into the WebView and closes the dialog on the UI thread.
 */
package com.fenretor.sg.seagame28.fragments;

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

public class FootballResults extends BaseFragmentBottomTitle {
    WebView wvSchedule;
    @Override
    protected int getLayoutContentID() {
        return R.layout.football_view;
    }

    @Override
    protected int getButtomTitle() {
        return R.string.football_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvSchedule = (WebView) view.findViewById(R.id.wvSchedule);
        // Scripts are enabled here, but Jsoup.clean later removes script elements from what is
        // shown.
        wvSchedule.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        new ResultsTask().execute();
    }

    private class ResultsTask extends AsyncTask<Void,Void,Void>{
        String desc;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SingleDialogController.getInstance().showLoading(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document document;
                do {
                    // A blocking fetch of the results page, made on the background thread.
                    document  = Jsoup.connect("http://www.thai-fussball.com/en/Content-SEA-Games-two-thousand-fifteen-Table-results-and-fixtures-item6-11.html").get();
                    if (document!=null){
                        // Matches only elements whose class attribute is exactly content; an
                        // element that lists more classes is not matched by this selector.
                        Elements description = document.select("div[class=content]");
                        desc = description.toString();
                        // The banner and footer images are removed by exact text match, so any
                        // difference in attribute order or spacing in the page leaves them in
                        // place.
                        desc = desc.replace("<img width=\"600\" height=\"150\" border=\"0\" title=\"SEA-Games Logo 2015\" alt=\"SEA Games 2015 Banner\" class=\" \" src=\"/media/images/SEA15_Banner.jpg\">","");
                        desc = desc.replace("<img width=\"920\" height=\"21\" border=\"0\" alt=\"\" class=\" \" src=\"/media/images/footer_white.png\">","");
                        desc = desc.replace("<br />","");
                        // Width attributes of 400px and 600px are both set to 350px.
                        desc = desc.replace("width=\"400px\"","width=\"350px\"");
                        desc = desc.replace("width=\"600px\"","width=\"350px\"");
                        // Clean runs last, so the replacements above act on the page's own markup
                        // before the whitelist rewrites it.
                        desc = Jsoup.clean(desc, document.location(), Whitelist.relaxed());
                        break;
                    }
                }while (true);
            } catch (IOException e) {
                // Errors are only logged. desc stays null, and onPostExecute still closes the
                // dialog.
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No base URL is given, so only absolute links in desc resolve. The markup is handed on
            // as it is, not read as URL-escaped text.
            wvSchedule.loadDataWithBaseURL(null,desc,"text/html","UTF-8",null);
            SingleDialogController.getInstance().dismissLoading();
        }
    }
}
