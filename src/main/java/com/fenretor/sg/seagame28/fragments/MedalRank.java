/*
 * Fetches the medal table page with Jsoup off the main thread and shows it as rows of flags and
 * medal counts. The task takes the markup of the page's tbody elements and removes class
 * attributes, flag images and rank cells by literal string replacement. It then rebuilds the first
 * table as XML and reads it into a TBody with SerializerWithPreprocessor. Back on the main thread,
 * fillMedal inflates one medal_item row per TR into wraperMedal, which onViewCreated must have
 * set. The loading dialog opens before the request and closes after the rows are added.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.SingleDialogController;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.model.medal.SerializerWithPreprocessor;
import com.fenretor.sg.seagame28.model.medal.TBody;
import com.fenretor.sg.seagame28.model.medal.TD;
import com.fenretor.sg.seagame28.model.medal.TR;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.simpleframework.xml.Serializer;

public class MedalRank extends BaseFragmentBottomTitle{
    /**
     * Set in onViewCreated and read by fillMedal once the download finishes.
     */
    LinearLayout wraperMedal;
    /**
     * Positions of the cells in a row once the rank cell is removed: 0 name, 1 gold, 2 silver, 3
     * tvDong, 4 total; cells at higher positions are ignored.
     */
    final int IDX_NAME = 0;
    final int IDX_GOLD = 1;
    final int IDX_SILVER = 2;
    final int IDX_DONG = 3;
    final int IDX_TOTAL = 4;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wraperMedal=(LinearLayout)view.findViewById(R.id.wrap_medal);
    }

    @Override
    protected int getButtomTitle() {
        SharePreferencesUtil.getBoolean("started", false);
        return R.string.str_table_league_27;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each load starts a new task, so each completed task adds its own set of rows.
        Medal medal=new Medal();
        medal.execute();
    }

    @Override
    protected int getLayoutContentID() {
        return R.layout.medal_view;
    }


    /**
     * A null body or null row list adds nothing, nor does a screen already left. Rows are appended
     * to wraperMedal, so each call adds to the views already there.
     */
    private void fillMedal(TBody rst)
    {
        if(rst==null || rst.getTr()==null || getActivity()==null)
            return;
        LayoutInflater inf= LayoutInflater.from(getActivity());
        List<TR> medalTable=rst.getTr();
        for(int i=0;i<medalTable.size();i++) {
            TR country=medalTable.get(i);
            // Inflated with attachToRoot false so the row gets wraperMedal's layout params but is
            // added only after its cells are filled, and only if it has cells.
            LinearLayout item=(LinearLayout)inf.inflate(R.layout.medal_item,wraperMedal,false);
            TextView tvCountry=(TextView) item.findViewById(R.id.tvCountry);
            TextView tvVang=(TextView) item.findViewById(R.id.tvVang);
            TextView tvBac=(TextView) item.findViewById(R.id.tvBac);
            TextView tvDong=(TextView) item.findViewById(R.id.tvDong);
            TextView tvTotal=(TextView) item.findViewById(R.id.tvTotal);
            ImageView imgCountry=(ImageView) item.findViewById(R.id.imgCountry);
            // i counts every row, skipped ones too, so colours alternate by table position. If row
            // 0 is a header with no cells, the first row shown gets his_2.
            if (i % 2 == 0) {
                item.setBackgroundColor(getActivity().getResources().getColor(R.color.his_1));
            } else {
                item.setBackgroundColor(getActivity().getResources().getColor(R.color.his_2));
            }
            List<TD> tdList=country.getTd();
            // A row with no cells, such as a header, is not added; the rows after it are.
            if(tdList ==null || tdList.isEmpty())
                continue;
            for(int j=0;j<tdList.size();j++)
            {
                TD td=tdList.get(j);
                // Cells are matched by position. With cells Vietnam, 5, 3, 2, 10 the row shows the
                // vie flag and the name, then 5, 3, 2 and 10 in the gold, silver, tvDong and total
                // views.
                switch (j)
                {
                    case IDX_NAME:
                        String name=td.getContent().toString().trim();
                        // The name is trimmed before fillFlag sees it, so surrounding whitespace
                        // does not stop a match.
                        int flag=fillFlag(name);
                        imgCountry.setImageResource(flag);
                        tvCountry.setText(name);
                        break;
                    case IDX_GOLD:
                        tvVang.setText(td.getContent().toString());
                        break;
                    case IDX_SILVER:
                        tvBac.setText(td.getContent().toString().trim());
                        break;
                    case IDX_DONG:
                        tvDong.setText(td.getContent().toString().trim());
                        break;
                    case IDX_TOTAL:
                        tvTotal.setText(td.getContent().toString().trim());
                        break;
                }
            }
            wraperMedal.addView(item);
        }

    }


    /**
     * Maps a country name to its flag drawable ignoring case, so "VIETNAM" also gives vie. Any
     * other name, including an empty one, gives no_image_available.
     */
    private int fillFlag(String name)
    {
       int id = R.drawable.no_image_available;
        if(name.equalsIgnoreCase("Thailand"))
        {
            id=R.drawable.thai;
        }
        else if(name.equalsIgnoreCase("Myanmar"))
        {
            id=R.drawable.myan;
        }
        else if(name.equalsIgnoreCase("Vietnam"))
        {
            id=R.drawable.vie;
        }
        else if(name.equalsIgnoreCase("Indonesia"))
        {
            id=R.drawable.id;
        }
        else if(name.equalsIgnoreCase("Malaysia"))
        {
            id=R.drawable.malay;
        }
        else if(name.equalsIgnoreCase("Singapore"))
        {
            id=R.drawable.sing;
        }
        else if(name.equalsIgnoreCase("Philippines"))
        {
            id=R.drawable.phil;
        }
        else if(name.equalsIgnoreCase("Laos"))
        {
            id=R.drawable.la;
        }
        else if(name.equalsIgnoreCase("Cambodia"))
        {
            id=R.drawable.camb;
        }
        else if(name.equalsIgnoreCase("Timor-Leste"))
        {
            id=R.drawable.timol;
        }
        else if(name.equalsIgnoreCase("Brunei"))
        {
            id=R.drawable.brun;
        }
        return id;
    }

    /**
     * Downloads and parses the table on a background thread, then fills the screen on the main
     * thread. The dialog shown in onPreExecute is dismissed in onPostExecute whether or not a
     * table was read.
     */
    private class Medal extends AsyncTask<Void, Void, TBody> {
        /**
         * Holds the page markup while doInBackground rewrites it step by step.
         */
        String desc;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            SingleDialogController.getInstance().showLoading(getActivity());
        }

        @Override
        protected TBody doInBackground(Void... params) {
            try {
                Document doc=null;
                while(doc==null){
                    // Fetches and parses the page. A network error throws IOException, which is
                    // caught below, and the task then returns null.
                    doc=Jsoup.connect("http://seagames.vnexpress.net/").get();
                    if(doc!=null)
                        break;
                }
                // Selects every tbody element; toString joins their markup, so any later tables
                // follow the first in desc.
                Elements el=doc.select("tbody");
                desc=el.toString();
                // Strip attributes and markup so the table can be read as plain XML
                desc=desc.replace("class=\"bg_efefef\"","");
                desc=desc.replace("class=\"team\"","");
                desc=desc.replace("class=\"gb\"","");
                desc=desc.replace("class=\"ll\"","");
                desc=desc.replace("class=\"hs\"","");
                desc=desc.replace("class=\"score\"","");

                // Removes each listed country's flag image tag, together with the space before it,
                // so the name cell holds only text.
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/philippines_flag.jpg\" alt=\"Philippines\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/singapore_flag.jpg\" alt=\"Singapore\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/thailand_flag.jpg\" alt=\"Thailand\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/timor-leste_flag.jpg\" alt=\"Timor-Leste\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/vietnam_flag.jpg\" alt=\"Vietnam\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/brunei_flag.jpg\" alt=\"Brunei\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/cambodia_flag.jpg\" alt=\"Cambodia\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/indonesia_flag.jpg\" alt=\"Indonesia\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/laos_flag.jpg\" alt=\"Laos\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/malaysia_flag.jpg\" alt=\"Malaysia\">","");
                desc=desc.replace(" <img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/myanmar_flag.jpg\" alt=\"Myanmar\">","");
                // This icon tag is removed without a leading space, unlike the flag tags above.
                desc=desc.replace("<img src=\"http://st.f1.thethao.vnecdn.net/seagame/i/v3/icons/icon_dong.png\" alt=\"Dong\">","");
                desc=desc.replace("class=\"hc\"","");
                // Removes the rank cell for ranks 1 to 11, so the country name becomes the row's
                // first cell, as IDX_NAME expects.
                desc=desc.replace("<td class=\"num\">1</td>","");
                desc=desc.replace("<td class=\"num\">2</td>","");
                desc=desc.replace("<td class=\"num\">3</td>","");
                desc=desc.replace("<td class=\"num\">4</td>","");
                desc=desc.replace("<td class=\"num\">5</td>","");
                desc=desc.replace("<td class=\"num\">6</td>","");
                desc=desc.replace("<td class=\"num\">7</td>","");
                desc=desc.replace("<td class=\"num\">8</td>","");
                desc=desc.replace("<td class=\"num\">9</td>","");
                desc=desc.replace("<td class=\"num\">10</td>","");
                desc=desc.replace("<td class=\"num\">11</td>","");
                // For "<tbody><tr>A</tr></tbody><tbody>B</tbody>" the split gives "",
                // "<tr>A</tr></tbody>" and "B</tbody>". Prefixing part 1 with "<tbody>" rebuilds
                // only the first table.
                String[]res=desc.split("<tbody>");
                String dt="<tbody>"+res[1];
                Serializer serializer = new SerializerWithPreprocessor();
                try {
                    // Reads the rebuilt XML into a TBody. A read error is printed and execution
                    // falls through to return null.
                    return serializer.read(TBody.class, dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TBody result) {
            // Runs on the main thread, so views can be changed here; a null result adds no rows.
            fillMedal(result);
            SingleDialogController.getInstance().dismissLoading();
        }
    }
}
