/*
 * The home screen. Buttons and the countdown area switch to other screens, and a countdown shows
 * the days and time to one fixed date and then to a second. Ads load unless the app is paid, and a
 * repeating alarm is scheduled while a preference flag is unset. onLoad starts the countdown
 * through handlerStartTimer; when CountDownToDate finishes, it calls handlerStartTimer again with
 * the end date, so the two countdowns chain. The shared timer field holds whichever countdown is
 * running, so onDestroyView can cancel it, and Back shows a rate dialog until its preference flag
 * is set.
 */
package com.fenretor.sg.seagame28.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenretor.materialdesign.views.ProgressBarCircularIndeterminate;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.FenretorApp;
import com.fenretor.sg.seagame28.config.UrlConfig;
import com.fenretor.sg.seagame28.controllers.alarm.AlarmManagerBroadcastReceiver;
import com.fenretor.sg.seagame28.fragments.base.BaseFragment;
import com.fenretor.sg.seagame28.model.RssDatas;
import com.fenretor.sg.seagame28.model.RssItem;
import com.fenretor.sg.seagame28.network.RequestAPI;
import com.fenretor.sg.seagame28.utils.ConnectNetWorkUtil;
import com.fenretor.sg.seagame28.utils.DialogUtil;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;
import com.fenretor.sg.seagame28.utils.TimerDateCalculator;
import com.fenretor.sg.seagame28.utils.XMLParser;

