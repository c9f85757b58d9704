/*
 * Walks one User through level changes on its starting game type. Setting level 1 before any
 * progress gives 0, 15 wraps to 0, and a normal user's move to 6 leaves 7. After 7, a last level
 * of 5 or 16 leaves 7, while as Premium a last level of 15 is accepted.
 */
package ru.fensadex.apps.dinoshapes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserTest extends GameCase {
   @Test
   public void levelsWrapStayWithinTheFreeLimitAndProgressOnlyMovesForward() {
      launch();
      User user = new User();
      user.setCurrentLevel(1);
      assertEquals(0, (int) user.getCurrentLevel());
      user.setLastLevel(7);
      assertEquals(7, (int) user.getCurrentLevel());
      assertEquals(7, (int) User.factory().lastLevelPuzzle);
      user.setLastLevel(5);
      user.setLastLevel(16);
      assertEquals(7, (int) user.getLastLevel());
      user.setCurrentLevel(6);
      assertEquals(7, (int) user.getCurrentLevel());
      user.setCurrentLevel(15);
      assertEquals(0, (int) user.getCurrentLevel());
      user.setCurrentLevel(4);
      assertEquals(4, (int) user.getCurrentLevel());
      user.setType(UserType.Premium);
      user.setCurrentLevel(6);
      assertEquals(6, (int) user.getCurrentLevel());
      user.setLastLevel(15);
      assertEquals(15, (int) user.getLastLevel());
      user.setCurrentGameType(GameType.SHAPES);
      assertEquals(0, (int) user.getLastLevel());
   }
}
