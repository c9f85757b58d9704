/*
 * Loads all level definitions once from the internal file levels.json into two lists, puzzles and
 * shapes. get then returns one level by game type and index. Callers reach it through
 * getInstance().get(...), which ensures the file is parsed before get runs.
 */
package ru.fensadex.apps.dinoshapes.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import ru.fensadex.apps.dinoshapes.GameType;

public class LevelCreateFactory {

    public Array<GameLevel> puzzles;
    public Array<GameLevel> shapes;

    private static LevelCreateFactory instance;

    public static LevelCreateFactory getInstance(){
        if (instance == null) {
            FileHandle levelsFile = Gdx.files.internal("levels.json");
            String lvlDefinition = levelsFile.readString();
            Json levelsParser = new Json();
            // Tells the Json parser the element class of each Array field, since the generic type
            // is not available at runtime.
            levelsParser.setElementType(LevelCreateFactory.class, "shapes", GameLevel.class);
            levelsParser.setElementType(LevelCreateFactory.class, "puzzles", GameLevel.class);
            instance = levelsParser.fromJson(LevelCreateFactory.class, lvlDefinition);
        }
        return instance;
    }

    /**
     * Reads from the static instance rather than this object, so getInstance must already have
     * run. An index past the list's end makes Array.get throw.
     */
    public GameLevel get(GameType type, Integer levelIndex) {
        Array<GameLevel> arr = type.equals(GameType.PUZZLE) ? instance.puzzles : instance.shapes;
        return arr.get(levelIndex);
    }

}
