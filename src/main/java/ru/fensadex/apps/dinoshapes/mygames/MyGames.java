/*
 * Its fields mirror the top-level keys of the served list, as in {games: [...], width: 300,
 * height: 100}.
 */
package ru.fensadex.apps.dinoshapes.mygames;

import com.badlogic.gdx.utils.Array;

/**
 * The banner list read from GameConstants.bannersUrl; width and height size every button.
 */
public final class MyGames {
	public Array<MyGame> games;
	public float width;
	public float height;
}
