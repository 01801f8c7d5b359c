/*
 * Builds each screen's view tree once in onCreate: a base_screen shell whose header and content
 * containers are filled by the onCreateHeaderView and onCreateContentView hooks. onCreateView
 * hands back that same shell every time, detached from any earlier parent, so the views and their
 * state outlive view recreation until onDestroy clears them. Enter animations get a listener that
 * calls onLoad when they end, which is where subclasses start loading data.
 */
package com.fenretor.sg.seagame28.fragments.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.controllers.ControllerManager;
import com.fenretor.sg.seagame28.listener.IScreenController;

public abstract class BaseFragment extends BaseScreen {

    protected ViewGroup mHeaderContainer;
    protected ViewGroup mContentContainer;
    protected View mViewScreenContainer;
    protected View mContentView;

    public String pageTitle;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here needs the fragment to be attached, since the inflater comes from
        // getActivity().
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        mViewScreenContainer = inflater.inflate(R.layout.base_screen, null);
        mHeaderContainer = (ViewGroup) mViewScreenContainer.findViewById(R.id.layout_header);
        mContentContainer = (ViewGroup) mViewScreenContainer.findViewById(R.id.layout_content);

        final View headerView = onCreateHeaderView(inflater, mHeaderContainer);
        if (null != headerView) {
            mHeaderContainer.addView(headerView);
        }

        mContentView = onCreateContentView(inflater, mContentContainer);
        if (null != mContentView) {
            // addView rejects a child that already has a parent, so a content view already in this
            // container is taken out before it is added again.
            mContentContainer.removeView(mContentView);
            mContentContainer.addView(mContentView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent; detaching the reused shell lets the new container
        // accept it.
        if (mViewScreenContainer.getParent() != null) {
            ((ViewGroup) mViewScreenContainer.getParent()).removeView(mViewScreenContainer);
        }

        // Every screen built on this class locks its activity to portrait when its view is
        // requested.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return mViewScreenContainer;
    }

    @Override
    protected IScreenController getScreenController() {
        return ControllerManager.getScreenController();
    }

    @Override
    public void onDestroy() {

        // Empties both containers before dropping the references, so the shell releases the header
        // and content views.
        mHeaderContainer.removeAllViews();
        mContentContainer.removeAllViews();

        mContentView = null;
        mHeaderContainer = null;
        mContentContainer = null;
        mViewScreenContainer = null;

        super.onDestroy();
    }

    public ViewGroup getContentView() {
        return mContentContainer;
    }

    protected abstract View onCreateContentView(final LayoutInflater inflater,
                                                final ViewGroup container);

    protected View onCreateHeaderView(final LayoutInflater inflater, final ViewGroup container) {
        return null;
    }

    protected void onLoad() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;

        // Zero means no animation was requested; the default fade-in is used instead, which means
        // onLoad still runs after entering.
        if (nextAnim == 0) {
            nextAnim = R.anim.fragment_right_fade_in;
        }

        //since screen is not visible use normal behavior
        if (!enter) {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        } else {

            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Subclass loading therefore begins only after the enter animation has
                    // finished.
                    onLoad();
                }
            });
        }

        return anim;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
