/*
 * Lists other games as a scrolling column of buttons. show goes back to the previous screen when
 * there is no network. Otherwise it adds the background, the title and the top buttons, then sends
 * a GET for the banner JSON with this screen as the listener. The response is parsed into MyGames
 * on the callback, and the table is built on the render thread. A failed or cancelled request
 * leaves the screen without a list.
 */
package ru.fensadex.apps.dinoshapes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;

import ru.fensadex.apps.dinoshapes.Assets;
import ru.fensadex.apps.dinoshapes.DinoGame;
import ru.fensadex.apps.dinoshapes.GameConstants;
import ru.fensadex.apps.dinoshapes.mygames.ImageButtonGroup;
import ru.fensadex.apps.dinoshapes.mygames.MyGames;

/**
 * 一个用于显示相关链接到我的其他应用程序的屏幕。
 */
public final class MyGamesScreen extends BaseScreen implements Net.HttpResponseListener {

    public MyGamesScreen(DinoGame game) {
        super(game);
    }

    @Override
    public void handleHttpResponse(final Net.HttpResponse response) {
        Json json = new Json();
        final MyGames games = json.fromJson(MyGames.class, response.getResultAsString());

        // The body is read here; the list joins the stage on the render thread, which draws it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                final Table rootTable = new Table();
                rootTable.center().top();
                stage.addActor(rootTable);

                // The table covers the full width and the lower 640 units, which leaves the top
                // 160 for the title at y = 720 and the top buttons.
                rootTable.setBounds(0f, 0f, 1280f, 640f);

                // Buttons of the games, one per row.
                Table gameButtonTable = new Table();
                // Every cell gets 25 units of padding above it, which spaces the rows.
                gameButtonTable.defaults().padTop(25);
                gameButtonTable.top();

                // Make the table scrollable.
                final ScrollPane scroller = new ScrollPane(gameButtonTable);
                scroller.setFadeScrollBars(true);
                // Both fade timings are 0.5 s: how long the bars take to fade and how long they
                // wait after scrolling stops.
                scroller.setupFadeScrollBars(0.5f, 0.5f);

                // Add one button per game to the table.
                for (int i = 0, l = games.games.size; i < l; ++i) {
                    ImageButtonGroup group = new ImageButtonGroup(games.games.get(i));
                    // Every button gets the one width and height given by the feed. An empty list
                    // leaves an empty scroll pane.
                    group.setSize(games.width, games.height);
                    gameButtonTable.add(group).row();
                }

                rootTable.add(scroller).fill().colspan(4);
                rootTable.row().space(10).padBottom(10);
            }
        });
    }

    @Override
    public void failed(Throwable t) {

    }

    @Override
    public void cancelled() {

    }

    @Override
    public void show() {
        super.show();

        // Goes back before anything is added, and no request is sent.
        if (!getGame().platform.isNetworkAvailable()) {
            getGame().goBack();
            return;
        }


        Image backImage = new Image(Assets.levelsBackground);
        stage.addActor(backImage);

        Image text = new Image(Assets.adsTitle);
        text.setPosition(640f, 720f, Align.center);
        stage.addActor(text);

        // Add the back and sound buttons.
        addTopButtons();

        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url(GameConstants.bannersUrl).build();
        Gdx.net.sendHttpRequest(httpRequest, this);
    }
}
