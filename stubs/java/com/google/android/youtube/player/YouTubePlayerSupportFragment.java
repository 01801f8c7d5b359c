/*
 * Stand-in for the YouTube player fragment (stubs/, see README): a player is not rebuilt here and
 * no key is checked. Once added it reports success to the listener given to initialize(), with a
 * player that shows the video it was cued and tells its fullscreen listener of setFullscreen.
 * Tapping the player's screen switches full screen on and off, as a player's own button does.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener mListener;
    private TextView mScreen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScreen = new TextView(getActivity());
        mScreen.setGravity(Gravity.CENTER);
        mScreen.setTextColor(Color.WHITE);
        mScreen.setBackgroundColor(Color.BLACK);
        return mScreen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Player player = new Player();
        mScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setFullscreen(!player.mFullscreen);
            }
        });
        if (mListener != null) {
            mListener.onInitializationSuccess(this, player, savedInstanceState != null);
        }
    }

    private class Player implements YouTubePlayer {
        private OnFullscreenListener mFullscreenListener;
        private boolean mFullscreen;

        @Override
        public void cueVideo(String videoId) {
            mScreen.setText("Video " + videoId);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mFullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            mFullscreen = fullscreen;
            if (mFullscreenListener != null) {
                mFullscreenListener.onFullscreen(fullscreen);
            }
        }
    }
}
