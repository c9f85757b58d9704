/*
 * Level definition filled from levels.json: collect target, collect type, start layouts and solved
 * positions.
 */
package ru.fensadex.apps.dinoshapes.game;

public class GameLevel {
    public int[] collectPoint;
    public int collectType;
    public int[][][] mixed;
    public int[][] result;
}
