/*
 * Builds a puzzle board around the screen center (640, 400). It draws the level's scheme image,
 * then one DraggablePiece per part region, and finally a 30% alpha copy of the scheme on top.
 * Every piece starts at its entry in one randomly chosen mixed layout and targets its entry in
 * result. The shared GameState is stored first so the pieces' markSolved calls can reach it.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.GameType;
import ru.fensadex.apps.dinoshapes.LevelAssets;
import ru.fensadex.apps.dinoshapes.Point;

public final class PuzzleBoard extends BoardGroup {
    public PuzzleBoard(GameState state) {
        this.state = state;
        GameType type = state.type;
        Integer levelIndex = state.levelIndex;

        LevelAssets levelAssets = Assets.levels.get(levelIndex);

        Image schemeImage = new Image(levelAssets.schemeRegion);
        addActor(schemeImage);
        schemeImage.setTouchable(Touchable.disabled);
        schemeImage.setPosition(640f, 400f, Align.center);

        GameLevel level = LevelCreateFactory.getInstance().get(type, levelIndex);
        // Picks one start layout with both bounds inclusive, e.g. three layouts give an index from
        // 0 to 2. The chosen layout and result must each have at least as many entries as there
        // are part regions.
        int[][] mix = level.mixed[MathUtils.random(0, level.mixed.length-1)];
        for (int i = 0; i < levelAssets.partRegions.size; i++) {
            addActor(new DraggablePiece(i, levelAssets.partRegions.get(i), new Point(mix[i]), new Point(level.result[i])));
        }

        // Added after the pieces, so this faint copy draws over them; it is not touchable, so
        // drags still reach the pieces below.
        Image ghostImage = new Image(levelAssets.schemeRegion);
        addActor(ghostImage);
        ghostImage.setTouchable(Touchable.disabled);
        // A zero-duration alpha action, applied when the stage first acts on the image.
        ghostImage.addAction(Actions.alpha(0.3f));
        ghostImage.setPosition(640f, 400f, Align.center);
    }

}
