/*
 * Supplies the content area for screens with a bottom title bar: the screen_bottom_title layout,
 * whose ViewStub is replaced by the subclass layout from getLayoutContentID. onViewCreated wires
 * the left and right footer buttons to overridable hooks that finish the screen by default. It
 * sets the title from getButtomTitleString when that is non-null, and otherwise from the resource
 * id of getButtomTitle. Unless the app is paid, onLoad requests a banner ad that becomes visible
 * once it has loaded.
 */
package com.fenretor.sg.seagame28.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.FenretorApp;

public abstract class BaseFragmentBottomTitle extends BaseFragment{
    protected AdView adv;

    protected View pRootScreenBottom;
    /** Inner header title */
    protected TextView txtTitle;
    protected ImageView btnBack;

    protected ImageView btnLeftFooter, btnRightFooter;

    /**
     * Return ID of layout which is attach in screen
     */
    protected abstract int getLayoutContentID();

    @Override
    public final View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The inflated root is kept in pRootScreenBottom, so the stub is inflated only once; later
        // calls detach the kept root from its old parent and return it again.
        if (pRootScreenBottom == null) {
            pRootScreenBottom = inflater.inflate(R.layout.screen_bottom_title, container, false);

            final int layoutContentID = getLayoutContentID();
            final ViewStub stubView = (ViewStub) pRootScreenBottom.findViewById(R.id.stubView);
            adv = (AdView) pRootScreenBottom.findViewById(R.id.adView);
            // A layout id of -1 leaves the stub uninflated, so the screen shows no content layout.
            if (layoutContentID != -1 && stubView != null) {
                stubView.setLayoutResource(layoutContentID);
                stubView.inflate();
            }

        } else {
            ((ViewGroup) pRootScreenBottom.getParent()).removeView(pRootScreenBottom);
        }
        return pRootScreenBottom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = (TextView) view.findViewById(R.id.tvTitle);
        btnLeftFooter = (ImageView) view.findViewById(R.id.backLeft);
        btnRightFooter =(ImageView) view.findViewById(R.id.backRight);

        btnLeftFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftFooterClick();
            }
        });

        btnRightFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightFooterClick();
            }
        });

        // A non-null string from getButtomTitleString takes priority over the resource id.
        if (getButtomTitleString() == null) {
            txtTitle.setText(getButtomTitle());

        } else {
            txtTitle.setText(getButtomTitleString());

        }
    }

    protected void onBackHeaderPress() {

    }
    @Override
    protected void onLoad() {
        super.onLoad();
        if (!FenretorApp.isPaid()) {
            loadAd();
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adv.loadAd(adRequest);
        adv.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad view is shown only after an ad has loaded.
                adv.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Set title for header
     */
    protected void setTitleForHeader(String title) {
        txtTitle.setText(title);
    }

    /**
     * Get title for buttom
     */
    protected int getButtomTitle() {
        return R.string.app_name;
    }

    protected String getButtomTitleString(){
        return null;
    }
    /**
     * Call When LeftButton clicked
     */
    protected void onLeftFooterClick() {
        // Both footer buttons close this screen unless a subclass overrides the hook, as
        // VideosScreen does for the right one.
        finishThisScreen();
    }

    /**
     * Call When RightButton clicked
     */
    protected void onRightFooterClick() {
       finishThisScreen();
    }
}
