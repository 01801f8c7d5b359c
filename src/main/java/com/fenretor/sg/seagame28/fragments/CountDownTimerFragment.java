/*
 * Counts down to the first fixed date string, then to the second, then shows a closed message.
 * onLoad starts the chain. Each CountDownToDate that finishes calls handlerStartTimer with the
 * second date, and onDestroyView cancels the running timer. The timer field holds only the latest
 * countdown.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragmentBottomTitle;
import com.fenretor.sg.seagame28.utils.TimerDateCalculator;

import java.text.ParseException;

public class CountDownTimerFragment extends BaseFragmentBottomTitle {
    TextView tvtimer;
    CountDownToDate timer;
    @Override
    protected int getLayoutContentID() {
        return R.layout.countdown_timer_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvtimer = (TextView) view.findViewById(R.id.timer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onLoad starts a new countdown when the screen is shown again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        try {
            // iStart is true, so this countdown starts even when its target has passed.
            // CountDownTimer then calls onFinish at once, and the chain moves on to the second
            // date.
            handlerStartTimer("5.6.2015, 20:15", true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void handlerStartTimer(String date, boolean iStart) throws ParseException {
        // Only these two date strings are accepted; any other string shows the closed message
        // without computing a time.
        if (date.equalsIgnoreCase("5.6.2015, 20:15")||date.equalsIgnoreCase("16.6.2015, 20:00")){
            long time = TimerDateCalculator.getToDate(date);
            if (iStart){
                timer = new CountDownToDate(time,1000,true);
                timer.start();
            }else if (time>0){
                timer = new CountDownToDate(time,1000,false);
                timer.start();
            }else {
                tvtimer.setText("Event already closed.");
            }
        }else {
            tvtimer.setText("Event already closed.");
        }

    }

    public class CountDownToDate extends CountDownTimer {
        long diff;
        boolean isToGo = true;
        public CountDownToDate(long millisInFuture, long countDownInterval,boolean isGo) {
            super(millisInFuture, countDownInterval);
            this.diff = millisInFuture;
            this.isToGo = isGo;
        }

        @Override
        public void onFinish() {
            cancel();
            try {
                // Passing false starts the second countdown only if its date is still ahead;
                // otherwise the text becomes the closed message.
                handlerStartTimer("16.6.2015, 20:00", false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            diff = millisUntilFinished;

            // Splits the whole seconds into days, hours, minutes and seconds. For example,
            // 93784000 ms gives 93784 s, which prints as 01 Days : 02 Hour, then 03 Minute : 04
            // Second.
            long seconds = diff / 1000;
            String countdownText = String.format("%02d Days : %02d Hour\n%02d Minute : %02d Second",
                    seconds / 86400,
                    (seconds % 86400) / 3600,
                    ((seconds % 86400) % 3600) / 60,
                    ((seconds % 86400) % 3600) % 60

            );
            tvtimer.setText(countdownText);
        }
    }
}
