/*
 * Keeps quiz progress for every pack in one application-wide object and persists it with Hawk.
 * Three lists share one 1-based pack index, currentPack: each pack's level number, whether its tip
 * was used, and which letter indices it has opened. onCreate fills them with defaults (level 1, no
 * tip, no letters) and then overwrites them from storage. Every mutating method except
 * setCurrentPack, setTipKind and setRequestLetter rewrites the whole store. The resource getters
 * turn pack and level into names such as level2_4 and look them up at run time.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import java.util.ArrayList;

public class GlobalState extends Application {
    /**
     * Sets the size of the three per-pack lists; valid currentPack values are 1 to maxPack.
     */
    int maxPack = 3;
    /**
     * Every per-pack access uses currentPack-1, so 0 or a value above maxPack throws
     * IndexOutOfBoundsException.
     */
    int currentPack = 1;
    ArrayList<Integer> levels;
    ArrayList<Boolean> tips;
    ArrayList<ArrayList<Integer>> openedLists;
    /**
     * Set to 0, 1 or 2 by the request dialogs; kept only in memory, like currentPack and
     * isRequestLetter.
     */
    int tipKind = 0;
    private boolean isRequestLetter = false;


    @Override
    public void onCreate() {
        super.onCreate();
        levels = new ArrayList<>();
        for (int i = 1; i < maxPack+1; i++) {
            levels.add(1);
        }
        openedLists = new ArrayList<>();
        for (int i = 0; i< maxPack; i++) {
            openedLists.add(new ArrayList<Integer>());
        }

        tips = new ArrayList<>();
        for (int i = 0; i< maxPack; i++) {
            tips.add(false);
        }

        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .build();

        loadData();
    }

    public void setCurrentPack(int num) {
        currentPack = num;
    }

    public int getCurrentLevel() {
        return levels.get(currentPack-1);
    }

    /**
     * For pack 2 with levels [1,4,1] this gives [1,5,1], then drops pack 2's opened letters and
     * tip flag so the new level starts fresh.
     */
    public void incrementLevel() {
        levels.set(currentPack-1, levels.get(currentPack-1)+1);
        openedLists.get(currentPack-1).clear();
        tips.set(currentPack-1, false);
        saveData();
    }

    public int getLevelByPack(int pack) {
        return  levels.get(pack-1);
    }
    public void setRequestLetter(boolean isLetter) {
        isRequestLetter = isLetter;
    }

    public boolean isRequestedLetter() {
        return isRequestLetter;
    }

    public void setTipKind(int kind) {
        tipKind = kind;
    }

    public int getTipKind() {
        return tipKind;
    }

    public void resetLevel() {
        levels.set(currentPack-1, 1);
        // Like incrementLevel, level 1 starts with no opened letters and no tip.
        openedLists.get(currentPack-1).clear();
        tips.set(currentPack-1, false);
        saveData();
    }

    public boolean wasTipActivated() {
        return tips.get(currentPack-1);
    }

    public void setTipActivated() {
        tips.set(currentPack-1, true);
        saveData();
    }

    public ArrayList<Integer> getOpenLetters() {
        return openedLists.get(currentPack-1);
    }

    /**
     * Each index is kept at most once per pack, yet the store is rewritten even when the index was
     * already open.
     */
    public void openLetter(int num) {
        if (!openedLists.get(currentPack-1).contains(num)) {
            openedLists.get(currentPack-1).add(num);
        }
        saveData();
    }

    /**
     * Each section is read only if its count key exists, so a first launch keeps the defaults;
     * stored counts must not exceed maxPack, because set on a missing index throws.
     */
    private void loadData() {
        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .build();
        if (Hawk.contains("levelsCount")) {
            int levelsCount = Hawk.get("levelsCount");
            for (int i = 0; i < levelsCount; i ++) {
                Integer lev = Hawk.get("levels" + String.valueOf(i));
                levels.set(i, lev);
            }
        }
        if (Hawk.contains("tipCount")) {
            int size = Hawk.get("tipCount");
            for (int i = 0; i < size; i ++) {
                Boolean activated = Hawk.get("tip" + String.valueOf(i));
                tips.set(i, activated);
            }
        }
        if (Hawk.contains("openedListsCount")) {
            int size = Hawk.get("openedListsCount");
            for (int k = 0; k < size; k++) {
                // A pack without its own count key keeps its current list; otherwise the list is
                // cleared and refilled in stored order.
                if (Hawk.contains("openedListCount" + String.valueOf(k))) {
                    openedLists.get(k).clear();
                    int lettersCount = Hawk.get("openedListCount" + String.valueOf(k));
                    for (int h = 0; h < lettersCount; h++) {
                        int num = Hawk.get("openedList" + String.valueOf(k) + "-" + String.valueOf(h));
                        openedLists.get(k).add(num);
                    }
                }
            }
        }
    }

    private void saveData() {
        Hawk.init(this)
                .setEncryption(new NoEncryption())
                .build();
        // Clearing first removes keys for elements no longer present, such as letters of a list
        // just cleared, before every list is written again.
        Hawk.deleteAll();

        // Each list is stored as a count key followed by one key per element
        Hawk.put("tipCount", tips.size());
        for (int i = 0; i < tips.size(); i ++) {
            Hawk.put("tip" + String.valueOf(i), tips.get(i));
        }
        Hawk.put("levelsCount", levels.size());
        for (int i = 0; i < levels.size(); i ++) {
            Hawk.put("levels" + String.valueOf(i), levels.get(i));
        }

        Hawk.put("openedListsCount", openedLists.size());
        for (int i = 0; i < openedLists.size(); i ++) {
            Hawk.put("openedListCount" + String.valueOf(i), openedLists.get(i).size());
            for (int j = 0; j < openedLists.get(i).size(); j ++) {
                Hawk.put("openedList" + String.valueOf(i) + "-" + String.valueOf(j), openedLists.get(i).get(j));
            }
        }
    }


    /**
     * getIdentifier returns 0 when bg_color<pack>_<level> (e.g. bg_color1_3) does not exist, and 0
     * is then returned instead of a colour.
     */
    public int getBgColor() {
        String name = "bg_color" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "color", getPackageName()) > 0 ?
                getResources().getColor(getResources().getIdentifier(name, "color", getPackageName())) : 0;
    }

    /**
     * True when no string level<pack>_<level> exists, i.e. the level number is past the last level
     * the resources define for this pack.
     */
    boolean isFinalLevel() {
        String name = "level" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "string", getPackageName()) <= 0;
    }

    /**
     * A level exists only through its string resource; the drawable is looked up under the same
     * name lower-cased, giving 0 if either is missing.
     */
    int getCurrentImage() {
        String name = "level" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "string", getPackageName()) > 0 ?
                getResources().getIdentifier(name.toLowerCase(), "drawable", getPackageName()) : 0;
    }

    /**
     * Empty string when the level has no word; getCurrentTip and getCurrentInfo follow the same
     * pattern with their own prefixes.
     */
    String getCurrentWord() {
        String name = "level" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "string", getPackageName()) > 0 ?
                getString(getResources().getIdentifier(name, "string", getPackageName())) : "";
    }

    String getCurrentTip() {
        String name = "tip" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "string", getPackageName()) > 0 ?
                getString(getResources().getIdentifier(name, "string", getPackageName())) : "";
    }

    String getCurrentInfo() {
        String name = "info" + String.valueOf(currentPack) + "_" + String.valueOf(levels.get(currentPack-1));
        return getResources().getIdentifier(name, "string", getPackageName()) > 0 ?
                getString(getResources().getIdentifier(name, "string", getPackageName())) : "";
    }
}
