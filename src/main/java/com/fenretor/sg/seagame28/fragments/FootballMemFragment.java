/*
 * Shows one member association's page in a WebView. The member arrives through the FBMems
 * constructor and is kept in the arguments; onCreate restores it into curMem, and onLoad starts
 * MemberTask. That task fetches the page for curMem on a background thread, keeps the content
 * block, makes the two image paths absolute, strips two labels and cleans the markup. It then
 * hands the result back to the UI thread for display, with a loading dialog covering the fetch.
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

public class FootballMemFragment extends BaseFragmentBottomTitle {
    WebView wvSchedule;
    /**
     * The prefix joined to each member's page query and image paths to form full addresses.
     */
    String root = "http://www.aseanfootball.org/v2/";
    private FBMems curMem;

    /**
     * Each constant holds a display name, a page query appended to root, and two image paths
     * relative to root, which getCountryFlag and getFbFlag return.
     */
    public enum FBMems {
        SING("Singapore","?page_id=6985","wp-content/uploads/2010/11/country_spore.gif","wp-content/uploads/2010/11/singapore.jpg"),
        VIE("Viet Nam","?page_id=6987","wp-content/uploads/2010/11/country_vietnam.gif","wp-content/uploads/2010/11/vietnam.jpg"),
        IND("Indonesia","?page_id=6980","wp-content/uploads/2010/11/country_indonesia.gif","wp-content/uploads/2010/11/pssi1.jpg"),
        THA("Thailand","?page_id=6986","wp-content/uploads/2010/11/country_thailand.gif","wp-content/uploads/2010/11/thailand.jpg"),
        LAO("Laos","?page_id=6981","wp-content/uploads/2010/11/country_laos.gif","wp-content/uploads/2010/11/loas.jpg"),
        CAM("Campodia","?page_id=6978","wp-content/uploads/2010/11/country_cambodia.gif","wp-content/uploads/2010/11/cambodia.jpg"),
        BRU("Brunei","?page_id=6959","wp-content/uploads/2010/11/country_brunei.gif","wp-content/uploads/2010/11/brunei.jpg"),
        DTM("Timor leste","?page_id=6979","wp-content/uploads/2010/11/country_easttimor.gif","wp-content/uploads/2010/11/timor.jpg"),
        MYA("Myanmar","?page_id=6983","wp-content/uploads/2010/11/flag.jpg","wp-content/uploads/2010/11/myanmar.jpg"),
        MAL("Malaysia","?page_id=6982","wp-content/uploads/2010/11/country_malaysia.gif","wp-content/uploads/2010/11/FAM01.jpg"),
        PHI("Philippines","?page_id=6984","wp-content/uploads/2010/11/country_philppines.gif","wp-content/uploads/2010/11/phillipine1.jpg");

        private String countryFlag ;
        private String url ;
        private String fbFlag;
        private String name;

        private FBMems(String name,String pUrl,String pcountryFlag,String pfbFlag){
            this.countryFlag = pcountryFlag;
            this.url = pUrl;
            this.fbFlag = pfbFlag;
            this.name = name;
        }

        public String getCountryFlag() {
            return countryFlag;
        }
        public String getFbFlag() {
            return fbFlag;
        }
        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The system recreates the screen with this constructor; onCreate then reads the member back
     * from the arguments that the other constructor set.
     */
    public FootballMemFragment(){
    }

    public FootballMemFragment(FBMems pMem){
        this.curMem = pMem;
        Bundle args = new Bundle();
        args.putSerializable("member", pMem);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments, not the field, gives curMem a value even when the system
        // rebuilds the fragment with the empty constructor.
        curMem = (FBMems) getArguments().getSerializable("member");
    }

    @Override
    protected int getLayoutContentID() {
        return R.layout.football_view;
    }

    @Override
    protected String getButtomTitleString() {
        // Falls back to the base class title when no member is set.
        return curMem != null ? curMem.getName() : super.getButtomTitleString();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvSchedule = (WebView) view.findViewById(R.id.wvSchedule);
        // JavaScript is switched on, but the markup shown later has passed through Jsoup.clean
        // with the relaxed whitelist, which drops script elements.
        wvSchedule.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        new MemberTask().execute();
    }

    private class MemberTask extends AsyncTask<Void,Void,Void>{
        String desc;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch; onPostExecute dismisses the same dialog.
            SingleDialogController.getInstance().showLoading(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document document;
                do{
                    // A blocking network read, which is allowed here because doInBackground runs
                    // off the UI thread.
                    document  = Jsoup.connect(root+curMem.getUrl()).get();
                    if (document!=null){
                        // Keeps only the element whose id is content, written back out as HTML.
                        Elements description = document.select("div[id=content]");
                        desc = description.toString();
                        String newCountryFlag = root+curMem.getCountryFlag();
                        String newFbFlag = root+curMem.getFbFlag();
                        // The page uses relative image paths, and the WebView gets no base URL. For
                        // example, the path for SING's fbFlag becomes root plus that path. Every
                        // occurrence is replaced.
                        desc = desc.replace(curMem.getCountryFlag(),newCountryFlag);
                        desc = desc.replace(curMem.getFbFlag(),newFbFlag);
                        // Removes the related-news marker and the member-association prefix. Both
                        // are plain substring replacements, so only exact matches are removed.
                        desc = desc.replace("[ Related News ]", " ");
                        desc = desc.replace("Member Association \u2013 ", " ");
                        // Cleaning with the relaxed whitelist keeps ordinary structure and images
                        // but drops scripts and attributes that are not listed.
                        desc = Jsoup.clean(desc, document.location(), Whitelist.relaxed());
                        break;
                    }
                }while (true);
            } catch (IOException e) {
                // A failed fetch or parse is only logged. desc then stays null, and onPostExecute
                // still runs and closes the dialog.
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This runs on the UI thread after doInBackground, so it may touch the WebView. The
            // markup is handed on as it is, not read as URL-escaped text.
            wvSchedule.loadDataWithBaseURL(null,desc,"text/html","UTF-8",null);
            SingleDialogController.getInstance().dismissLoading();
        }
    }
}
