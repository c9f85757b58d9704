/*
 * Loads every texture, sound and UI skin the game uses and exposes them through static fields.
 * load() queues eight files with a libGDX AssetManager, and update() is then polled. Once the
 * manager reports its queue finished, update() copies the loaded objects into the fields a single
 * time. It also builds the skin, named regions, per-level LevelAssets and logo letters, starts
 * music, and returns true from then on. dispose() releases the manager and the held objects.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import ru.fensadex.apps.dinoshapes.utils.SoundManager;
import ru.fensadex.apps.dinoshapes.select_level.LevelStatus;

/**
 * Static holder: load() must run before update(), and update() must report true before any field
 * is read.
 */
public final class Assets {
   public static Skin skin;
   public static AssetManager manager;
   public static TextureAtlas mainAtlas;
   public static TextureAtlas levelsAtlas;
   public static Music music;
   public static Sound clickSound;
   public static Sound bubbleSound;
   public static Sound winSound;
   public static Sound stepRightSound;
   public static Sound stepFailSound;
   /**
    * flipY is false and nothing in the class changes it, so flipIfNeeded returns each region as
    * given.
    */
   private static boolean flipY = false;
   public static ObjectMap<String, TextureRegion> logoRegions;
   public static TextureRegion soundOffIcon;
   public static TextureRegion soundIcon;
   public static TextureRegion menuBackground;
   public static TextureRegion gameBackground;
   public static TextureRegion levelsBackground;
   public static TextureRegion doneIcon;
   public static TextureRegion lockedIcon;
   public static TextureRegion adsTitle;
   public static TextureRegion paidBlock;
   public static ObjectMap<LevelStatus, TextureRegion> levelStatusIcons;
   public static Array<LevelAssets> levels;
   public static Array<TextureAtlas.AtlasRegion> meatRegions;
   public static Array<TextureAtlas.AtlasRegion> leafRegions;
   /**
    * 0 before assignment, 1 while the fields are being assigned, 2 once done; a throw inside the
    * assignment block leaves it at 1, so update() keeps returning false.
    */
   private static short loadState;

   public static void dispose() {
      // The first exception, such as a null field when loading never finished, ends the method
      // silently and skips the remaining disposals.
      try {
         manager.dispose();
         mainAtlas.dispose();
         levelsAtlas.dispose();
         if(music != null) {
            music.dispose();
         }

         clickSound.dispose();
         bubbleSound.dispose();
         winSound.dispose();
         stepFailSound.dispose();
         stepRightSound.dispose();
      } catch (Exception e) {
      }

   }

   private static TextureRegion flipIfNeeded(TextureRegion region) {
      // The isFlipY check keeps a region that is already flipped from being flipped back.
      if(flipY && !region.isFlipY()) {
         region.flip(false, true);
      }

      return region;
   }

   public static void load() {
      // Resetting to 0 lets a fresh load run the assignment block in update() again.
      loadState = 0;
      manager = new AssetManager();
      TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
      parameter.minFilter = Texture.TextureFilter.Linear;
      parameter.magFilter = Texture.TextureFilter.Linear;
      parameter.genMipMaps = true;
      // Each call only queues the file; the loading itself happens in later manager.update()
      // calls.
      manager.load("textures/main.atlas", TextureAtlas.class);
      manager.load("textures/levels.atlas", TextureAtlas.class);
      manager.load("sounds/music.ogg", Music.class);
      manager.load("sounds/click.ogg", Sound.class);
      manager.load("sounds/bubble.ogg", Sound.class);
      manager.load("sounds/win.ogg", Sound.class);
      manager.load("sounds/step_fail.ogg", Sound.class);
      manager.load("sounds/step_right.ogg", Sound.class);
   }

   // Returns true once every asset has been loaded and assigned.
   public static boolean update() {
      // AssetManager.update() does one step of loading and returns true only when its queue is
      // empty, e.g. false on early frames and true from the frame the last file finishes.
      if(manager.update()) {
         if(loadState == 0 && manager.isLoaded("textures/main.atlas")) {
            loadState = 1;
            mainAtlas = manager.get("textures/main.atlas", TextureAtlas.class);
            music = manager.get("sounds/music.ogg", Music.class);
            clickSound = manager.get("sounds/click.ogg", Sound.class);
            bubbleSound = manager.get("sounds/bubble.ogg", Sound.class);
            winSound = manager.get("sounds/win.ogg", Sound.class);
            stepFailSound = manager.get("sounds/step_fail.ogg", Sound.class);
            stepRightSound = manager.get("sounds/step_right.ogg", Sound.class);
            // Skin.load reads styles from main.json on top of the regions that mainAtlas supplies.
            skin = new Skin(mainAtlas);
            skin.load(Gdx.files.internal("textures/main.json"));
            menuBackground = flipIfNeeded(mainAtlas.findRegion("background_menu"));
            gameBackground = flipIfNeeded(mainAtlas.findRegion("background_game"));
            levelsBackground = flipIfNeeded(mainAtlas.findRegion("background_levels"));
            soundOffIcon = flipIfNeeded(mainAtlas.findRegion("btn_sound_off"));
            soundIcon = flipIfNeeded(mainAtlas.findRegion("btn_sound"));
            doneIcon = flipIfNeeded(mainAtlas.findRegion("icon_done"));
            lockedIcon = flipIfNeeded(mainAtlas.findRegion("icon_locked"));
            adsTitle = flipIfNeeded(mainAtlas.findRegion("title_ads"));
            paidBlock = flipIfNeeded(mainAtlas.findRegion("paid_block"));
            // findRegions gathers every region sharing that name into one array.
            leafRegions = mainAtlas.findRegions("leaf");
            meatRegions = mainAtlas.findRegions("meat");
            levelStatusIcons = new ObjectMap<>(3);
            levelStatusIcons.put(LevelStatus.LOCKED, flipIfNeeded(mainAtlas.findRegion("level_select_locked")));
            levelStatusIcons.put(LevelStatus.ACTIVE, flipIfNeeded(mainAtlas.findRegion("level_select_active")));
            levelStatusIcons.put(LevelStatus.PAID, flipIfNeeded(mainAtlas.findRegion("level_select_paid")));
            // levelsAtlas must be assigned before the loop below, because each LevelAssets
            // constructor reads Assets.levelsAtlas.
            levelsAtlas = manager.get("textures/levels.atlas", TextureAtlas.class);
            levels = new Array<>(GameConstants.levelCount);

            for(int index = 0; index < GameConstants.levelCount; ++index) {
               levels.add(new LevelAssets(index));
            }

            logoRegions = new ObjectMap<>();

            for(int index = 0; index < GameConstants.titleLetters.length; ++index) {
               String letter = GameConstants.titleLetters[index];
               // Empty entries in titleLetters get no region; each other letter maps to the region
               // logo/<letter>.
               if(!letter.equals("")) {
                  logoRegions.put(letter, mainAtlas.findRegion("logo/" + letter));
               }
            }

            // Music starts only after the music field has been set above.
            SoundManager.startMusic();
            loadState = 2;
         }

         // Later calls skip the block and keep returning true once loadState is 2.
         return loadState == 2;
      }

      return false;
   }
}
