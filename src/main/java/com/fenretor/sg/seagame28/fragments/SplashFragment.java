/*
 * Shows a splash screen for 3.5 seconds before switching to HomeFragment, with a countdown in
 * tvTimer to a first fixed date string and, once that ends, to a second one. handlerStartTimer
 * picks the phase and builds a CountDownToDate. Its onTick writes the remaining time, and its
 * onFinish calls handlerStartTimer again for the second phase. Both phases share the timer field,
 * so the delayed switch and onDestroy each cancel whichever countdown is running. Unless the app
 * is paid, a banner ad is also requested.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.FenretorApp;
import com.fenretor.sg.seagame28.controllers.ControllerManager;
import com.fenretor.sg.seagame28.fragments.base.BaseFragment;
import com.fenretor.sg.seagame28.utils.TimerDateCalculator;

import java.text.ParseException;

public class SplashFragment extends BaseFragment {

    private TextView tvTimer;
    /**
     * True for a fresh instance, so only the first view creation schedules the switch; a later
     * view creation on the same instance shows backNotify instead of the progress bar.
     */
    private boolean isStart = true;
    CountDownToDate timer;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.splash_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTimer = (TextView) view.findViewById(R.id.timer);


        try {
            // A parse failure is only logged and leaves tvTimer untouched.
            handlerStartTimer("5.6.2015, 20:15",true);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (isStart) {
            isStart = false;
            TextView backNotify = (TextView) view.findViewById(R.id.backNotify);
            backNotify.setVisibility(View.GONE);

            View bar = view.findViewById(R.id.loadFeedProgress);
            bar.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            // After 3500 ms the screen is replaced with HomeFragment; the activity check skips
            // this when the fragment is no longer attached.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (getActivity() != null) {
                        ControllerManager.getScreenController().switchToScreen(new HomeFragment(), null, true);
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }, 3500);

        } else {
            view.findViewById(R.id.loadFeedProgress).setVisibility(View.GONE);
            TextView backNotify = (TextView) view.findViewById(R.id.backNotify);
            backNotify.setVisibility(View.VISIBLE);
        }
        if (!FenretorApp.isPaid()) {
            AdView ad1 = (AdView) view.findViewById(R.id.sp_adView1);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            ad1.loadAd(adRequest1);
        }
    }

    private void handlerStartTimer(String date,boolean iStart) throws ParseException {
        // Only the two known date strings start a countdown; any other string shows the closed
        // message.
        if(date.equalsIgnoreCase("5.6.2015, 20:15") || date.equalsIgnoreCase("16.6.2015, 20:00")) {


            long time = TimerDateCalculator.getToDate(date);
            // The start phase always creates a timer, which finishes at once when time is not
            // positive. The end phase (iStart false) needs time > 0.
            if(iStart) {
                timer = new CountDownToDate(time, 1000,true);
                timer.start();
            }else if (time > 0) {
                timer = new CountDownToDate(time, 1000,false);
                timer.start();
            } else {
                tvTimer.setText("Event already closed.");
            }


        }else{
            tvTimer.setText("Event already closed.");
        }
    }

    @Override
    public boolean onBackPress() {
        // Finishes the hosting activity before the default handling runs.
        getActivity().finish();
        return super.onBackPress();
    }

    public class CountDownToDate extends CountDownTimer
    {
        /**
         * Last remaining time in milliseconds, set from the constructor and then from each tick.
         */
        long diff;
        boolean isToGo=true;
        public CountDownToDate(long millisInFuture, long countDownInterval,boolean isGo)
        {
            super(millisInFuture, countDownInterval);
            diff=millisInFuture;
            isToGo=isGo;
        }

        @Override
        public void onFinish()
        {
            // Chains to the second phase: it counts down again while the second target still lies
            // ahead, and otherwise tvTimer shows the closed message.
            cancel();
            try {
                handlerStartTimer("16.6.2015, 20:00",false);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            diff=millisUntilFinished;
            // Splits whole seconds into days, hours, minutes and seconds. For example, 93784 s
            // gives 1 day (86400 s), the 7384 s left give 2 hours, and the 184 s after that give 3
            // minutes and 4 seconds, shown as "01 Days : 02 Hour" over "03 Minute : 04 Second".
            long seconds = diff/1000;
            String countdownText = String.format("%02d Days : %02d Hour\n%02d Minute : %02d Second",( seconds / ( 3600 * 24 ) ),
                    ( ( seconds % ( 3600 * 24 ) ) / 3600 ),
                    ( ( ( seconds % ( 3600 * 24 ) ) % 3600) / 60 ),
                    ( ( ( ( seconds % ( 3600 * 24 ) ) % 3600) % 60 ) ));

            tvTimer.setText(countdownText);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick or finish callback writes into this fragment's views
        // after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
