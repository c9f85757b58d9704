/*
 * Player progress is kept separately for each game type, alongside the user type. It is saved as
 * JSON in preferences under the device-prefixed key "user". factory() restores it, setLastLevel
 * advances progress and saves, and setCurrentLevel moves within unlocked levels without saving.
 * The level getters and setters act on whichever game type is current, PUZZLE by default.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import ru.fensadex.apps.dinoshapes.utils.EventDispatcher;
import ru.fensadex.apps.dinoshapes.utils.Settings2;

public class User extends EventDispatcher implements Json.Serializable {
   /**
    * These key strings are the stored format; renaming one makes older saves read that level as 0.
    */
   private static final String JSON_LAST_LEVEL_PUZZLE = "lastLevel_puzzle";
   private static final String JSON_LAST_LEVEL_SHAPES = "lastLeve_shapesl";
   private static final String JSON_MAIN = "user";
   private static Json json = new Json();
   private UserType userType;
   private Integer currentLevelPuzzle;
   public Integer lastLevelPuzzle;
   private Integer currentLevelShapes;
   public Integer lastLevelShapes;
   private GameType gameType;

   public User() {
      this.userType = GameConstants.defaultUserType;
      this.currentLevelPuzzle = 0;
      this.lastLevelPuzzle = 0;
      this.currentLevelShapes = 0;
      this.lastLevelShapes = 0;
      this.gameType = GameType.PUZZLE;
   }

   public static User factory() {
      String value = Settings2.getInstance().preferences.getString(Settings2.prefixedKey(JSON_MAIN));
      // An absent or empty stored value, or a NullPointerException while parsing, yields a fresh
      // User with defaults.
      if(value != null && !value.equals("")) {
         try {
            return json.fromJson(User.class, value);
         } catch (NullPointerException e) {
         }
      }

      return new User();
   }

   private void save() {
      String value = json.toJson(this);
      Settings2.getInstance().putValue(Settings2.prefixedKey(JSON_MAIN), value);
   }

   @Override
   public void dispose() {
      super.dispose();
   }

   public GameType getCurrentGameType() {
      return this.gameType;
   }

   public Integer getCurrentLevel() {
      // Picks the puzzle or shapes counter according to the current game type.
      return this.gameType.equals(GameType.PUZZLE) ? this.currentLevelPuzzle : this.currentLevelShapes;
   }

   public Integer getLastLevel() {
      return this.gameType.equals(GameType.PUZZLE) ? this.lastLevelPuzzle : this.lastLevelShapes;
   }

   public UserType getType() {
      return this.userType;
   }

   public boolean isPremium() {
      return this.userType.equals(UserType.Premium);
   }

   @Override
   public void read(Json json, JsonValue jsonData) {
      // A missing key reads as null and falls back to 0.
      this.lastLevelPuzzle = json.readValue(JSON_LAST_LEVEL_PUZZLE, Integer.class, jsonData);
      if(this.lastLevelPuzzle == null) {
         this.lastLevelPuzzle = 0;
      }

      this.lastLevelShapes = json.readValue(JSON_LAST_LEVEL_SHAPES, Integer.class, jsonData);
      if(this.lastLevelShapes == null) {
         this.lastLevelShapes = 0;
      }

      // Current levels restart at the saved last level.
      this.currentLevelPuzzle = this.lastLevelPuzzle;
      this.currentLevelShapes = this.lastLevelShapes;
   }

   public void setCurrentGameType(GameType gameType) {
      this.gameType = gameType;
   }

   public void setCurrentLevel(Integer level) {
      // An index past the last level wraps to 0, e.g. with 20 levels, 20 becomes 0.
      if(level > GameConstants.levelCount - 1) {
         level = 0;
      }

      Integer lastLevel = this.getLastLevel();
      // The change applies only up to the last reached level and, at or past freeLevelLimit, only
      // for premium users; e.g. with last level 5, a request for 7 is ignored. Otherwise the call
      // does nothing, and nothing is saved.
      if(level <= lastLevel && level <= GameConstants.levelCount - 1 && (level < GameConstants.freeLevelLimit || this.isPremium())) {
         if(this.gameType.equals(GameType.PUZZLE)) {
            this.currentLevelPuzzle = level;
         } else {
            this.currentLevelShapes = level;
         }
      }

   }

   public void setLastLevel(Integer level) {
      // Only moves forward; it also sets the current level and saves. Unlike setCurrentLevel, this
      // accepts levelCount itself, one past the last index.
      if(this.getLastLevel() < level && level <= GameConstants.levelCount) {
         // E.g. with last level 4, a call with 5 sets both counters to 5 and saves, while 4 or a
         // smaller value does nothing.
         if(this.gameType.equals(GameType.PUZZLE)) {
            this.lastLevelPuzzle = level;
            this.currentLevelPuzzle = level;
         } else {
            this.lastLevelShapes = level;
            this.currentLevelShapes = level;
         }

         this.save();
      }

   }

   public void setType(UserType userType) {
      this.userType = userType;
      // fire() tells EventDispatcher listeners of the change; the type itself is not saved.
      this.fire();
   }

   @Override
   public void write(Json json) {
      // Only the two last levels are written; user type, game type and current levels are not
      // stored.
      json.writeValue(JSON_LAST_LEVEL_PUZZLE, this.lastLevelPuzzle);
      json.writeValue(JSON_LAST_LEVEL_SHAPES, this.lastLevelShapes);
   }
}
