/*
 * Checks the menu screen. It shows each pack's progress from GlobalState as solved levels out of
 * 50, and its classic part opens the game on pack 2.
 */
package com.lanvivo.moksha.quizcarmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private String text(Menu menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsEachPacksSolvedLevels() {
        GlobalState global = (GlobalState) RuntimeEnvironment.getApplication();
        // Two increments put pack 3 on level 3, which shows as 2/50, so the count is the current
        // level minus one. Packs that were not touched stay at 0/50.
        global.setCurrentPack(3);
        global.incrementLevel();
        global.incrementLevel();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        assertEquals("0/50", text(menu, R.id.popularProgress));
        assertEquals("0/50", text(menu, R.id.classicProgress));
        assertEquals("2/50", text(menu, R.id.expertProgress));
    }

    @Test
    public void classicOpensTheGameOnPackTwo() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.part_classic).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting the game from the menu's intent and getting six slots, the length of Beetle,
        // shows that pack 2's first word was loaded.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Beetle".length(), ((LinearLayout) game.findViewById(R.id.wordFiled)).getChildCount());
    }
}
