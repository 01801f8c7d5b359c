/*
 * The football menu screen. Two buttons open the schedule and results screens, and eleven country
 * labels each open a FootballMemFragment for one FBMems member. All eleven labels share this
 * fragment's onClick, which maps the tapped view id to a member, while the two buttons have their
 * own listeners. Every screen change goes through switchToScreen with a newly built fragment.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;

public class FootballMainFragment extends BaseFragmentBottomTitle implements View.OnClickListener {
    Button btnSchedule,btnResults;
    /**
     * One label per member team; onViewCreated binds each to the view id that onClick matches.
     */
    TextView tvSing,
            tvIndo,
            tvMyan,
            tvCamb,
            tvPhil,
            tvThail,
            tvMalay,
            tvViet,
            tvLao,
            tvBrun,
            tvTimor;



    @Override
    protected int getLayoutContentID() {
        return R.layout.football_main_view;
    }

    @Override
    protected int getButtomTitle() {
        // The bottom title comes from a string resource here, not from a literal string.
        return R.string.str_football;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSing      = (TextView) view.findViewById(R.id.sing);
        tvIndo      = (TextView) view.findViewById(R.id.indo);
        tvMyan      = (TextView) view.findViewById(R.id.myan);
        tvCamb      = (TextView) view.findViewById(R.id.cambo);
        tvPhil      = (TextView) view.findViewById(R.id.philip);
        tvThail     = (TextView) view.findViewById(R.id.thail);
        tvMalay     = (TextView) view.findViewById(R.id.malay);
        tvViet      = (TextView) view.findViewById(R.id.viet);
        tvLao       = (TextView) view.findViewById(R.id.lao);
        tvBrun      = (TextView) view.findViewById(R.id.brun);
        tvTimor     = (TextView) view.findViewById(R.id.timo);

        btnSchedule=(Button)view.findViewById(R.id.btnSchedule);
        btnResults=(Button)view.findViewById(R.id.btnResult);
        // Each tap builds a new fragment, so the schedule screen starts its own load every time it
        // is opened.
        btnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(new FootballScheduleFragment());
            }
        });

        btnResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(new FootballResults());
            }
        });


        // All labels route to onClick below. A label added to the layout must also be registered
        // here and given a case there.
        tvSing.setOnClickListener(this);
        tvIndo.setOnClickListener(this);
        tvMyan.setOnClickListener(this);
        tvCamb.setOnClickListener(this);
        tvPhil.setOnClickListener(this);
        tvThail.setOnClickListener(this);
        tvMalay.setOnClickListener(this);
        tvViet.setOnClickListener(this);
        tvLao.setOnClickListener(this);
        tvBrun.setOnClickListener(this);
        tvTimor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mem stays null only for a view id with no case; each label registered above has a case,
        // so each tap on a label yields a member.
        FootballMemFragment.FBMems mem = null;
        switch (v.getId()){
            case R.id.sing:
                mem = FootballMemFragment.FBMems.SING;
                break;
            case R.id.indo:
                mem = FootballMemFragment.FBMems.IND;
                break;
            case R.id.myan:
                mem = FootballMemFragment.FBMems.MYA;
                break;
            case R.id.cambo:
                mem = FootballMemFragment.FBMems.CAM;
                break;
            case R.id.philip:
                mem = FootballMemFragment.FBMems.PHI;
                break;
            case R.id.thail:
                mem = FootballMemFragment.FBMems.THA;
                break;
            case R.id.malay:
                mem = FootballMemFragment.FBMems.MAL;
                break;
            case R.id.viet:
                mem = FootballMemFragment.FBMems.VIE;
                break;
            case R.id.lao:
                mem = FootballMemFragment.FBMems.LAO;
                break;
            case R.id.brun:
                mem = FootballMemFragment.FBMems.BRU;
                break;
            case R.id.timo:
                mem = FootballMemFragment.FBMems.DTM;
                break;
        }
        // The member goes through FootballMemFragment's argument constructor, so it is stored in
        // the fragment's arguments and read back in its onCreate.
        switchToScreen(new FootballMemFragment(mem));
    }

}
