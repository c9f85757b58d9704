/*
 * Base for the game's screens. Each screen builds a 1280x800 stage in a fit viewport and also
 * registers itself on that stage as an input listener, so the back keys reach the game's goBack.
 * show fades the stage root in. switchTo fades it out and then hands the game the next screen.
 * hide clears input and disposes the stage. Subclasses add their actors in show after calling
 * super.show, and can call addTopButtons for the sliding back and sound buttons.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;
import ru.fensadex.apps.dinoshapes.User;
import ru.fensadex.apps.dinoshapes.utils.SoundManager;
import ru.fensadex.apps.dinoshapes.utils.Settings2;

/**
 * 实现 Libgdx 游戏屏幕的抽象类。
 */
public abstract class BaseScreen extends InputListener implements Screen {
    protected OrthographicCamera camera;
    protected Stage stage;
    protected DinoGame game;

    /**
     * Starts true and flips to false only when the constructor ends; dispose checks it so that a
     * repeated call does nothing.
     */
    protected boolean disposed = true;
    protected Interpolation interpolation = Interpolation.swing;
    protected float animDuration = 1.0f;
    /**
     * offset is how far the top buttons start outside their resting spot before they slide in;
     * margin is their gap from the screen edges.
     */
    protected float offset = 300;
    protected float margin = 5;

    protected Settings2 settings;

    /**
     * Creates a new screen.
     *
     * @param game The game instance.
     */
    public BaseScreen(DinoGame game) {
        super();
        this.game = game;
        this.camera = new OrthographicCamera();
        // Fixes the camera to the 1280x800 world with y pointing up. The FitViewport then scales
        // that world to the window and letterboxes it to keep the aspect ratio.
        camera.setToOrtho(false, 1280.f, 800.f);
        this.stage = new Stage(new FitViewport(1280.f, 800.f, camera));
        // Input goes to the stage as soon as the screen is built; show sets it again each time the
        // screen is shown.
        Gdx.input.setInputProcessor(stage);
        this.stage.addListener(this);
        settings = Settings2.getInstance();
        this.disposed = false;
    }

    public final DinoGame getGame() {
        return game;
    }

    public final void switchTo(final BaseScreen screen) {
        // Alpha is forced to 1 first, so the 0.3 s fade-out starts from fully visible even if the
        // fade-in from show is still running.
        stage.getRoot().getColor().a = 1;
        SequenceAction actions = new SequenceAction();
        actions.addAction(Actions.fadeOut(0.3f));
        actions.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs only after the fade-out ends, because it is the last action in the
                // sequence.
                getGame().setScreen(screen);
            }
        }));
        stage.getRoot().addAction(actions);
    }

    public final User getUser() {
        return game.user;
    }

    protected final void addTopButtons() {
        // Inside a level the button shows the menu style; on every other screen it shows the exit
        // style. Both call goBack.
        ImageButton backButton = new ImageButton(Assets.skin, this instanceof LevelScreen ? "btn_menu" : "btn_exit");
        // The button starts 300 left of and 300 above its resting spot (x = 5 - 300 = -295). The
        // moveBy of (300, -300) slides it in over animDuration.
        backButton.setPosition(margin - offset, 800f - backButton.getHeight() - margin + offset);
        backButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.playSound(Assets.clickSound);
                getGame().goBack();
                return true;
            }
        });
        stage.addActor(backButton);
        backButton.addAction(Actions.moveBy(offset, -offset, animDuration, interpolation));
        // Up shows the sound-off icon, and down and checked show the sound icon, so a checked
        // button means sound is on.
        ImageButton soundButton = new ImageButton(new TextureRegionDrawable(Assets.soundOffIcon), new TextureRegionDrawable(Assets.soundIcon), new TextureRegionDrawable(Assets.soundIcon));
        stage.addActor(soundButton);
        soundButton.setPosition(1280f - soundButton.getWidth() - margin + offset, 800f - soundButton.getHeight() - margin + offset);
        soundButton.setChecked(!SoundManager.isMuted());
        soundButton.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.toggleMute();
                return true;
            }
        });
        // Slides in from the upper right, 0.3 s after the back button starts.
        soundButton.addAction(
                Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.moveBy(-offset, -offset, animDuration, interpolation)
                )
        );
    }

    @Override
    public void dispose() {
        if (!disposed) {
            try {
                // The listener is removed before the stage is disposed. The flag is set only after
                // both steps succeed, so if they throw IllegalArgumentException a later call tries
                // again.
                stage.removeListener(this);
                stage.dispose();
                this.disposed = true;
                Gdx.input.setInputProcessor(null);
            }
            catch (final IllegalArgumentException e) {
                new StringBuilder("AbstractScreen dispose ").append(e.toString());
            }
        }
    }

    @Override
    public void hide() {
        // Input is cleared before disposing, so no events reach a stage that is being torn down.
        // Any exception from dispose is swallowed here.
        Gdx.input.setInputProcessor(null);
        try {
            dispose();
        } catch (Exception ignored) {}
    }

    /**
     * Called when the back or delete key is pressed.
     */
    @Override
    public boolean keyDown(InputEvent event, final int keycode) {
        // goBack is posted to run on the next frame instead of inside event handling. Returning
        // false lets other listeners still see the key.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    getGame().goBack();
                }
            });
        }
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Clears to black and enables blending so the alpha fades show. It advances the stage by
        // the frame time from Gdx.graphics.
        if (stage != null) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            this.stage.act(Gdx.graphics.getDeltaTime());
            this.stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so the 1280x800 world stays in the middle of the
        // letterboxed window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // The root alpha is set to 0 before the 0.3 s fade-in, so the screen never flashes at full
        // opacity.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.3f));
    }
}
