// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). No engine runs here:
// the view keeps the state the activities drive (paused, focus, quit) and UnitySendMessage logs each
// message and keeps it in SENT, where a run or a test can read what the game would have received.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    /** Every message sent to the game, as "gameObject|method|message", oldest first. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

    private boolean paused = true;
    private boolean focused = false;
    private boolean quit = false;
    private int lowMemoryCount = 0;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) currentActivity = (Activity) context;
    }

    /**
     * The names are not checked: every call is kept even when no GameObject or method of that name
     * exists, whereas Unity delivers only to a GameObject found by that name.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        SENT.add(gameObject + "|" + method + "|" + message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void lowMemory() {
        lowMemoryCount++;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void quit() {
        quit = true;
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean hasGameFocus() {
        return focused;
    }

    public boolean isQuit() {
        return quit;
    }

    public int getLowMemoryCount() {
        return lowMemoryCount;
    }
}
