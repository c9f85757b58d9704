/*
 * Its field names match the keys of each games entry in the served JSON.
 */
package ru.fensadex.apps.dinoshapes.mygames;

/**
 * One entry of the banner list: the button image's URL and the URL a tap opens.
 */
public final class MyGame {
	public String image;
	public String url;
}
