/*
 * Shows a splash picture and a progress bar while Assets loads. show adds the images and starts
 * loading. Each render moves loading forward and widens the full bar to match the manager's
 * progress. When loading completes, render switches to the menu once. The three textures this
 * screen creates are disposed with it.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;

/**
 * SplashScreen 由启动图和进度条组成,
 * 用于在加载初始资源时显示。
 */
public final class SplashScreen extends BaseScreen {

    private Texture splashTexture;
    private Image splashImage;

    private float barWidth = 500f;
    private NinePatch emptyBar;
    private Texture emptyBarTexture;
    private Image emptyBarImage;
    private NinePatch fullBar;
    private Texture fullBarTexture;
    private Image fullBarImage;

    private boolean navigated = false;

    public SplashScreen(DinoGame game) {
        super(game);

        // The true argument builds mipmaps, and linear filtering smooths the picture when it is
        // scaled.
        splashTexture = new Texture(Gdx.files.internal("textures/splash.jpg"), true);
        splashTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        splashImage = new Image(splashTexture);
        splashImage.setTouchable(Touchable.disabled);

        emptyBarTexture = new Texture(Gdx.files.internal("textures/progress_empty.png"));
        // Cuts a 24x24 region with 8-pixel borders on every side, so the bar can stretch without
        // distorting its rounded ends.
        emptyBar = new NinePatch(new TextureRegion(emptyBarTexture, 24, 24), 8, 8, 8, 8);
        emptyBarImage = new Image(emptyBar);
        emptyBarImage.setTouchable(Touchable.disabled);
        emptyBarImage.setWidth(barWidth);
        emptyBarImage.setPosition(640f, 30f, Align.center);

        fullBarTexture = new Texture(Gdx.files.internal("textures/progress_full.png"));
        fullBar = new NinePatch(new TextureRegion(fullBarTexture, 24, 24), 8, 8, 8, 8);
        fullBarImage = new Image(fullBar);
        fullBarImage.setTouchable(Touchable.disabled);
        fullBarImage.setWidth(barWidth);
        // Same width and centre as the empty bar. The full bar is added after it, so it draws on
        // top.
        fullBarImage.setPosition(640f, 30f, Align.center);

    }

    @Override
    public void dispose() {
        splashTexture.dispose();
        emptyBarTexture.dispose();
        fullBarTexture.dispose();
        super.dispose();
    }

    @Override
    public void render(float delta) {
        if (Assets.update()) {
            // Assets.update keeps returning true on later frames; the flag makes sure showScreen
            // is called only once.
            if (!navigated) {
                navigated = true;
                getGame().showScreen("MenuScreen");
            }
        }
        float progress = Assets.manager.getProgress();
        // The 22-unit minimum keeps room for the 16 units of nine-patch borders. At progress 0.02
        // the bar is 22 wide rather than 10; at 0.5 it is 250.
        fullBarImage.setWidth(Math.max(22f, progress * barWidth));
        super.render(delta);
    }

    @Override
    public void show() {
        // show does not call super.show, so this screen has no fade-in; input stays as the
        // constructor set it.
        stage.addActor(splashImage);
        stage.addActor(emptyBarImage);
        stage.addActor(fullBarImage);
        // The bar is hidden at width 0 until the first render sets it to at least 22.
        fullBarImage.setWidth(0f);
        Assets.load();
    }
}
