/*
 * Plays one level. show reads the user's current game type and level, builds a GameState and a
 * board view over it, and listens to the state's events. When an event arrives with the level
 * solved, the user moves on one level and the board fades out. The solved picture then grows into
 * the centre and 20 animated groups are added. After 15 seconds those groups fade away and a play
 * button rises. The button opens the next level, or the level list for a user who is not premium
 * once the free limit is reached.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;
import ru.fensadex.apps.dinoshapes.GameConstants;
import ru.fensadex.apps.dinoshapes.GameType;
import ru.fensadex.apps.dinoshapes.LevelAssets;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;
import ru.fensadex.apps.dinoshapes.game.AnimatedLevelGroup;
import ru.fensadex.apps.dinoshapes.game.BoardGroup;
import ru.fensadex.apps.dinoshapes.game.GameState;
import ru.fensadex.apps.dinoshapes.game.PuzzleBoard;
import ru.fensadex.apps.dinoshapes.game.ShapesBoard;

/**
 * The screen of a single level.
 */
public final class LevelScreen extends BaseScreen {

    private BoardGroup gameView;
    /**
     * Package-private; the win listener and its nested actions read the type and level index from
     * it.
     */
    GameState levelGame;

    public LevelScreen(DinoGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        GameType gameType = getUser().getCurrentGameType();
        Integer level = getUser().getCurrentLevel();

        // The background is added before everything else so it draws beneath them, and it ignores
        // touch.
        Image backImage = new Image(Assets.gameBackground);
        backImage.setTouchable(Touchable.disabled);
        stage.addActor(backImage);
        addTopButtons();

        levelGame = new GameState(gameType, level);
        // A SHAPES game is drawn by PuzzleBoard; every other type is drawn by ShapesBoard.
        gameView = (gameType.equals(GameType.SHAPES)
                ? new PuzzleBoard(levelGame)
                : new ShapesBoard(levelGame));
        stage.addActor(gameView);

        levelGame.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Every event from the state triggers this check. Events that arrive while the
                // level is unsolved are not handled.
                if (levelGame.isLevelSolved()) {
                    // Solving level index 3 stores 4 through both setLastLevel and
                    // setCurrentLevel, so the next LevelScreen opens index 4.
                    Integer newLevel = levelGame.levelIndex + 1;
                    getUser().setLastLevel(newLevel);
                    getUser().setCurrentLevel(newLevel);
                    SoundManager.playSound(Assets.winSound);
                    // The board fades out over 0.4 s. The custom action then runs once and starts
                    // the result animation, and removeActor takes the board off the stage.
                    gameView.addAction(
                            Actions.sequence(
                                    Actions.fadeOut(0.4f),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            // Uses levelIndex, which still points at the solved
                                            // level, not newLevel, so the picture shown is the one
                                            // just completed.
                                            LevelAssets levelAssets = Assets.levels.get(levelGame.levelIndex);
                                            Image image = new Image(levelAssets.resultRegion);
                                            image.setVisible(false);
                                            // The image starts hidden, at the scheme's size,
                                            // centred at (640, 400), the middle of the 1280x800
                                            // world.
                                            image.setSize(levelAssets.schemeRegion.getRegionWidth(), levelAssets.schemeRegion.getRegionHeight());
                                            image.setPosition(640f, 400f, Align.center);
                                            stage.addActor(image);
                                            Interpolation interpolation = Interpolation.swingOut;
                                            // Alpha 0 comes before show, so the image turns
                                            // visible while still transparent. It then fades in
                                            // over 0.1 s while growing to the result size over 0.8
                                            // s. moveToAligned keeps its centre at (640, 400),
                                            // which sizeTo alone would not do, because sizeTo
                                            // grows from the lower-left corner.
                                            image.addAction(
                                                    Actions.sequence(
                                                            Actions.alpha(0f),
                                                            Actions.show(),
                                                            Actions.parallel(
                                                                    Actions.fadeIn(0.1f),
                                                                    Actions.sizeTo(levelAssets.resultRegion.getRegionWidth(), levelAssets.resultRegion.getRegionHeight(), 0.8f, interpolation),
                                                                    Actions.moveToAligned(640f, 400f, Align.center, 0.8f, interpolation)
                                                            ),
                                                            new Action() {
                                                                @Override
                                                                public boolean act(float delta) {
                                                                    // Runs once, right after the growth ends. It starts
                                                                    // the 15-second timer and, in the same step, adds
                                                                    // the 20 animated groups.
                                                                    Timer.schedule(
                                                                            new Timer.Task() {
                                                                                @Override
                                                                                public void run() {
                                                                                    for (Actor actor : stage.getActors()) {
                                                                                        if (actor instanceof  AnimatedLevelGroup) {
                                                                                            // Clearing first stops each group's running
                                                                                            // animation, so the 0.4 s fade-out and removal are
                                                                                            // not overridden.
                                                                                            actor.clearActions();
                                                                                            actor.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.removeActor()));
                                                                                        }
                                                                                    }
                                                                                    ImageButton nextLevelButton = new ImageButton(Assets.skin, "btn_play");
                                                                                    // Centred at y = 150 - 300 = -150, below the screen;
                                                                                    // the later moveBy of 300 raises it to y = 150.
                                                                                    nextLevelButton.setPosition(640f, 150f - offset, Align.center);
                                                                                    nextLevelButton.addListener(new InputListener() {
                                                                                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                                                            SoundManager.playSound(Assets.clickSound);
                                                                                            // The current level was already advanced above. With
                                                                                            // freeLevelLimit 5, a user who is not premium and
                                                                                            // now stands on level 4 goes to GameScreen; one on
                                                                                            // level 5 goes to SelectLevelScreen.
                                                                                            if (getUser().isPremium() || getUser().getCurrentLevel() < GameConstants.freeLevelLimit) {
                                                                                                getGame().showScreen("GameScreen");
                                                                                            } else {
                                                                                                getGame().showScreen("SelectLevelScreen");
                                                                                            }
                                                                                            return true;
                                                                                        }
                                                                                    });
                                                                                    stage.addActor(nextLevelButton);
                                                                                    nextLevelButton.addAction(
                                                                                            Actions.moveBy(0f, offset, animDuration, LevelScreen.this.interpolation)
                                                                                    );
                                                                                }
                                                                            },
                                                                            15
                                                                    );
                                                                    // Each of the 20 groups is given its own index i.
                                                                    // resetAnimation is called after the group is on the
                                                                    // stage.
                                                                    for (int i = 0; i < 20; i++) {
                                                                        AnimatedLevelGroup levelGroup = new AnimatedLevelGroup(levelGame.type, levelGame.levelIndex, i);
                                                                        stage.addActor(levelGroup);
                                                                        levelGroup.resetAnimation();
                                                                    }
                                                                    // Returning true ends this action on its first
                                                                    // frame, so the timer and the groups are created
                                                                    // only once.
                                                                    return true;
                                                                }
                                                            }
                                                    )
                                            );
                                            return true;
                                        }
                                    },
                                    Actions.removeActor()
                            )
                    );
                    // Both branches return false, so the event is never marked as handled.
                    return false;
                }
                return false;
            }
        });
    }
}
