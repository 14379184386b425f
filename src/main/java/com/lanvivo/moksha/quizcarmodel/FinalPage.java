/*
 * Ends a pack by clearing the level state kept in GlobalState and going back to the game screen.
 * Resetting happens before the game screen starts, so MainActivity builds level 1 with no open
 * letters or tip.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shown after the last level of a pack; its button plays the pack again from level 1.
 */
public class FinalPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        getSupportActionBar().hide();

        findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GlobalState)getApplication()).resetLevel();
                // Calling finish() after startActivity removes this page from the back stack, so
                // pressing back in the new game does not return to the finished pack.
                Intent intent = new Intent(FinalPage.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
