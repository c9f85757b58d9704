/*
 * Builds the animated game title from GameConstants.titleLetters. Each non-empty entry becomes an
 * image, placed left to right. Each image drops in diagonally, with a delay that grows with its
 * position. After that, every three seconds the letters pulse in a wave while the group is on a
 * stage.
 */
package ru.fensadex.apps.dinoshapes.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.GameConstants;

/**
 * 带动画的标题字母组。
 */
public final class TitleLetters extends Group {
    private Array<Image> letterImages;
    public TitleLetters() {
        setTouchable(Touchable.disabled);
        // The fixed 778x130 size lets callers centre the group with Align.center. Touch is
        // disabled, so the title never takes taps.
        setSize(778f, 130f);

        letterImages = new Array<>();
        float lastX = 0f;

        for (int i = 0; i < GameConstants.titleLetters.length; i++) {
            String letter = GameConstants.titleLetters[i];
            if (letter.equals("")) {
                // A blank entry only leaves a 38-unit gap and adds no image. Because of this,
                // indices in letterImages run one behind titleLetters after the gap.
                lastX += 38;
            } else {
                final Image image = new Image(Assets.logoRegions.get(letter));
                image.setPosition(lastX, 0f);
                lastX += image.getWidth() + 4;
                // A centred origin makes the pulse scale grow from the middle of each letter
                // instead of its corner.
                image.setOrigin(Align.center);
                letterImages.add(image);
                addActor(image);
                // The first moveBy has no duration, so the letter jumps 200 left and 200 up at
                // once. It then waits i*0.11 s and swings back to its slot over 0.4 s. Here i
                // counts the blank too, so the P (i=5) waits 0.55 s.
                image.addAction(
                        Actions.sequence(
                                Actions.moveBy(-200, 200),
                                Actions.delay(i * 0.11f),
                                Actions.moveBy(200, -200, 0.4f, Interpolation.swing)
                        )
                );
            }


        }
        schedulePulse();
    }

    /**
     * Each run schedules the next one 3 seconds later, so the pulse repeats for as long as the
     * group is on a stage.
     */
    private void schedulePulse() {
        Timer.schedule(
                new Timer.Task() {
                    @Override
                    public void run() {
                        if (getStage() == null) return;
                        for (int i = 0; i < letterImages.size; i++) {
                            Image image = letterImages.get(i);
                            // A 0.1 s step per image gives the wave. With the ten images made from
                            // the current letters, the last one starts 0.9 s after the first, and
                            // each scale up and back takes 0.4 s.
                            image.addAction(
                                    Actions.sequence(
                                            Actions.delay(0.1f * i),
                                            Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.swing),
                                            Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.swing)
                                    )
                            );
                        }
                        schedulePulse();
                    }
                }, 3
        );
    }
}
