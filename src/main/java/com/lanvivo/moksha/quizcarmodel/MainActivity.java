/*
 * Runs one level of a word-guessing quiz. The screen shows a picture, a row of empty answer slots
 * sized to the current word, and fourteen keyboard buttons. The keys hold the word's letters at
 * random positions plus random filler letters. Tapping a key disables it and writes its letter
 * into the first empty slot, and tapping a filled slot clears it and re-enables a matching
 * disabled key. Once every slot is filled, checkResult compares the slots with the word and asks
 * the dialog helper for a win or lose dialog. Letter positions kept in the application-wide state
 * are re-applied whenever the page is built, and a "rewarded" intent extra opens a letter, the tip
 * or the whole word.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import androidx.palette.graphics.Palette;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import toan.android.floatingactionmenu.FloatingActionsMenu;

public class MainActivity extends AppCompatActivity {

    /**
     * Answer slots in word order, one per letter of the current word. makePage replaces the list
     * on each build, and every fill, check and reveal method indexes it by letter position.
     */
    List<Button> m_list = new ArrayList<>();
    /**
     * Application object holding the current word, image, tip, colour, level and opened letter
     * positions that this screen reads and updates.
     */
    GlobalState global;
    DialogManager dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the manifest declares GlobalState as the
        // application class.
        global = (GlobalState)getApplication();

        // Must exist before loadLevel and the rewarded-extra handling below, since both can end up
        // calling into it.
        dialogs = new DialogManager();
        dialogs.init(this, getApplication());

        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        // Shared by all fourteen keyboard buttons. A key is consumed only while some slot is still
        // empty, so a tap on a full answer does nothing and leaves the key enabled.
        View.OnClickListener oclBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.playSoundEffect(SoundEffectConstants.CLICK);
                Button source = (Button)v;
                if (isNewLetterAllowed()) {
                    // Disabling the key marks its letter as used; the slot listener in makePage
                    // looks for a disabled key with the same text to give it back.
                    source.setEnabled(false);
                    setNextLetter(source.getText().toString());
                }
            }
        };

        Button btn1 = (Button) findViewById(R.id.btnLetter1);
        btn1.setOnClickListener(oclBtn);
        Button btn2 = (Button) findViewById(R.id.btnLetter2);
        btn2.setOnClickListener(oclBtn);
        Button btn3 = (Button) findViewById(R.id.btnLetter3);
        btn3.setOnClickListener(oclBtn);
        Button btn4 = (Button) findViewById(R.id.btnLetter4);
        btn4.setOnClickListener(oclBtn);
        Button btn5 = (Button) findViewById(R.id.btnLetter5);
        btn5.setOnClickListener(oclBtn);
        Button btn6 = (Button) findViewById(R.id.btnLetter6);
        btn6.setOnClickListener(oclBtn);
        Button btn7 = (Button) findViewById(R.id.btnLetter7);
        btn7.setOnClickListener(oclBtn);
        Button btn8 = (Button) findViewById(R.id.btnLetter8);
        btn8.setOnClickListener(oclBtn);
        Button btn9 = (Button) findViewById(R.id.btnLetter9);
        btn9.setOnClickListener(oclBtn);
        Button btn10 = (Button) findViewById(R.id.btnLetter10);
        btn10.setOnClickListener(oclBtn);
        Button btn11 = (Button) findViewById(R.id.btnLetter11);
        btn11.setOnClickListener(oclBtn);
        Button btn12 = (Button) findViewById(R.id.btnLetter12);
        btn12.setOnClickListener(oclBtn);
        Button btn13 = (Button) findViewById(R.id.btnLetter13);
        btn13.setOnClickListener(oclBtn);
        Button btn14 = (Button) findViewById(R.id.btnLetter14);
        btn14.setOnClickListener(oclBtn);

        View.OnClickListener oclBtnHelp = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        View.OnClickListener oclBtnTip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        Button helpBtn = (Button) findViewById(R.id.btnHelp);
        helpBtn.setOnClickListener(oclBtnHelp);

        Button tipBtn = (Button) findViewById(R.id.btnTip);
        tipBtn.setOnClickListener(oclBtnTip);

        // The level is built before the rewarded extra is handled, because opening a letter or the
        // word writes into m_list, which makePage fills; after the final level there is none.
        loadLevel(global.getCurrentLevel());

        Intent intent = getIntent();
        String rewarded = intent.getStringExtra("rewarded");
        // equalsIgnoreCase accepts "true" in any letter case, and nothing is granted after the
        // final level because no page or slots were built.
        if (rewarded != null && rewarded.equalsIgnoreCase("true") && !global.isFinalLevel()) {
            // The extra is flipped to false on this activity's own intent, so a later read of the
            // same intent does not grant the reward again.
            intent.putExtra("rewarded", "false");
            // tip kinds: 0 = letter, 2 = tip text, 1 = whole word
            if (global.getTipKind() == 0) {
                openNewLetter();
            } else if (global.getTipKind() == 2) {
                global.setTipActivated();
                refreshTip();
            } else if (global.getTipKind() == 1) {
                openWord();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts the pack menu as a new activity rather than finishing this one.
        Intent intent = new Intent(this, Menu.class);
        startActivity(intent);
    }

    public void goToVideoPage() {
        Intent intent = new Intent(this, VideoPage.class);
        startActivity(intent);
    }

    /**
     * The level argument is not read; the word and the final-level check both come from the global
     * state, which decides between building the page and opening the final screen.
     */
    public void loadLevel(int level) {
        if (!global.isFinalLevel()) {
            makePage();
        } else {
            Intent intent = new Intent(this, FinalPage.class);
            startActivity(intent);
        }
    }


    private void makePage() {
        // Each rebuild starts from the global current word, and its length fixes the number of
        // slots.
        String sourceWord = global.getCurrentWord();
        int count = sourceWord.length();
        LinearLayout layout = (LinearLayout) findViewById(R.id.wordFiled);
        // A fresh list keeps slots from a previous build out of every later check.
        m_list = new ArrayList<>();

        ImageView im = (ImageView) findViewById(R.id.imageView);
        im.setImageResource(global.getCurrentImage());

        ConstraintLayout layoutBg = (ConstraintLayout) findViewById(R.id.background);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // setBackground needs API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layoutBg.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg1) );
        } else {
            layoutBg.setBackground( getResources().getDrawable(R.drawable.bg1) );
        }

        int color = global.getBgColor();
        // setBackgroundColor replaces the drawable set just above, so the level colour is what
        // finally shows.
        layoutBg.setBackgroundColor(color);



        // Gradient from fully transparent white (alpha 0x00) at the top to the level colour at the
        // bottom, shown in the gradient view.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0x00ffffff,color});
        gd.setCornerRadius(0f);
        ImageView grad = (ImageView) findViewById(R.id.gradient);
        grad.setImageDrawable(gd);

        // These three buttons only open request dialogs. The reveal methods in this class run only
        // from the rewarded extra handled in onCreate.
        FloatingActionButton action = (FloatingActionButton) findViewById(R.id.actionLetter);
        action.setColorPressed(color);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.showLetterRequestDialog();
            }
        });
        FloatingActionButton action1 = (FloatingActionButton) findViewById(R.id.actionLogo);
        action1.setColorPressed(color);
        action1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.showTipRequestDialog();
            }
        });
        FloatingActionButton action2 = (FloatingActionButton) findViewById(R.id.actionWord);
        action2.setColorPressed(color);
        action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.showKeywordRequestDialog();
            }
        });

        FloatingActionsMenu menu = (FloatingActionsMenu) findViewById(R.id.multipleAction);
        menu.setIcon(getResources().getDrawable(R.drawable.ic_help));

        // Tapping a filled slot undoes a pick. The first disabled key showing the same letter,
        // compared ignoring case, is re-enabled, and then the slot is cleared. Slots opened as
        // hints are disabled, so they never reach this listener.
        View.OnClickListener oclBtnLetter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button source = (Button)v;

                // give the letter back to the first disabled keyboard button showing it
                for (int i = 1; i < 15; i++) {
                    // Keys are found by the resource names btnLetter1 to btnLetter14, so the
                    // layout ids must keep that naming.
                    String btnName = "btnLetter"+String.valueOf(i);
                    Button cur = (Button) findViewById(getResources().getIdentifier(
                            btnName, "id", getPackageName()));
                    if (cur.getText().toString().equalsIgnoreCase(source.getText().toString()) &&
                    !cur.isEnabled()) {
                        cur.setEnabled(true);
                        break;
                    }
                }
                source.setText("");
            }
        };

        // Old slots are removed so a rebuild does not add a second row.
        layout.removeAllViews();
        for (int i=0; i<count; i++) {
            Button slot = new Button(this);
            // Every slot gets the same weight of 1, so they share the row equally.
            slot.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            slot.setOnClickListener(oclBtnLetter);
            slot.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            layout.addView(slot);
            m_list.add(slot);
        }
        Random r = new Random();
        int rand;
        Map<Integer,String> mapButtons = new HashMap<Integer,String>();
        // Puts each letter of the word on a distinct random key index from 0 to 13, drawing again
        // until an unused index comes up. The word must therefore have at most 14 letters. For a
        // 4-letter word, four distinct indices such as 2, 7, 9 and 13 get its upper-cased letters,
        // and the other ten get fillers below.
        for (int i=0; i<count; i++) {
            rand = r.nextInt(14);
            while (mapButtons.containsKey(rand)) {
                rand = r.nextInt(14);
            }
            mapButtons.put(rand,global.getCurrentWord().
                    substring(i,i+1).toUpperCase());
        }
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int num;
        // fill the remaining keyboard buttons with random letters
        for (int i=0; i<14; i++) {
            if (!mapButtons.containsKey(i)) {
                // Filler letters can repeat each other or the word's letters. The give-back and
                // opened-letter loops cope with duplicates by taking the first matching key.
                num = r.nextInt(letters.length());
                mapButtons.put(i,letters.substring(num,num+1));
            }
        }

        // Shows the tip only when the global state says it was activated; otherwise the field is
        // blanked.
        refreshTip();

        // Keys are re-enabled here because keys used on an earlier page would otherwise stay
        // disabled after a rebuild.
        Button btn1 = (Button) findViewById(R.id.btnLetter1);
        btn1.setText(mapButtons.get(0));
        btn1.setEnabled(true);
        Button btn2 = (Button) findViewById(R.id.btnLetter2);
        btn2.setText(mapButtons.get(1));
        btn2.setEnabled(true);
        Button btn3 = (Button) findViewById(R.id.btnLetter3);
        btn3.setText(mapButtons.get(2));
        btn3.setEnabled(true);
        Button btn4 = (Button) findViewById(R.id.btnLetter4);
        btn4.setText(mapButtons.get(3));
        btn4.setEnabled(true);
        Button btn5 = (Button) findViewById(R.id.btnLetter5);
        btn5.setText(mapButtons.get(4));
        btn5.setEnabled(true);
        Button btn6 = (Button) findViewById(R.id.btnLetter6);
        btn6.setText(mapButtons.get(5));
        btn6.setEnabled(true);
        Button btn7 = (Button) findViewById(R.id.btnLetter7);
        btn7.setText(mapButtons.get(6));
        btn7.setEnabled(true);
        Button btn8 = (Button) findViewById(R.id.btnLetter8);
        btn8.setText(mapButtons.get(7));
        btn8.setEnabled(true);
        Button btn9 = (Button) findViewById(R.id.btnLetter9);
        btn9.setText(mapButtons.get(8));
        btn9.setEnabled(true);
        Button btn10 = (Button) findViewById(R.id.btnLetter10);
        btn10.setText(mapButtons.get(9));
        btn10.setEnabled(true);
        Button btn11 = (Button) findViewById(R.id.btnLetter11);
        btn11.setText(mapButtons.get(10));
        btn11.setEnabled(true);
        Button btn12 = (Button) findViewById(R.id.btnLetter12);
        btn12.setText(mapButtons.get(11));
        btn12.setEnabled(true);
        Button btn13 = (Button) findViewById(R.id.btnLetter13);
        btn13.setText(mapButtons.get(12));
        btn13.setEnabled(true);
        Button btn14 = (Button) findViewById(R.id.btnLetter14);
        btn14.setText(mapButtons.get(13));
        btn14.setEnabled(true);

        TextView levelNum = (TextView) findViewById(R.id.levelNumber);
        levelNum.setText(getResources().getString(R.string.level_text)+" "+global.getCurrentLevel());

        // Must come last, because it needs the new slots and the final key texts to lock each
        // opened letter and its key.
        checkOpenedLetters();
    }

    private void refreshTip() {
        TextView tip = (TextView) findViewById(R.id.textTip);
        if (global.wasTipActivated()) {
            String word = global.getCurrentTip();
            tip.setText(word);
        } else {
            tip.setText("");
        }
    }

    /**
     * Resets all keys to enabled, so checkOpenedLetters starts from a clean keyboard before
     * disabling one key per opened letter.
     */
    private void enableButtons() {
            Button btn1 = (Button) findViewById(R.id.btnLetter1);
            btn1.setEnabled(true);
            Button btn2 = (Button) findViewById(R.id.btnLetter2);
            btn2.setEnabled(true);
            Button btn3 = (Button) findViewById(R.id.btnLetter3);
            btn3.setEnabled(true);
            Button btn4 = (Button) findViewById(R.id.btnLetter4);
            btn4.setEnabled(true);
            Button btn5 = (Button) findViewById(R.id.btnLetter5);
            btn5.setEnabled(true);
            Button btn6 = (Button) findViewById(R.id.btnLetter6);
            btn6.setEnabled(true);
            Button btn7 = (Button) findViewById(R.id.btnLetter7);
            btn7.setEnabled(true);
            Button btn8 = (Button) findViewById(R.id.btnLetter8);
            btn8.setEnabled(true);
            Button btn9 = (Button) findViewById(R.id.btnLetter9);
            btn9.setEnabled(true);
            Button btn10 = (Button) findViewById(R.id.btnLetter10);
            btn10.setEnabled(true);
            Button btn11 = (Button) findViewById(R.id.btnLetter11);
            btn11.setEnabled(true);
            Button btn12 = (Button) findViewById(R.id.btnLetter12);
            btn12.setEnabled(true);
            Button btn13 = (Button) findViewById(R.id.btnLetter13);
            btn13.setEnabled(true);
            Button btn14 = (Button) findViewById(R.id.btnLetter14);
            btn14.setEnabled(true);
    }

    /**
     * Fills every slot with the word's letter at that position and locks it, then goes straight to
     * the win dialog without calling checkResult.
     */
    private void openWord() {
        for (int cur = 0; cur < m_list.size(); cur++) {
            m_list.get(cur).setText(global.getCurrentWord().substring(cur, cur + 1));
            m_list.get(cur).setEnabled(false);
        }
        dialogs.showWinDialog();
    }

    /**
     * Re-applies the opened positions stored globally. Each position inside 0 to slot count minus
     * one gets its letter written and its slot locked, and one still-enabled key with that letter
     * is disabled. Positions outside that range are skipped.
     */
    private void checkOpenedLetters() {
        enableButtons();
        ArrayList<Integer> opened = global.getOpenLetters();
        for (int i = 0; i < opened.size(); i++) {
            int cur = opened.get(i);
            if (cur >= 0 && cur < m_list.size()) {
                m_list.get(cur).setText(global.getCurrentWord().substring(cur,cur+1));
                m_list.get(cur).setEnabled(false);
                String sourceLetter = global.getCurrentWord().substring(cur,cur+1);
                // For the word "AUDI" with position 1 opened, slot 1 gets "U" and the first
                // enabled key showing U is disabled.
                for (int j = 1; j < 15; j++) {
                    String btnName = "btnLetter"+String.valueOf(j);
                    Button curBtn = (Button) findViewById(getResources().getIdentifier(
                            btnName, "id", getPackageName()));
                    if (curBtn.getText().toString().equalsIgnoreCase(sourceLetter) &&
                            curBtn.isEnabled()) {
                        curBtn.setEnabled(false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Picks a random unopened position, records it globally, redraws the opened letters and then
     * checks whether the answer is complete. It needs a non-empty slot list, because nextInt
     * rejects a bound of zero. It also needs at least one unopened position, because the loop
     * draws until it finds one.
     */
    private void openNewLetter() {
        ArrayList<Integer> opened = global.getOpenLetters();
        //random
        Random r = new Random();
        int rand = r.nextInt(m_list.size());
        while(opened.contains(rand)) {
            rand = r.nextInt(m_list.size());
        }
        global.openLetter(rand);
        checkOpenedLetters();
        checkResult();
    }

    /**
     * Writes into the first empty slot in slot order, so a gap left by a cleared slot is refilled
     * first. checkResult reports only once no slot is empty.
     */
    private void setNextLetter(String letter) {
        for (int i=0; i<m_list.size(); i++) {
            String let = m_list.get(i).getText().toString();
            if (let.isEmpty()) {
                m_list.get(i).setText(letter);
                checkResult();
                break;
            }
        }
    }

    /**
     * Returns true when at least one slot is empty; with no slots it returns false.
     */
    private Boolean isNewLetterAllowed() {
        Boolean allowed = false;

        for (int i=0; i<m_list.size(); i++) {
            String let = m_list.get(i).getText().toString();
            if (let.isEmpty()) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    private void checkResult() {
        String result = new String();
        for (int i=0; i<m_list.size(); i++) {
            if (!m_list.get(i).getText().toString().isEmpty()) {
                result += m_list.get(i).getText().toString();
            } else {
                return;
            }
        }
        result = result.toUpperCase();
        String currentWord = global.getCurrentWord();
        currentWord = currentWord.toUpperCase();
        if (!result.equalsIgnoreCase(currentWord)) {
            dialogs.showLoseDialog();
        } else {
            dialogs.showWinDialog();
        }
    }

    /**
     * Returns the RGB of the most populous swatch with HSL lightness between 0.1 and 0.9 and
     * saturation of at least 0.2, or 0 when no swatch passes.
     */
    public static int getDominantColor(Bitmap bitmap) {
        List<Palette.Swatch> swatchesTemp = Palette.from(bitmap).generate().getSwatches();
        // A copy is filtered, so removals do not touch the list returned by the palette.
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>(swatchesTemp);
        // drop too light, too dark and too grey swatches
        for (int i = 0; i< swatches.size();) {
            Palette.Swatch cur = swatches.get(i);
            if (cur.getHsl()[2] > 0.9 || cur.getHsl()[2] < 0.1) {
                swatches.remove(i);
            } else if (cur.getHsl()[1] < 0.2) {
                swatches.remove(i);
            } else {
                i++;
            }
        }
        Collections.sort(swatches, new Comparator<Palette.Swatch>() {
            @Override
            public int compare(Palette.Swatch swatch1, Palette.Swatch swatch2) {
                // Sorts by population, largest first.
                return swatch2.getPopulation() - swatch1.getPopulation();
            }
        });
        return swatches.size() > 0 ? swatches.get(0).getRgb() : 0;
    }

}
