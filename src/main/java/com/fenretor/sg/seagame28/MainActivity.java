package com.fenretor.sg.seagame28;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenretor.sg.seagame28.controllers.ControllerManager;
import com.fenretor.sg.seagame28.fragments.HomeFragment;
import com.fenretor.sg.seagame28.fragments.SplashFragment;
import com.fenretor.sg.seagame28.fragments.base.BaseScreen;
import com.fenretor.sg.seagame28.utils.DialogUtil;
import com.fenretor.sg.seagame28.utils.SharePreferencesUtil;

public class MainActivity extends FragmentActivity {
	
	InterstitialAd mInterstitialAd;
	private boolean isShowing=false;
	@Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_screen);
        ControllerManager.initScreenController(this, R.id.container);
        // Runs only on first creation; after recreation the restored fragment stays and no second
        // splash is added.
        if (savedInstanceState == null) {
            ControllerManager.getScreenController().switchToScreen(new SplashFragment(), null, true);
        }
        
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_oggy));
		// Loads ahead of time so an ad may already be ready when the user backs out of Home.
		requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Splash exits at once. Home exits directly for paid users, otherwise shows the rate dialog
	 * until its flag is set and then the ad. Other screens may handle back themselves first. A
	 * single back-stack entry finishes rather than popping to an empty container.
	 */
	@Override
	public void onBackPressed(){
		BaseScreen curScr = ControllerManager.getScreenController().getActiveScreen();
		if(curScr!=null && curScr instanceof SplashFragment){
			finish();
		}else if(curScr!=null && curScr instanceof HomeFragment){
			if(FenretorApp.isPaid()){
				finish();
			}else{
				if(!SharePreferencesUtil.getBoolean("show rate app key", false)){
					DialogUtil.showRateDialog(this, null, new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							fullAd();
						}
					});
				}else{
					fullAd();
				}
			}
		}else if(curScr!=null && curScr.onBackPress()){
			// The active screen handled back itself.
		}else if(ControllerManager.getScreenController().getmScreenManager().getBackStackEntryCount()==1){
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * After an ad has been shown, isShowing is true and the next back press just finishes. If no
	 * ad is loaded yet, a new request is made and the activity finishes as soon as that ad loads
	 * and is shown, or at once when it fails to load.
	 */
	private void fullAd(){
		if(isShowing){
			finish();
		}else{
			if(mInterstitialAd.isLoaded()){
				mInterstitialAd.show();
				// Closing the shown ad ends the activity.
				mInterstitialAd.setAdListener(new AdListener(){
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						finish();
					}
				});
				isShowing=true;
			}else{
				requestNewInterstitial();
				mInterstitialAd.setAdListener(new AdListener(){
					@Override
				    public void onAdLoaded() {
						super.onAdLoaded();
						mInterstitialAd.show();
						finish();
				    }	

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						finish();
					}
				});
			}
		}
	}
}
