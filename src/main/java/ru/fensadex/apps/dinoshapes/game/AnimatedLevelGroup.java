/*
 * Spawns a tappable food item, meat or leaf depending on the level's collect type, that falls from
 * the top of the screen and loops. The constructor reads the level's collect point and type and
 * builds the image, but leaves the group hidden until resetAnimation starts the first fall. Each
 * fall hides the item, picks a new region, waits a delay based on order, drops it 800 units and
 * then calls resetAnimation again. A tap plays a sound, flies the item to the collect point while
 * shrinking it, then clears every action and restarts the fall loop.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.GameType;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;

public final class AnimatedLevelGroup extends Group {
    /**
     * Stagger slot: each item's fall starts order * 0.5 seconds after its reset, so order 3 waits
     * 1.5 s.
     */
    private int order;
    private Image image;

    private int[] collectPoint;
    private int collectType;

    public AnimatedLevelGroup(GameType type, Integer levelIndex, int order) {
        GameLevel lvl = LevelCreateFactory.getInstance().get(type, levelIndex);

        this.collectPoint = lvl.collectPoint;
        this.collectType = lvl.collectType;

        // pickRegion runs while image is still null here, so it only sizes the group; the new
        // Image then gets the chosen region.
        TextureAtlas.AtlasRegion region = pickRegion();

        image = new Image(region);
        // Centers the image inside a group that pickRegion made 1.5 times the region size, leaving
        // a touch margin around it.
        image.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        image.setTouchable(Touchable.disabled);
        addActor(image);

        setTouchable(Touchable.enabled);

        this.order = order;

        this.setVisible(false);
        this.setOrigin(Align.center);

        this.addListener(
            new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    SoundManager.playSound(Assets.bubbleSound);
                    // The fly-out is added next to the fall sequence that is still running, so
                    // both move the group until the closing action clears them.
                    AnimatedLevelGroup.this.addAction(
                            Actions.sequence(
                                    Actions.parallel(
                                            Actions.moveToAligned(collectPoint[0],collectPoint[1],Align.center,1f, Interpolation.sineOut),
                                            Actions.scaleTo(0.3f,0.3f,1f,Interpolation.sineIn)
                                    ),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            // Clearing first drops the unfinished fall sequence,
                                            // so the restart below leaves a single fall running
                                            // instead of two.
                                            AnimatedLevelGroup.this.clearActions();
                                            AnimatedLevelGroup.this.resetAnimation();
                                            return true;
                                        }
                                    }
                            )
                    );
                    // Returning false means this listener gets no touchUp or drag events for this
                    // touch.
                    return false;
                }
            }
        );
    }

    /**
     * Picks a random region from the meat regions when collectType is 0 and from the leaf regions
     * otherwise. Once the image exists it swaps the drawable's region and resizes the image to
     * match; in every case it sets the group to 1.5 times the region size, e.g. a 100x80 region
     * gives a 150x120 group.
     */
    private TextureAtlas.AtlasRegion pickRegion() {
        TextureAtlas.AtlasRegion region =
                ((collectType == 0) ? Assets.meatRegions : Assets.leafRegions).random();
        if (image != null) {
            ((TextureRegionDrawable) image.getDrawable()).setRegion(region);
            image.setSize(region.getRegionWidth(), region.getRegionHeight());
        }
        setSize(region.getRegionWidth()*1.5f, region.getRegionHeight()*1.5f);
        return region;
    }

    /**
     * Starts one fall cycle and, through its closing action, the next, so the loop runs until
     * clearActions stops it.
     */
    public void resetAnimation() {
        setVisible(false);
        float lifetime = MathUtils.random(7f, 8.5f);
        // Keeps the group at least its own width away from both edges of a 1280-wide screen, e.g.
        // width 150 gives x between 150 and 1130.
        float x = MathUtils.random(getWidth(), 1280f - getWidth());
        float delay = order * 0.5f;

        // Undoes the 0.3 scale left by a collected tap.
        setScale(1f);
        pickRegion();
        // fall from above the screen, then start over
        addAction(
            Actions.sequence(
                Actions.delay(delay),
                Actions.moveTo(x, 800f, 0f),
                Actions.show(),
                Actions.moveBy(0, -800f, lifetime, Interpolation.sine),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Adding a new sequence from inside the finishing one is fine: returning
                        // true then removes only the old sequence.
                        AnimatedLevelGroup.this.resetAnimation();
                        return true;
                    }
                }
            )
        );
    }

}