import java.text.ParseException;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	Button btnFootball;
	Button btnVideo;
	Button btnAbout;
	Button btnHis;
	Button btnTableLeague;
	Button btnNews;
	RelativeLayout layoutFeed;
	CountDownToDate timer;
	ProgressBarCircularIndeterminate prLoadFeed;
	TextView tvNewTitle;
	TextView tvtime;
	TextView day;
	RssItem mNewFeed;
	/**
	 * Counts consecutive failed feed requests in loadRss. It is reset to 0 on any String response.
	 */
	int retryCounter = 0;
	AdView mAdView;

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.home_v2, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btnVideo = (Button) view.findViewById(R.id.btnVideos);
		btnAbout = (Button) view.findViewById(R.id.btnAbout);
		btnTableLeague = (Button) view.findViewById(R.id.btnTableLeague);
		btnFootball = (Button) view.findViewById(R.id.btnFootball);
		btnHis = (Button) view.findViewById(R.id.btnHistory);
		btnNews = (Button) view.findViewById(R.id.btnNews);
		tvNewTitle = (TextView) view.findViewById(R.id.tvSlide);
		tvtime = (TextView) view.findViewById(R.id.timer);
		prLoadFeed = (ProgressBarCircularIndeterminate) view
				.findViewById(R.id.loadFeedProgress);
		layoutFeed = (RelativeLayout) view.findViewById(R.id.laoutTimer);
		day = (TextView) view.findViewById(R.id.day);
		btnVideo.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		btnTableLeague.setOnClickListener(this);
		layoutFeed.setOnClickListener(this);
		btnHis.setOnClickListener(this);
		btnFootball.setOnClickListener(this);
		btnNews.setOnClickListener(this);
		tvtime.setOnClickListener(this);
		view.findViewById(R.id.slide).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switchToScreen(new CountDownTimerFragment());
					}
				});
		
		mAdView = (AdView)view.findViewById(R.id.adView);

		// Paid installs hide the banner here, and onLoad skips loading it.
		if (FenretorApp.isPaid()) {
			mAdView.setVisibility(View.GONE);
		} 
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		if (!FenretorApp.isPaid()) {
			loadAd();
		}
		try {
			// Passing true starts the countdown to the first date even if that date has passed. A
			// CountDownTimer started with no time left calls onFinish at once, which moves on to
			// the end date.
			handlerStartTimer("5.6.2015, 20:15", true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SharePreferencesUtil.getBoolean("started", false);
		// The alarm is scheduled again on each onLoad as long as this flag reads false.
		if (SharePreferencesUtil.getBoolean("key save notification alarm",
						false) == false) {
			AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();
			// every 3 hours
			alarm.SetAlarm(getActivity(), 10800000L);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onLoad starts a new countdown when the screen is shown again.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * get time start to go and end
	 * 
	 * @param date
	 * @param iStart
	 * @throws ParseException
	 */
	private void handlerStartTimer(String date, boolean iStart)
			throws ParseException {
		// Only these two literal dates are counted down, and any other string shows the closed
		// message. The boolean picks the mode: true counts down to the start and false counts down
		// to the end.
		if (date.equalsIgnoreCase("5.6.2015, 20:15")
				|| date.equalsIgnoreCase("16.6.2015, 20:00")) {
			long time = TimerDateCalculator.getToDate(date);
			if (iStart) {
				timer = new CountDownToDate(time, 1000, true);
				timer.start();
			} else {
				// For the end date, a time already gone shows the closed message instead of
				// starting a timer, which ends the chain.
				if (time > 0) {
					timer = new CountDownToDate(time, 1000, false);
					timer.start();
				} else {
					tvtime.setText("Event already closed.");
				}
			}
		} else {
			tvtime.setText("Event already closed.");
		}
	}

	public class CountDownToDate extends CountDownTimer {
		boolean isToGo = true;
		long diff;

		public CountDownToDate(long millisInFuture, long countDownInterval,
				boolean isGo) {
			super(millisInFuture, countDownInterval);
			diff = millisInFuture;
			isToGo = isGo;
			// Records whether the running countdown is to the end date: false while counting to
			// the start, and true once the end countdown begins.
			SharePreferencesUtil.putBoolean("started", !isToGo);
		}

		@Override
		public void onFinish() {
			cancel();
			try {
				// Chains to the end-date countdown, and that call replaces the timer field with
				// the new timer.
				handlerStartTimer("16.6.2015, 20:00", false);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			diff = millisUntilFinished;
			// millisecond to second.
			long seconds = diff / 1000;
			// Ticks can arrive after the fragment has left its activity, when getString would
			// throw, so the update is skipped.
			if (getActivity() != null) {
				String daysTxt = isToGo ? getString(R.string.str_days_to_go)
						: getString(R.string.str_days_to_end);
				// For example, 93784 seconds left gives 1 whole day (86400 s). That leaves 7384 s
				// for 2 h, 184 s for 3 min and 4 s, shown as 01DAYS and 02h : 03m : 04s.
				String dayText = String.format("%02dDAYS", seconds
						/ (60 * 60 * 24));

				String timeText = String
						.format("%02dh : %02dm : %02ds",
								seconds % (60 * 60 * 24) / (60 * 60),
								seconds % (60 * 60 * 24) % (60 * 60) / 60,
								seconds % (60 * 60 * 24) % (60 * 60) % 60);
				day.setText(dayText);
				tvtime.setText(timeText);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the time text and its surrounding layout open the countdown screen, and so does the
		// slide view through its own listener.
		case R.id.timer:
        case R.id.laoutTimer:
			switchToScreen(new CountDownTimerFragment());
			break;
		case R.id.btnVideos:
			switchToScreen(new VideosScreen());
			break;
		case R.id.btnTableLeague:
			switchToScreen(new MedalRank());
			break;
		case R.id.btnHistory:
			switchToScreen(new HisFragment());
			break;
		case R.id.btnFootball:
			switchToScreen(new FootballMainFragment());
			break;
		case R.id.btnNews:
			switchToScreen(new NewScreenV2());
			break;
		case R.id.btnAbout:
			switchToScreen(new AboutUs());
			break;

		default:
			break;
		}
	}

	private void loadRss() {
		// Without a connection, an error title replaces the spinner and no request is made.
		if (!ConnectNetWorkUtil.isConnectNetWork(getActivity())) {
			tvNewTitle.setText("No network connect. Doesn't get new feed..");
			tvNewTitle.setTextColor(getResources().getColor(R.color.text_red));
			tvNewTitle.setVisibility(View.VISIBLE);
			prLoadFeed.setVisibility(View.GONE);
		} else {
			prLoadFeed.setVisibility(View.VISIBLE);
			tvNewTitle.setVisibility(View.GONE);
			RequestAPI.requestAPI(getActivity(), UrlConfig.RSS_NEW_ARTICLE,
					null, 0, true, new RequestAPI.IRequestListener() {

						@Override
						public void onSuccess(Object data) {
							if (data != null && data instanceof String) {
								retryCounter = 0;
								try {
									ArrayList<RssItem> list = XMLParser
											.getRss(String.valueOf(data));
									// The first parsed item becomes the shown headline, and the
									// whole list is handed to RssDatas.
									if (list != null && !list.isEmpty()) {
										mNewFeed = list.get(0);
										if (tvNewTitle != null) {
											tvNewTitle.setText(mNewFeed
													.getTitle());
											tvNewTitle
													.setTextColor(getResources()
															.getColor(
																	R.color.text_gray));
											RssDatas.getInstance().addRss(list);
										}
									} else {
										if (tvNewTitle != null) {
											tvNewTitle
													.setText("doesn't get new feed..");
											tvNewTitle.setTextColor(Color.RED);
										}
									}
									if (tvNewTitle != null) {
										tvNewTitle.setVisibility(View.VISIBLE);
										prLoadFeed.setVisibility(View.GONE);
									}
								} catch (Exception e) {
								}
							}
						}

						@Override
						public void onRequest() {

						}

						@Override
						public void onFail(String err) {
							// A failure triggers up to five retries, each calling loadRss again
							// 1.5 seconds later. The counter only resets on a String response, so
							// after five failures in a row no further attempt is made.
							if (retryCounter < 5) {
								retryCounter++;
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										loadRss();
									}
								}, 1500);
							}
						}
					}, 2);
		}
	}

	private void loadAboutApp() {
		String url = "https://downloads.example/listapp.txt";
		RequestAPI.requestAPI(getActivity(), url, null, 0, true,
				new RequestAPI.IRequestListener() {

					@Override
					public void onSuccess(Object data) {
						// The response is only written to the log, and failures are ignored.
						Log.i("data", String.valueOf(data));
					}

					@Override
					public void onRequest() {

					}

					@Override
					public void onFail(String err) {

					}
				}, 1);
	}

	@Override
	public boolean onBackPress() {
		boolean handled = false;
		// Until the rate flag is true, Back shows the rate dialog, reports the press as handled,
		// and closes the screen only when the dialog is dismissed. After that, Back is left to the
		// base class.
		if (!SharePreferencesUtil.getBoolean("show rate app key", false)) {
			DialogUtil.showRateDialog(getActivity(), null,
					new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							finishThisScreen();
						}
					});
			handled = true;
		} else {
			handled = super.onBackPress();
		}
		return handled;
	}
}
