/*
 * Builds the game's modal alert dialogs and turns the player's answers into changes of the shared
 * GlobalState. init must run first. It stores the context each dialog is built on and the
 * application cast to GlobalState. Each Yes or continue button then writes to that state and casts
 * the context to MainActivity to call back into it. The three tip-request dialogs differ only in
 * message and in the tip kind they record (0, 1 or 2) before opening the video page. The win
 * dialog advances the level and reloads, while the lose dialog only closes.
 */
package com.lanvivo.moksha.quizcarmodel;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

public class DialogManager {
    /**
     * Both fields are null until init runs, so init has to come before any show method.
     */
    GlobalState global;
    Context root;

    /**
     * The cast throws ClassCastException unless the app's Application class is GlobalState, and
     * the Yes handlers later require activity to be a MainActivity.
     */
    void init(Context activity, Application application) {
        root = activity;
        global = (GlobalState) application;
    }

    /**
     * Non-cancelable, so the player must choose; Yes records tip kind 2 before the video page
     * opens, which is how the game screen knows on return which tip was requested.
     */
    void showTipRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(root);
        builder.setTitle(R.string.tipLabel)
                .setMessage(R.string.helpTipText)
                .setCancelable(false)
                .setNegativeButton(R.string.btnNo_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(R.string.btnYes_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                global.setTipKind(2);
                                ((MainActivity)root).goToVideoPage();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same flow as showTipRequestDialog but records tip kind 0; No only dismisses and leaves all
     * state untouched.
     */
    void showLetterRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(root);
        builder.setTitle(R.string.tipLabel)
                .setMessage(R.string.letterTipText)
                .setCancelable(false)
                .setNegativeButton(R.string.btnNo_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(R.string.btnYes_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                global.setTipKind(0);
                                ((MainActivity)root).goToVideoPage();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Records tip kind 1 on Yes; otherwise identical to the letter request.
     */
    void showKeywordRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(root);
        builder.setTitle(R.string.tipLabel)
                .setMessage(R.string.keywordTipText)
                .setCancelable(false)
                .setNegativeButton(R.string.btnNo_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(R.string.btnYes_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                global.setTipKind(1);
                                ((MainActivity)root).goToVideoPage();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The message joins the right-answer text, the tip, the word, then the tip prefix and the info
     * on new lines, all read before the button increments the level, so they describe the level
     * just solved.
     */
    void showWinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(root);
        String tip = global.getCurrentTip();
        builder.setTitle(R.string.rightDialog_header)
                .setMessage(global.getResources().getString(R.string.rightDialog_text)
                        + " " + tip
                        + " " + global.getCurrentWord()
                        + "\n" + global.getResources().getString(R.string.tip_pre_text)
                        + "\n" + global.getCurrentInfo())
                .setCancelable(false)
                .setPositiveButton(R.string.rightDialog_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Incrementing first makes getCurrentLevel return the next level,
                                // e.g. solving level 3 calls loadLevel(4); incrementLevel also
                                // clears the pack's opened letters, resets its tip flag and saves.
                                global.incrementLevel();
                                ((MainActivity)root).loadLevel(global.getCurrentLevel());
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only informs the player; closing it changes no level, tip or letter state.
     */
    void showLoseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(root);
        builder.setTitle(R.string.wrongDialog_header)
                .setMessage(R.string.wrongDialog_text)
                .setCancelable(false)
                .setNegativeButton(R.string.wrongDialog_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
