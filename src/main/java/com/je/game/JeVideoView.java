/*
 * openSplashVideo replaces the activity's content with a frame holding one CustomVideoView, wires
 * its completion and error listeners to a shared end routine, and starts playback from the app's
 * raw resource. The view stays in mVideoView for getVideoView until the next call, even after it
 * has been removed. The end routine is where the activity is told to continue, so the game's next
 * step depends on one of the two listeners firing.
 */
package com.je.game;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.je.natives.LogHelper;
import com.unity3d.player.R;

/**
 * Plays the splash video (res/raw/splash) full screen in a CustomVideoView before Unity starts.
 * When it completes or fails to play, the view is removed and videoPlayEndCallBack() runs once.
 */
public class JeVideoView {
    private static final String TAG = "Unity [JeVideoView]";
    private static JeVideoView instance;

    private CustomVideoView mVideoView;

    public static JeVideoView getInstace() {
        if (instance == null) {
            instance = new JeVideoView();
        }
        return instance;
    }

    public CustomVideoView getVideoView() {
        return mVideoView;
    }

    public void openSplashVideo(final JeMainActivity activity) {
        final FrameLayout layout = new FrameLayout(activity);
        final CustomVideoView videoView = new CustomVideoView(activity);
        mVideoView = videoView;
        layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        activity.setContentView(layout);

        // A one-element array gives the listeners a mutable flag they can share. It makes the end
        // routine run only once even if both completion and error fire.
        final boolean[] ended = {false};
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (ended[0]) return;
                ended[0] = true;
                videoView.stopPlayback();
                layout.removeView(videoView);
                activity.videoPlayEndCallBack();
            }
        };
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogHelper.d(TAG, "splash video completed");
                end.run();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogHelper.e(TAG, "splash video error what: " + what + " extra: " + extra);
                end.run();
                // Returning true marks the error as handled, which keeps the player from also
                // calling the completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.splash));
        videoView.start();
    }
}
