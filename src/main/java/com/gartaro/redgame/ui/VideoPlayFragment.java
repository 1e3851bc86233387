/*
 * Shows a full-screen, black-backed player for the URL it was created with, starts playback as
 * soon as the video is ready, and removes itself from the fragment stack through pop() when
 * playback ends.
 */
package com.gartaro.redgame.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import base.BaseFragmentParent;

/**
 * Plays one video over the screen (the preview of an opening scene) and closes when it ends.
 */
public class VideoPlayFragment extends BaseFragmentParent {

    /**
     * Only this factory stores the url argument that onCreateView reads.
     */
    public static VideoPlayFragment newInstance(String url) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        // Keeping the URL in the arguments lets a fragment recreated by the system still find it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code, with no XML resource.
        FrameLayout layout = new FrameLayout(requireContext());
        layout.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(requireContext());
        // Full width with wrapped height, centred, so a video wider than the screen's aspect
        // leaves black bands above and below.
        layout.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // requireArguments throws for an instance made without newInstance.
        video.setVideoURI(Uri.parse(requireArguments().getString("url")));
        // Playback waits for preparation; calling start before the source is prepared would have
        // nothing to play.
        video.setOnPreparedListener(player -> video.start());
        video.setOnCompletionListener(player -> pop());
        return layout;
    }
}
