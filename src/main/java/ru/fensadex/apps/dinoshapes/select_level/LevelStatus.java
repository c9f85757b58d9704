/*
 * Three states a level can have: locked, playable, or needing a purchase.
 */
package ru.fensadex.apps.dinoshapes.select_level;

public enum LevelStatus {
   LOCKED,
   ACTIVE,
   PAID;
}
