/*
 * Builds a shapes board: the level's result image at 45% alpha as a guide, centered on (640, 400),
 * with one DraggablePiece per puzzle region on top. Starts come from one randomly chosen mixed
 * layout and targets from result, both as offsets from the center. The state is stored before any
 * piece is made, because a piece reports solved indices through it.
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

public final class ShapesBoard extends BoardGroup {
    public ShapesBoard (GameState state)  {
        this.state = state;

        GameType type = state.type;
        Integer levelIndex = state.levelIndex;

        LevelAssets levelAssets = Assets.levels.get(levelIndex);

        final Image resultImage = new Image(levelAssets.resultRegion);
        // The guide is added first, so every piece draws above it; it is not touchable, so it does
        // not block drags.
        resultImage.addAction(Actions.alpha(0.45f));
        addActor(resultImage);
        resultImage.setTouchable(Touchable.disabled);
        resultImage.setPosition(640f, 400f, Align.center);

        GameLevel level = LevelCreateFactory.getInstance().get(type, levelIndex);
        // Random layout index, with both bounds inclusive; mix and result must hold an entry for
        // every puzzle region.
        int[][] mix = level.mixed[MathUtils.random(0, level.mixed.length-1)];
        for (int i = 0; i < levelAssets.puzzleRegions.size; i++) {
            addActor(new DraggablePiece(i, levelAssets.puzzleRegions.get(i), new Point(mix[i]), new Point(level.result[i])));
        }

    }
}
