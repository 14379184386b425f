/*
 * Shows the three level packs, each with its progress as the pack's stored level minus one out of
 * 50. A tap on a pack records that pack in the application state and then starts the quiz screen,
 * which builds its level from that state.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import mehdi.sakout.fancybuttons.FancyButton;

public class Menu extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        getSupportActionBar().hide();

        FancyButton btnPopular = (FancyButton) findViewById(R.id.part_popular);
        btnPopular.setOnClickListener(this);

        FancyButton btnClassic = (FancyButton) findViewById(R.id.part_classic);
        btnClassic.setOnClickListener(this);

        FancyButton btnExpert = (FancyButton) findViewById(R.id.part_expert);
        btnExpert.setOnClickListener(this);

        GlobalState global = (GlobalState)getApplication();

        TextView popularProgress = (TextView) findViewById(R.id.popularProgress);
        // A pack still at level 1 shows 0/50.
        popularProgress.setText(String.valueOf(global.getLevelByPack(1)-1)+"/50");

        TextView classicProgress = (TextView) findViewById(R.id.classicProgress);
        classicProgress.setText(String.valueOf(global.getLevelByPack(2)-1)+"/50");

         TextView expertProgress = (TextView) findViewById(R.id.expertProgress);
        expertProgress.setText(String.valueOf(global.getLevelByPack(3)-1)+"/50");
    }

    @Override
    public void onClick(View v) {
        // Every click routed here starts the quiz. Only the three pack ids change the pack, so any
        // other view would start it with the previous pack.
        switch (v.getId()) {
            case R.id.part_popular:
                ((GlobalState)getApplication()).setCurrentPack(1);
                 break;
            case R.id.part_classic:
                ((GlobalState)getApplication()).setCurrentPack(2);
                break;
            case R.id.part_expert:
                ((GlobalState)getApplication()).setCurrentPack(3);
                break;
        }

        // The pack is stored before MainActivity starts, because that activity builds its page
        // from the global state during onCreate.
        Intent intent = new Intent(Menu.this, MainActivity.class);
        startActivity(intent);
    }

}
