/*
 * Tests MainActivity under Robolectric by clicking its letter keys, word slots, floating actions
 * and dialog buttons, then checking the views and the level state in the shared GlobalState
 * application. The helpers find the word slots as children of wordFiled and the fourteen keys by
 * the resource names btnLetter1 to btnLetter14. Typing clicks the first enabled key for each
 * letter. Dialog buttons are pressed in the latest AlertDialog, and the main looper is idled so
 * the button handlers run. A test starts on pack 1, level 1, unless it first moves the state with
 * incrementLevel, setCurrentPack, openLetter or setTipActivated.
 */
package com.lanvivo.moksha.quizcarmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * This is the application object that MainActivity, FinalPage and Menu read their state from,
     * so a test can set up a level here before starting a screen.
     */
    private final GlobalState global = (GlobalState) RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the layout is bound before any lookup. A null
     * intent starts the game without the rewarded extra.
     */
    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Button slot(MainActivity game, int index) {
        return (Button) ((LinearLayout) game.findViewById(R.id.wordFiled)).getChildAt(index);
    }

    private String text(MainActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Index i maps to btnLetter(i + 1), so keys(game)[0] is btnLetter1.
     */
    private Button[] keys(MainActivity game) {
        Button[] keys = new Button[14];
        for (int i = 0; i < 14; i++) {
            keys[i] = (Button) game.findViewById(game.getResources().getIdentifier(
                    "btnLetter" + (i + 1), "id", game.getPackageName()));
        }
        return keys;
    }

    /** The first enabled key showing the letter, or null. */
    private Button key(MainActivity game, char letter) {
        // Disabled keys are skipped, so a doubled letter, such as the two Os in COO, is taken from
        // two different keys.
        for (Button key : keys(game)) {
            if (key.isEnabled() && key.getText().toString().equals(String.valueOf(letter))) {
                return key;
            }
        }
        return null;
    }

    /**
     * A key turns disabled once its letter is placed in a slot or opened by a hint, so this count
     * equals the number of placed letters.
     */
    private int usedKeys(MainActivity game) {
        int used = 0;
        for (Button key : keys(game)) {
            used += key.isEnabled() ? 0 : 1;
        }
        return used;
    }

    private void type(MainActivity game, String word) {
        for (char letter : word.toCharArray()) {
            // If no enabled key shows the letter, key() returns null and this click throws a
            // NullPointerException.
            key(game, letter).performClick();
        }
    }

    /**
     * which is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. The dialog is returned so its
     * message can still be read after it has closed.
     */
    private AlertDialog clickInLatestDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void levelScreenShowsPictureColoursAndEveryLetterOnTheKeys() {
        MainActivity game = start(null);
        ImageView picture = (ImageView) game.findViewById(R.id.imageView);
        // Level 1 of pack 1 uses level1_1 for the picture and bg_color1_1 for both the background
        // and the bottom stop of a gradient that starts at transparent white.
        assertEquals(R.drawable.level1_1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        int colour = game.getResources().getColor(R.color.bg_color1_1);
        assertEquals(colour, ((ColorDrawable) game.findViewById(R.id.background).getBackground()).getColor());
        GradientDrawable gradient = (GradientDrawable) ((ImageView) game.findViewById(R.id.gradient)).getDrawable();
        assertArrayEquals(new int[] {0x00ffffff, colour}, gradient.getColors());
        assertEquals("Level 1", text(game, R.id.levelNumber));
        assertEquals(4, ((LinearLayout) game.findViewById(R.id.wordFiled)).getChildCount());
        for (char letter : "GOLF".toCharArray()) {
            assertNotNull(key(game, letter));
        }
    }

    @Test
    public void keyFillsTheNextEmptySlotAndIsUsedUp() {
        MainActivity game = start(null);
        Button g = key(game, 'G');
        // Only two of GOLF's four slots are filled here, and no dialog has appeared yet.
        type(game, "GO");
        assertEquals("G", slot(game, 0).getText().toString());
        assertEquals("O", slot(game, 1).getText().toString());
        assertFalse(g.isEnabled());
        assertEquals(2, usedKeys(game));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tappingAFilledSlotEmptiesItAndFreesOneKey() {
        // This moves to level 2, whose word starts with CO. Typing COO fills slots 0 to 2.
        // Clearing slot 1 does not shift slot 2 left, and the next letter goes into the first
        // empty slot. Three keys used minus one freed gives 2.
        global.incrementLevel();
        MainActivity game = start(null);
        type(game, "COO");
        slot(game, 1).performClick();
        assertEquals("", slot(game, 1).getText().toString());
        assertEquals("O", slot(game, 2).getText().toString());
        assertEquals(2, usedKeys(game));
        type(game, "O");
        assertEquals("O", slot(game, 1).getText().toString());
    }

    @Test
    public void wrongWordShowsTheLoseDialogAndLeavesTheLevel() {
        MainActivity game = start(null);
        // FLOG uses GOLF's letters in the wrong order. Filling the last slot opens the lose
        // dialog, and its negative button closes it, leaving the level and the typed letters
        // unchanged.
        type(game, "FLOG");
        AlertDialog lose = clickInLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(game.getString(R.string.wrongDialog_text), shadowOf(lose).getMessage().toString());
        assertFalse(lose.isShowing());
        assertEquals(1, global.getCurrentLevel());
        assertEquals("F", slot(game, 0).getText().toString());
    }

    @Test
    public void rightWordShowsTheSolvedLevelAndMovesOnSaved() {
        // COROLLA is the level 2 word. Pressing the win dialog's positive button advances to level
        // 3, which has five slots. The message holds the maker, the model and info1_2.
        global.incrementLevel();
        MainActivity game = start(null);
        type(game, "COROLLA");
        AlertDialog win = clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        String message = shadowOf(win).getMessage().toString();
        assertTrue(message, message.contains("Toyota Corolla"));
        assertTrue(message, message.contains(game.getString(R.string.info1_2)));
        assertEquals("Level 3", text(game, R.id.levelNumber));
        assertEquals(5, ((LinearLayout) game.findViewById(R.id.wordFiled)).getChildCount());
        // Running onCreate again reloads the stored state, so reading level 3 here shows the
        // advance was saved and not only held in memory.
        global.onCreate();
        assertEquals(3, global.getCurrentLevel());
    }

    /** Runs one hint: its floating action, Yes in the dialog, the video page and the way back. */
    private MainActivity hint(int action) {
        MainActivity game = start(null);
        game.findViewById(action).performClick();
        clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        VideoPage video = Robolectric.buildActivity(VideoPage.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(video.isFinishing());
        Intent back = shadowOf(video).getNextStartedActivity();
        assertEquals("true", back.getStringExtra("rewarded"));
        return start(back);
    }

    @Test
    public void letterHintOpensOneLetterAndUsesUpItsKey() {
        MainActivity game = hint(R.id.actionLetter);
        assertEquals(1, global.getOpenLetters().size());
        // opened is a character index into the stored word, Golf, so the slot shows that character
        // in its stored case and is locked.
        int opened = global.getOpenLetters().get(0);
        assertEquals("Golf".substring(opened, opened + 1), slot(game, opened).getText().toString());
        assertFalse(slot(game, opened).isEnabled());
        assertEquals(1, usedKeys(game));
    }

    @Test
    public void tipHintShowsTheMakerAndRemembersIt() {
        // On level 1 of pack 1, the maker tip is Volkswagen, and setting it is recorded in
        // GlobalState.
        MainActivity game = hint(R.id.actionLogo);
        assertEquals("Volkswagen", text(game, R.id.textTip));
        assertTrue(global.wasTipActivated());
    }

    @Test
    public void wordHintOpensTheWholeWordAndWins() {
        // The word hint fills and locks every slot with the stored letters, from G to f. Filling
        // the last slot opens the win dialog.
        MainActivity game = hint(R.id.actionWord);
        assertEquals("G", slot(game, 0).getText().toString());
        assertEquals("f", slot(game, 3).getText().toString());
        assertFalse(slot(game, 3).isEnabled());
        assertEquals(game.getString(R.string.rightDialog_header),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void noClosesTheHintDialog() {
        MainActivity game = start(null);
        game.findViewById(R.id.actionLetter).performClick();
        // Pressing No closes the dialog without starting VideoPage.
        assertFalse(clickInLatestDialog(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void afterTheLastLevelFinalPagePlaysThePackAgain() {
        // Three increments take pack 2 past its last level, so starting MainActivity queues the
        // FinalPage intent. That intent is captured before the next steps add state for resetLevel
        // to clear.
        global.setCurrentPack(2);
        for (int i = 0; i < 3; i++) {
            global.incrementLevel();
        }
        MainActivity game = start(null);
        Intent next = shadowOf(game).getNextStartedActivity();
        keys(game)[0].performClick();
        start(new Intent().putExtra("rewarded", "true"));
        global.openLetter(1);
        global.setTipActivated();
        // FinalPage is built from the intent MainActivity queued. Play again must reset the level
        // to 1, clear the open letters and the tip, and start MainActivity.
        FinalPage page = Robolectric.buildActivity(FinalPage.class, next).setup().get();
        page.findViewById(R.id.btnPlayAgain).performClick();
        assertEquals(1, global.getCurrentLevel());
        assertTrue(global.getOpenLetters().isEmpty());
        assertFalse(global.wasTipActivated());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void progressOfEachPackSurvivesARestart() {
        // Pack 1 reaches level 2 with letter 1 open and the tip shown. Pack 3 stays at level 1
        // with letter 2 open. After the reload, each pack keeps its own values.
        global.incrementLevel();
        global.openLetter(1);
        global.setTipActivated();
        global.setCurrentPack(3);
        global.openLetter(2);
        global.onCreate();
        assertEquals(1, global.getCurrentLevel());
        assertEquals(Arrays.asList(2), global.getOpenLetters());
        assertFalse(global.wasTipActivated());
        global.setCurrentPack(1);
        MainActivity game = start(null);
        // Index 1 of Corolla is o. Opening that letter locks its slot and uses up one key, and the
        // stored tip shows Toyota.
        assertEquals("o", slot(game, 1).getText().toString());
        assertFalse(slot(game, 1).isEnabled());
        assertEquals("Toyota", text(game, R.id.textTip));
        assertEquals(1, usedKeys(game));
    }

    @Test
    public void lookUpsPastTheLastLevelAreEmpty() {
        global.setCurrentPack(3);
        // Pack 3 is not on its final level at levels 1 to 3. After three increments it is, and
        // every lookup returns "" or 0.
        for (int i = 0; i < 3; i++) {
            assertFalse(global.isFinalLevel());
            global.incrementLevel();
        }
        assertTrue(global.isFinalLevel());
        assertEquals("", global.getCurrentWord() + global.getCurrentTip() + global.getCurrentInfo());
        assertEquals(0, global.getCurrentImage());
        assertEquals(0, global.getBgColor());
    }

    @Test
    public void backOpensTheMenu() {
        MainActivity game = start(null);
        // Pressing back on the game screen starts Menu.
        game.onBackPressed();
        assertEquals(Menu.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dominantColourIsTheLargestSaturatedSwatch() {
        // The white 10x10 bitmap gets 3 red rows (30 pixels) and 2 blue rows (20 pixels). Red
        // covers the larger area and wins. An all-grey bitmap has no saturated colour and gives 0.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int[] pixels = new int[30];
        Arrays.fill(pixels, 0xFFF80000);
        bitmap.setPixels(pixels, 0, 10, 0, 0, 10, 3);
        Arrays.fill(pixels, 0xFF0000F8);
        bitmap.setPixels(pixels, 0, 10, 0, 3, 10, 2);
        assertEquals(0xFFF80000, MainActivity.getDominantColor(bitmap));
        bitmap.eraseColor(Color.GRAY);
        assertEquals(0, MainActivity.getDominantColor(bitmap));
    }
}
