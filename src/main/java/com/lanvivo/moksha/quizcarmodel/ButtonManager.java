package com.lanvivo.moksha.quizcarmodel;

/**
 * Holds no members and is never used by the shown code.
 */
public class ButtonManager {
}
