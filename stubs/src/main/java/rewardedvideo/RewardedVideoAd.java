package rewardedvideo;

import android.app.Activity;

/**
 * Stand-in for a rewarded-video ad service: no ad network is reached and no video is played.
 * Showing a video tells the listener at once that it was watched to the end.
 */
public class RewardedVideoAd {

    public interface Listener {
        void onRewarded();
    }

    public static void show(Activity activity, Listener listener) {
        listener.onRewarded();
    }
}
