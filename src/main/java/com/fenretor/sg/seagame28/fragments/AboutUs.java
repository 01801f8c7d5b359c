/*
 * A fixed about screen that parses the HTML in strAbout and shows it in one TextView.
 * onViewCreated finds the view and onLoad fills it, so onLoad needs tvRioAbout to have been set
 * first.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;

public class AboutUs extends BaseFragmentBottomTitle  {
    TextView tvRioAbout;
    /**
     * Html.fromHtml reads only the tags, and the newline and tab characters inside count as plain
     * whitespace. Visible breaks therefore come from the h3 and h4 headings, not from those
     * characters.
     */
    String strAbout="<h3>The 28th Southeast Asian Games</h3>" +
            " will be hosted by the city-state of Singapore. It will be held from 5 to 16 June 2015, although the preliminary rounds of football will start a few days before the opening ceremony. About 7000 athletes from 11 participating nations will compete in the Games.\n" +
            "\t<h4>Sports</h4>" +
            " The 2015 Southeast Asian Games programme will feature 36 sports in 402 events. The number of events in each discipline is noted in parentheses." +
            "<h4>Medals</h4>" +
            "A total of 1,327 medals will be awarded during the games. The design of the medals were unveiled on 27 April 2015. Designed by Elin Marsh from Sport Singapore, they feature the Games' logo on one side, and the Singapore Sports Hub on the reverse. Each medal will be 80mm in diameter and will each weigh 183 grams. It was also announced during the media brief that smaller versions of the medal, in the form of medallions, will be given to all spectators of the closing ceremony.";


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvRioAbout = (TextView) view.findViewById(R.id.tvRioAbout);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Html.fromHtml turns the heading tags into styled spans, so the headings show as larger
        // bold text inside the single TextView.
        tvRioAbout.setText(Html.fromHtml(strAbout));
    }

    @Override
    protected int getLayoutContentID() {
        return R.layout.about;
    }

    @Override
    protected String getButtomTitleString() {
        // This is a literal title for the base class's bottom bar, where the other screens return
        // a string resource through getButtomTitle.
        return "About SEA Games 28th";
    }
}
