/*
 * Main menu. Over the menu background it adds the shared top buttons and two play buttons. Each
 * play button stores its game type, shapes or puzzle, on the user and opens the level list. A
 * button for other games is added only when the network is available, and the animated title is
 * added last. Buttons start off screen and slide in on staggered delays.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;
import ru.fensadex.apps.dinoshapes.GameType;
import ru.fensadex.apps.dinoshapes.a.TitleLetters;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;

/**
 * The main menu screen.
 */
public final class MainMenuScreen extends BaseScreen {

    public MainMenuScreen(DinoGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();

        Image backImage = new Image(Assets.menuBackground);
        stage.addActor(backImage);
        addTopButtons();

        ImageButton shapesButton = new ImageButton(Assets.skin, "btn_play_shapes");
        // Starts centred at (40, -200). The moveBy of (400, 400) after 0.1 s lands its centre at
        // (440, 200).
        shapesButton.setPosition(40f, -200f, Align.center);
        shapesButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound(Assets.clickSound);
                getUser().setCurrentGameType(GameType.SHAPES);
                getGame().showScreen("SelectLevelScreen");
                return true;
            }
        });
        stage.addActor(shapesButton);
        shapesButton.addAction(Actions.sequence(
                Actions.delay(0.1f),
                Actions.moveBy(400f, 400f, animDuration, interpolation)
        ));

        ImageButton puzzlesButton = new ImageButton(Assets.skin, "btn_play_puzzle");
        // Mirrors the shapes button: it goes from (1240, -200) to a centre at (840, 200), starting
        // after 0.3 s. Both buttons then sit 200 from the middle line x = 640.
        puzzlesButton.setPosition(1240f, -200f, Align.center);
        puzzlesButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound(Assets.clickSound);
                getUser().setCurrentGameType(GameType.PUZZLE);
                getGame().showScreen("SelectLevelScreen");
                return true;
            }
        });
        stage.addActor(puzzlesButton);
        puzzlesButton.addAction(Actions.sequence(
                Actions.delay(0.3f),
                Actions.moveBy(-400f, 400f, animDuration, interpolation)
        ));

        // The network is checked once per show, so the button does not appear or vanish while the
        // menu stays open.
        if (getGame().platform.isNetworkAvailable()) {
            ImageButton gamesButton = new ImageButton(Assets.skin, "btn_games");
            stage.addActor(gamesButton);
            // Sized by the sound icon, which makes it sit one icon height plus a margin below the
            // sound button. It starts 300 right of and above that spot, like the top buttons.
            gamesButton.setPosition(1280 - Assets.soundIcon.getRegionWidth() - margin + offset, 800 - gamesButton.getHeight() - Assets.soundIcon.getRegionHeight() - margin * 2 + offset);
            gamesButton.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    SoundManager.playSound(Assets.clickSound);
                    getGame().showScreen("MyGamesScreen");
                    return true;
                }
            });
            gamesButton.addAction(
                    Actions.sequence(
                            Actions.delay(0.6f),
                            Actions.moveBy(-offset, -offset, animDuration, interpolation)
                    )
            );
        }

        TitleLetters titleLetters = new TitleLetters();

        // TitleLetters sets its own size in its constructor, which is what lets Align.center put
        // its middle at (640, 700).
        titleLetters.setPosition(640f, 700f, Align.center);
        stage.addActor(titleLetters);
    }
}
