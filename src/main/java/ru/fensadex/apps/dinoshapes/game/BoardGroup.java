/*
 * Base for both boards: markSolved adds a piece index to the shared GameState and fires its
 * listeners, so state must be set first.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class BoardGroup extends Group {
    protected GameState state;

    public BoardGroup() {}

    public final void markSolved(Integer index) {
        state.solved.add(index);
        state.fire();
    }
}
