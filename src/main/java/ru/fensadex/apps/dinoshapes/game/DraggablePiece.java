/*
 * A board piece that the user drags and that snaps onto its target position when released close
 * enough to it. Start and target points are offsets from the screen center (640, 400). checkSnap
 * compares the piece's center with the target. On a hit it places the piece, locks it, and reports
 * its index to the parent BoardGroup. On a miss it sends the piece back to its start point.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.GameConstants;
import ru.fensadex.apps.dinoshapes.Point;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;
import ru.fensadex.apps.dinoshapes.Assets;

public final class DraggablePiece extends Image {

    /**
     * Once true, drag events no longer move the piece; touch is also disabled at the same moment.
     */
    boolean placed;
    private Point startPos;
    private Point targetPos;
    private Integer index;

    public DraggablePiece(Integer index, TextureAtlas.AtlasRegion region, Point startPos, Point targetPos) {
        super(region);
        placed = false;
        this.index = index;
        setZIndex(index + 1);
        this.startPos = startPos;
        this.targetPos = targetPos;

        // The piece is still at 0,0 here, so this call normally just moves it to its start point,
        // and first=true keeps the fail sound quiet.
        checkSnap(true);

        addListener(
                new DragListener() {
                    public void drag(InputEvent event, float x, float y, int pointer) {
                        if (!placed) {
                            // x and y are local to the piece, so shifting by them minus half the
                            // size keeps the piece centered under the pointer.
                            moveBy(x - DraggablePiece.this.getWidth() / 2f, y - DraggablePiece.this.getHeight() / 2f);
                            // Raises the dragged piece above its siblings while it moves;
                            // checkSnap restores index + 1 afterwards.
                            setZIndex(100);
                        }
                    }

                    public void dragStop(InputEvent event, float x, float y, int pointer) {
                        checkSnap(false);
                    }
                }
        );

    }

    public void checkSnap(boolean first) {
        setZIndex(index+1);

        // Converts the piece's center into an offset from (640, 400), e.g. x 600 with width 80
        // gives px 0.
        int px = (int) (getX() - 640f + (getWidth()/2)),
                py = (int) (getY() - 400f + (getHeight()/2));

        // snap onto the target when close enough, otherwise return to the start
        Point pos = startPos;
        // Both axes must be strictly within snapTolerance of the target.
        if (Math.abs(px - targetPos.x) < GameConstants.snapTolerance && Math.abs(py - targetPos.y) < GameConstants.snapTolerance) {
            pos = targetPos;
            placed = true;
            SoundManager.playSound(Assets.stepRightSound);
            ((BoardGroup) getParent()).markSolved(index);
            setTouchable(Touchable.disabled);
        } else if(!first) {
            SoundManager.playSound(Assets.stepFailSound);
        }
        // Centers the piece on the chosen point, turning the offset back into stage coordinates.
        setPosition( pos.x + 640, pos.y + 400, Align.center);

    }
}
