/*
 * Owns the Unity player's life. onCreate creates the player unless DelayStartUnity() ran first, so
 * a subclass must call it before super.onCreate. Resume, focus and destroy are forwarded only
 * while a player exists.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.je.natives.LogHelper;

/**
 * Unity activity whose player can be held back: after DelayStartUnity() the player is created only
 * when StartUnity() is called. Until then mUnityPlayer is null and nothing is forwarded to it.
 */
public class JeBaseUnityPlayerActivity extends Activity {
    private static final String TAG = "Unity [JeBaseUnityPlayerActivity]";

    protected UnityPlayer mUnityPlayer;
    protected boolean m_NativeIsPatching = false;
    protected boolean isInstalledLaunch = false;
    private boolean m_DelayStartUnity = false;

    public void DelayStartUnity() {
        m_DelayStartUnity = true;
    }

    public void StartUnity() {
        // Later calls return here, so at most one player is created.
        if (mUnityPlayer != null) return;
        LogHelper.i(TAG, "StartUnity");
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // A player created after the activity resumed missed onResume and the focus change, so
        // both are replayed here.
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(hasWindowFocus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!m_DelayStartUnity) StartUnity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUnityPlayer != null) mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player quits before the activity's own teardown.
        if (mUnityPlayer != null) mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null) mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
