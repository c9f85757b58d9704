/*
 * Shows the level grid: a background, a paid-content banner for non-premium users who have reached
 * the free limit, and a table with one LevelButton per level, five to a row. The top buttons are
 * added last, after the grid.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;
import ru.fensadex.apps.dinoshapes.GameConstants;
import ru.fensadex.apps.dinoshapes.User;
import ru.fensadex.apps.dinoshapes.select_level.LevelButton;

public final class LevelSelectScreen extends BaseScreen {

    public LevelSelectScreen(DinoGame game) {
        super(game);
    }

    @Override
    public final void show() {
        super.show();
        stage.addActor(new Image(Assets.levelsBackground));

        User user = getUser();
        // Shown once the last level reaches freeLevelLimit - 1, e.g. a limit of 10 shows it from
        // level 9 on.
        if (!user.isPremium() && user.getLastLevel() >= GameConstants.freeLevelLimit - 1) {
            final Image paidBlock = new Image(Assets.paidBlock);
            paidBlock.setPosition(20, 10);
            stage.addActor(paidBlock);
        }

        final Table table = new Table(); //main table
        stage.addActor(table);
        // Covers the full 1280-wide screen and centers the inner grid in it.
        table.setBounds(0, 0, 1280f, 716f);

        final Table inner = new Table();
        inner.pad(10).defaults().space(2);
        for (int i = 0; i < GameConstants.levelCount; i++) {
            // Starts a new row before every fifth button, e.g. 12 levels give rows of 5, 5 and 2.
            if (i % 5 == 0) inner.row();
            inner.add(new LevelButton(i, this));
        }

        table.add(inner);
        table.row().space(10).padBottom(10);

        addTopButtons();
    }
}
