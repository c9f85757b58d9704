/*
 * Plays levels with real drags and taps. play opens a level from the menu and records its pieces
 * and target points. drop and snaps move pieces, and placed checks that a piece has locked onto
 * its target. The tests cover snapping, the snap distance, and what follows once every piece is
 * placed.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import org.junit.Test;

import java.util.List;

import ru.fensadex.apps.dinoshapes.game.AnimatedLevelGroup;
import ru.fensadex.apps.dinoshapes.game.DraggablePiece;
import ru.fensadex.apps.dinoshapes.game.LevelCreateFactory;
import ru.fensadex.apps.dinoshapes.screens.LevelScreen;
import ru.fensadex.apps.dinoshapes.screens.LevelSelectScreen;
import ru.fensadex.apps.dinoshapes.select_level.LevelButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class PlayTest extends GameCase {
   private List<DraggablePiece> pieces;
   private int[][] targets;

   /** Opens a level of a game from the menu, as a person would. */
   private void play(String gameButton, int level) {
      tap(button(gameButton));
      show(LevelSelectScreen.class);
      tap(actors(LevelButton.class).get(level));
      show(LevelScreen.class);
      pieces = actors(DraggablePiece.class);
      // Targets come from the factory data for whichever game type the menu button selected.
      targets = LevelCreateFactory.getInstance().get(user().getCurrentGameType(), level).result;
   }

   private static Vector2 centre(DraggablePiece piece) {
      return new Vector2(piece.getX(Align.center), piece.getY(Align.center));
   }

   /** Drags a piece by its centre to its target moved by (dx, dy). */
   private void drop(int piece, int dx, int dy) {
      Vector2 from = centre(pieces.get(piece));
      // Targets are offsets from (640, 400), so a target of (10, -20) moved by (0, 250) is dragged
      // to (650, 630).
      host.drag(from.x, from.y, targets[piece][0] + 640 + dx, targets[piece][1] + 400 + dy);
   }

   private boolean placed(int piece) {
      // A placed piece can no longer be touched, and its centre sits exactly on the target with no
      // leftover offset.
      return pieces.get(piece).getTouchable() == Touchable.disabled
            && centre(pieces.get(piece)).equals(new Vector2(targets[piece][0] + 640, targets[piece][1] + 400));
   }

   @Test
   public void aPieceSnapsOntoItsTargetAndGoesBackFromAfar() {
      launch();
      play("btn_play_shapes", 0);
      assertEquals(3, pieces.size());
      drop(0, 0, 0);
      assertTrue(placed(0));
      Vector2 start = centre(pieces.get(1));
      // 250 px off on y is well beyond the snap distance, so the piece must return to where it
      // started.
      drop(1, 0, 250);
      assertFalse(placed(1));
      assertEquals(start, centre(pieces.get(1)));
   }

   /** Lays a piece with its centre at its target moved by (dx, dy), as a drop there does. */
   private boolean snaps(int piece, int dx, int dy) {
      Vector2 start = centre(pieces.get(piece));
      pieces.get(piece).setPosition(targets[piece][0] + 640 + dx, targets[piece][1] + 400 + dy, Align.center);
      // checkSnap is called directly instead of through a drag, so only the offset set above
      // decides the outcome.
      pieces.get(piece).checkSnap(false);
      // A miss must put the piece back at its start, never leave it where it was laid.
      assertTrue(placed(piece) || centre(pieces.get(piece)).equals(start));
      return placed(piece);
   }

   @Test
   public void snapToleranceIsUnderSixtyPixelsOnEachAxis() {
      launch();
      play("btn_play_puzzle", 0);
      // Each axis counts on its own: 60 on x alone fails, and 60 on y alone fails, while 59 on
      // both succeeds. Because each miss returns the piece to its start, the next call begins from
      // the same place.
      assertFalse(snaps(1, 60, 0));
      assertFalse(snaps(1, 0, -60));
      assertTrue(snaps(1, -59, 59));
   }

   /** Places every piece, then waits for the result, the collectibles and the 15 s timer. */
   private void win() {
      for (int i = 0; i < pieces.size(); i++) drop(i, 0, 0);
      // Twenty AnimatedLevelGroup actors must appear within the limit before the test continues.
      assertTrue(host.runUntil(() -> actors(AnimatedLevelGroup.class).size() == 20, 5));
   }

   private boolean onScreen(AnimatedLevelGroup collectible) {
      // A y strictly between 100 and 600 counts as on screen for these checks.
      return collectible.isVisible() && collectible.getY() > 100 && collectible.getY() < 600;
   }

   @Test
   public void winningSavesShowsTheResultAndCollectiblesThenPlaysOn() {
      launch();
      play("btn_play_shapes", 0);
      win();
      // The win is saved at once: shapes progress moves from 0 to 1.
      assertEquals(1, (int) User.factory().lastLevelShapes);
      LevelAssets level = Assets.levels.get(0);
      assertTrue(shows(level.resultRegion));
      assertFalse(actors(DraggablePiece.class).size() > 0);
      assertTrue(host.runUntil(() -> actors(AnimatedLevelGroup.class).stream().anyMatch(this::onScreen), 5));
      AnimatedLevelGroup collectible = actors(AnimatedLevelGroup.class).stream().filter(this::onScreen).findFirst().get();
      // In the shapes game, a collectible shows one of the meat regions.
      assertTrue(Assets.meatRegions.contains((TextureAtlas.AtlasRegion) region(collectible.getChildren().get(0)), true));
      host.tap(collectible);
      int[] point = LevelCreateFactory.getInstance().get(GameType.SHAPES, 0).collectPoint;
      // A tapped collectible shrinks while it moves to the level's collectPoint; being within 40
      // px of that point counts as arrived.
      assertTrue(host.runUntil(() -> collectible.getScaleX() < 1
            && new Vector2(collectible.getX(Align.center), collectible.getY(Align.center)).dst(point[0], point[1]) < 40, 2));
      // libGDX's Timer.delay adds to every scheduled task's time, so minus 15000 ms makes a 15 s
      // task due on the next update.
      Timer.instance().delay(-15000);
      assertTrue(host.runUntil(() -> button("btn_play") != null && actors(AnimatedLevelGroup.class).isEmpty(), 5));
      Object solved = screen();
      tap(button("btn_play"));
      show(LevelScreen.class);
      // Playing on builds a new LevelScreen for the next level instead of reusing the solved one.
      assertNotSame(solved, screen());
      assertEquals(1, (int) user().getCurrentLevel());
   }

   @Test
   public void winningTheLastFreeLevelPlaysOnToLevelSelect() {
      preferences().edit().putString("device1user", "{lastLeve_shapesl:4}").commit();
      launch();
      play("btn_play_shapes", 4);
      win();
      Timer.instance().delay(-15000);
      assertTrue(host.runUntil(() -> button("btn_play") != null, 5));
      tap(button("btn_play"));
      // After level 4, playing on leads to level select rather than to a level, yet the last level
      // still moves to 5.
      show(LevelSelectScreen.class);
      assertEquals(5, (int) user().getLastLevel());
   }
}
