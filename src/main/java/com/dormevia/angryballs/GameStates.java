/*
 * Keeps the game's screen, popup, level, result and shot counters in static fields that any class
 * can read or change, with no instance needed. reset() puts every one of them back to zero or
 * false.
 */
package com.dormevia.angryballs;

public class GameStates {
	
	public static int mainScreenIndex = 0;
	public static int popupScreenIndex = 0;
	public static int popupUpperScreenIndex = 0;
	public static int levelIndex = 0;
	public static boolean isFailed = false;
	public static boolean isSuccess = false;
	public static int ballShootedCount = 0;
    public static int boxesSize = 0;
    public static int ballShootedSize = 0;
    
    /**
     * This also sets levelIndex back to 0, so the level restarts from the beginning.
     */
    public static void reset() {
        mainScreenIndex = 0;
        popupScreenIndex = 0;
        popupUpperScreenIndex = 0;
        isFailed = false;
        isSuccess = false;
        levelIndex = 0;
        ballShootedCount = 0;
        boxesSize = 0;
        ballShootedSize = 0;
    }

}
