/*
 * Base for every screen fragment: navigation requests go to the IScreenController a subclass
 * returns, and when no tag was passed in, the screen tag is the simple class name. mActivity holds
 * the activity from onAttach until onDetach.
 */
package com.fenretor.sg.seagame28.fragments.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenretor.sg.seagame28.listener.IScreenController;

public abstract class BaseScreen extends Fragment {

    public Activity mActivity;
    private String tag;

    public BaseScreen(){}

    public BaseScreen(String tag){
        super();
        this.tag = tag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is null before attach and after detach, so callers outside that window get
        // null.
        mActivity = activity;
    }

    protected abstract IScreenController getScreenController();
    public String getScreenTag(){
        // For example, a VideosScreen built without a tag reports "VideosScreen".
        return tag != null ? tag : getClass().getSimpleName();
    }

    public void switchToScreen(BaseScreen screen) {
        getScreenController().switchToScreen(screen, null);
    }

    public void finishThisScreen() {
        getScreenController().finishScreen(this);
    }
    /**
     * Switch screen user want to change
     * 
     * @param screen
     *            new screen
     * @param data
     *            data which you want pass to other one
     */
    public void switchToScreen(BaseScreen screen, Bundle data) {
        getScreenController().switchToScreen(screen, data);
    }

    public boolean onBackPress() {
        // Returns false unless a subclass overrides it; SplashFragment finishes its activity
        // before returning this default.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
