package com.lanvivo.moksha.quizcarmodel;

/**
 * Holds no members and is not used yet.
 */
public class ButtonManager {
}
