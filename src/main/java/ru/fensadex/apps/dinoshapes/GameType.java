/*
 * Two game modes, each with its own level progress in User.
 */
package ru.fensadex.apps.dinoshapes;

public enum GameType {
   SHAPES,
   PUZZLE;
}
