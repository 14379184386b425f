package com.lanvivo.moksha.quizcarmodel;

/**
 * Empty, with no members or callers yet.
 */
public class LevelManager {

}
