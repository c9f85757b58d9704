/*
 * Tracks one game's progress: its type, its level, and the set of piece indices already placed.
 * The target count is taken from the level's region list, puzzle regions for PUZZLE and part
 * regions otherwise. Boards add indices through markSolved and fire listeners, which can then
 * check isLevelSolved.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.GameType;
import ru.fensadex.apps.dinoshapes.utils.EventDispatcher;

/**
 * Game State and events
 */
public final class GameState extends EventDispatcher {

    /**
     * An IntSet, so an index reported twice counts once toward targetCount.
     */
    public IntSet solved;

    public GameType type;
    public Integer levelIndex = 0;
    public Integer targetCount = 0;

    public GameState(GameType type, Integer level) {
        this.type = type;
        this.levelIndex = level;
        this.solved = new IntSet();

        Array<TextureAtlas.AtlasRegion> regions =
                this.type.equals(GameType.PUZZLE) ?
                        Assets.levels.get(level).puzzleRegions :
                        Assets.levels.get(level).partRegions;
        this.targetCount = regions.size;

        this.fire();
    }

    public boolean isLevelSolved() {
        // True once at least targetCount distinct indices are recorded; a level with zero regions
        // counts as solved at once.
        return solved.size >= targetCount;
    }

    @Override
    public void dispose() {
        // After dispose, solved is null, so isLevelSolved must not be called again.
        type = null;
        levelIndex = 0;
        solved.clear();
        solved = null;

        super.dispose();
    }
}
