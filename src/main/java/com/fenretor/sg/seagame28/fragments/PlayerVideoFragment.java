/*
 * Plays one VideoResultItem in an embedded YouTube player. The item travels in the fragment
 * arguments under "video" and is read back in onCreate. When the view is created, init adds a
 * YouTubePlayerSupportFragment to containerVideoYouTuBe and initializes it with this fragment as
 * the listener. On success the player is kept, the video is cued by its id and fullscreen changes
 * are tracked in isFullScreen. onBackPress uses that flag to leave fullscreen before the screen is
 * left.
 */
package com.fenretor.sg.seagame28.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.fenretor.sg.seagame28.R;
import com.fenretor.sg.seagame28.fragments.base.BaseFragment;
import com.fenretor.sg.seagame28.model.VideoResultItem;

public class PlayerVideoFragment extends BaseFragment implements YouTubePlayer.OnInitializedListener {
    private FrameLayout containerVideoYouTuBe;
    private YouTubePlayer mPlayer;
    private FragmentTransaction pFragmentTransaction;
    /**
     * Kept so that onDestroyView removes the same player fragment that init added.
     */
    private YouTubePlayerSupportFragment pYouTubePlayerSupportFragment;
    /**
     * Set by the player's fullscreen listener and read by onBackPress.
     */
    private boolean isFullScreen=false;
    private VideoResultItem mVideoResultItem;
    /**
     * The system recreates the screen with this constructor; onCreate then reads the item back
     * from the arguments that the other constructor set.
     */
    public PlayerVideoFragment()
    {
    }

    /**
     * Also stores the item in the arguments, so a copy rebuilt through the no-argument constructor
     * can read it in onCreate.
     */
    public PlayerVideoFragment(VideoResultItem pVideoResultItem)
    {
     mVideoResultItem=pVideoResultItem;
     Bundle args=new Bundle();
     args.putSerializable("video",pVideoResultItem);
     setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoResultItem=(VideoResultItem) getArguments().getSerializable("video");
    }
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_view,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        Button back=(Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Adds a new player fragment each time the view is created and starts its initialization. The
     * result arrives later through onInitializationSuccess or onInitializationFailure.
     * commitAllowingStateLoss lets the add go ahead after the activity has saved its state, at the
     * cost of the change being lost on restore.
     */
    private void init()
    {
        FragmentManager pFragmentManager = getFragmentManager();
        pFragmentTransaction = pFragmentManager.beginTransaction();
        pYouTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        pYouTubePlayerSupportFragment.initialize("YOUR_YOUTUBE_API_KEY", this);
        pFragmentTransaction.add(R.id.containerVideoYouTuBe, pYouTubePlayerSupportFragment, PlayerVideoFragment.class.getSimpleName());
        pFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing, so mPlayer is not set by this attempt and onBackPress returns false unless a
     * player was set earlier.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restoring) {
        mPlayer = youTubePlayer;
        // When restoring, the player keeps its own state, so the video is not cued again. The
        // fullscreen listener is attached to every new player.
        if (!restoring) {
            // cueVideo loads the video by id without starting playback.
            youTubePlayer.cueVideo(mVideoResultItem.getId().getVideoId());
        }
        mPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean b) {
                isFullScreen = b;

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player sits in the activity's fragment manager, so it leaves with this screen; a
        // new screen adds a new one in init().
        if (isRemoving()) {
            getFragmentManager().beginTransaction().remove(pYouTubePlayerSupportFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true when it takes the back press to leave fullscreen; false lets normal back
     * handling go on.
     */
    @Override
    public boolean onBackPress() {
        if(mPlayer!=null && isFullScreen) {
            mPlayer.setFullscreen(false);
            return true;
        }
        return false;
    }
}
