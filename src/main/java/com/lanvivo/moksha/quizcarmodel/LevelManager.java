package com.lanvivo.moksha.quizcarmodel;

/**
 * Empty, with no members or callers in the shown code.
 */
public class LevelManager {

}
