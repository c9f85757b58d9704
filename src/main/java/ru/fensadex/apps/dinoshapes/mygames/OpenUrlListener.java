/*
 * Opens, through Gdx.net.openURI, the url of the game held by its ImageButtonGroup.
 */
package ru.fensadex.apps.dinoshapes.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the URL of the group's game on click.
 */
final class OpenUrlListener extends ClickListener {

	OpenUrlListener(final ImageButtonGroup group) {
		this.group = group;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The url is read at click time rather than stored at construction.
		Gdx.net.openURI(group.game.url);
	}

	final ImageButtonGroup group;
}
