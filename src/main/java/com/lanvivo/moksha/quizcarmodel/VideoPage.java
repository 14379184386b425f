package com.lanvivo.moksha.quizcarmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rewardedvideo.RewardedVideoAd;

/**
 * Shows a rewarded video, then returns to the game screen with the extra rewarded=true, which
 * grants the tip kind that the hint dialog recorded.
 */
public class VideoPage extends AppCompatActivity implements RewardedVideoAd.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener's onRewarded starts the game screen and finishes this page.
        RewardedVideoAd.show(this, this);
    }

    @Override
    public void onRewarded() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra is the string "true", not a boolean, and the game test reads it with
        // getStringExtra.
        intent.putExtra("rewarded", "true");
        startActivity(intent);
        finish();
    }
}
