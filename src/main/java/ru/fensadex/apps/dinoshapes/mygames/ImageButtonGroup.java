/*
 * Shows a game's picture as a button: the constructor starts loading game.image, and the callback
 * later sizes the group to the texture, adds an ImageButton and attaches OpenUrlListener so a
 * click opens the game's url.
 */
package ru.fensadex.apps.dinoshapes.mygames;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Button showing a game's image that opens the game's URL when clicked.
 */
public final class ImageButtonGroup extends Group {
	/**
	 * Read by OpenUrlListener on each click.
	 */
	MyGame game;
	private ImageLoader loader;

	public ImageButtonGroup(MyGame game) {
		super();
		this.game = game;
		loader = new ImageLoader();
		loader.load(this.game.image, new Runnable() {
			@Override
			public final void run() {
				// Runs after the loader has set texture; until then the group has no child and
				// zero size.
				TextureRegion texture = ImageButtonGroup.this.loader.texture;
				ImageButtonGroup.this.setSize(texture.getRegionWidth(), texture.getRegionHeight());
				ImageButton imageButton = new ImageButton(new TextureRegionDrawable(texture));
				ImageButtonGroup.this.addActor(imageButton);
				imageButton.addListener(new OpenUrlListener(ImageButtonGroup.this));
			}
		});
	}
}
