/*
 * Builds one tile of the level selection screen: it derives a LevelStatus from the user's last
 * reached level, the free level limit and premium state, stacks a background icon, a thumbnail and
 * an optional done or lock icon, and attaches a click listener that either starts the level or
 * starts the premium purchase.
 */
package ru.fensadex.apps.dinoshapes.select_level;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.GameConstants;
import ru.fensadex.apps.dinoshapes.LevelAssets;
import ru.fensadex.apps.dinoshapes.User;
import ru.fensadex.apps.dinoshapes.screens.BaseScreen;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;

/**
 * Level selection button showing the level's thumbnail and its locked, paid or done state.
 */
public final class LevelButton extends Group {
	public LevelButton(final Integer level, final BaseScreen screen) {

		final User user = screen.getUser();
		Integer lastLevel = user.getLastLevel();

		LevelStatus status = LevelStatus.LOCKED;

		if (level <= lastLevel) status = LevelStatus.ACTIVE;

		// This overrides ACTIVE, so even a reached level at or above the limit is PAID for a user
		// without premium.
		if (level >= GameConstants.freeLevelLimit && !user.isPremium()) {
			status = LevelStatus.PAID;
		}

		// paid levels stay locked until all free levels before them are reached
		if (status.equals(LevelStatus.PAID)) {
			// Example: with lastLevel two below the limit, a paid level shows as LOCKED; with
			// lastLevel one below, it shows as PAID and can be bought.
			if (lastLevel < GameConstants.freeLevelLimit -1) {
				status = LevelStatus.LOCKED;
			}
		}

		Image backgroundImage;
		// Every level from the limit on uses the PAID background, whatever its status.
		backgroundImage = new Image(Assets.levelStatusIcons.get(level >= GameConstants.freeLevelLimit ? LevelStatus.PAID : status));
		this.addActor(backgroundImage);
		this.setSize(backgroundImage.getWidth() * 1.5f, backgroundImage.getHeight() * 1.5f);

		backgroundImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		LevelAssets levelAssets = Assets.levels.get(level);

		Image thumbnail = new Image(status.equals(LevelStatus.LOCKED)?levelAssets.lockedThumbnailRegion:levelAssets.thumbnailRegion);
		this.addActor(thumbnail);
		thumbnail.setPosition(getWidth()/2 - thumbnail.getWidth() / 2, 60);

		TextureRegion statusRegion = null;

		if (status.equals(LevelStatus.PAID)) {
			statusRegion = Assets.lockedIcon;
		} else {
			// Levels before lastLevel get the done mark; the ACTIVE level equal to lastLevel gets
			// no icon.
			if (level < lastLevel) {
				statusRegion = Assets.doneIcon;
			} else if (status.equals(LevelStatus.LOCKED)) {
				statusRegion = Assets.lockedIcon;
			}
		}


		if (statusRegion != null) {
			Image iconImage = new Image(statusRegion);
			this.addActor(iconImage);
			iconImage.setPosition(getWidth() / 2, getHeight()/ 2, Align.center);
		}

		final LevelStatus finalStatus = status;

		if (finalStatus.equals(LevelStatus.ACTIVE)) {
			this.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Read again at click time, so the level check uses current progress.
					Integer lastLevel = user.getLastLevel();
					if (level <= lastLevel) {
						SoundManager.playSound(Assets.clickSound);
						user.setCurrentLevel(level);
						screen.getGame().showScreen("GameScreen");
					}
				}
			});
		}

		if (finalStatus.equals(LevelStatus.PAID)) {
			if (!user.isPremium()) {
				this.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						SoundManager.playSound(Assets.clickSound);
						screen.getGame().purchaseManager.purchase("premium");
					}
				});
			}
		}
	}
}
