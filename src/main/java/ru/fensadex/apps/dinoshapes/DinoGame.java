/*
 * libGDX game root that owns the player, purchases and screen navigation. The constructor sets the
 * settings key prefix from the device id, sets state to 1 and declares a single "premium"
 * entitlement offer. create() then loads the user, asks the platform to start purchases and shows
 * the splash screen. Screens are chosen by name in showScreen, and store callbacks in
 * purchaseObserver reach processPurchase, which upgrades the user. The setScreen override keeps
 * currentScreen in step with the screen held by Game.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.GdxRuntimeException;

import ru.fensadex.apps.dinoshapes.screens.BaseScreen;
import ru.fensadex.apps.dinoshapes.screens.LevelScreen;
import ru.fensadex.apps.dinoshapes.screens.LevelSelectScreen;
import ru.fensadex.apps.dinoshapes.screens.MainMenuScreen;
import ru.fensadex.apps.dinoshapes.screens.MyGamesScreen;
import ru.fensadex.apps.dinoshapes.screens.SplashScreen;
import ru.fensadex.apps.dinoshapes.utils.Settings2;

public final class DinoGame extends Game {
   /**
    * Read by AndroidLauncher.startPurchases, which builds a GooglePlayManager only while this is
    * 1.
    */
   int state = 0;
   public PlatformHandler platform = null;
   public PurchaseWrapper purchaseManager;
   public PurchaseManagerConfig purchaseConfig;
   public User user;
   private BaseScreen currentScreen = null;
   /**
    * handleInstall restores past purchases once the store is ready, and any exception from the
    * restore is swallowed there.
    */
   public PurchaseObserver purchaseObserver = new PurchaseObserver() {
      @Override
      public final void handleInstall() {
         try {
            DinoGame.this.purchaseManager.restore();
         } catch (Exception e) {
            new StringBuilder("App requestPurchaseRestore Exception ").append(e.getMessage());
         }

      }
      @Override
      public final void handleInstallError(Throwable e) {
         new StringBuilder("PurchaseObserver: handleInstallError!: ").append(e.getMessage());
      }
      @Override
      public final void handlePurchase(Transaction transaction) {
         DinoGame.this.processPurchase(transaction.getIdentifier());
      }
      @Override
      public final void handlePurchaseCanceled() {
      }
      @Override
      public final void handlePurchaseError(Throwable e) {
         // A failed purchase is rethrown as an unchecked GdxRuntimeException.
         throw new GdxRuntimeException(e);
      }
      @Override
      public final void handleRestore(Transaction[] transactions) {
         // Stops at the first transaction processPurchase accepts, e.g. with [other, premium,
         // premium] only index 1 is applied.
         for (int i = 0; i < transactions.length; i++) {
            if (DinoGame.this.processPurchase(transactions[i].getIdentifier())) {
               return;
            }
         }
      }
      @Override
      public final void handleRestoreError(Throwable e) {
         new StringBuilder("PurchaseObserver: handleRestoreError!: ").append(e.getMessage());
      }
   };

   public DinoGame(PlatformHandler platform, String deviceId) {
      Settings2.setKeyPrefix(deviceId);
      this.platform = platform;
      this.state = 1;
      this.purchaseConfig = new PurchaseManagerConfig();
      this.purchaseConfig.addOffer((new Offer()).setType(OfferType.ENTITLEMENT).setIdentifier("premium"));
   }

   public final boolean goBack() {
      // Back from MyGames or level select goes to the menu, from a level goes to level select, and
      // from any other screen disposes and exits; the method always returns false.
      if(!(this.currentScreen instanceof MyGamesScreen) && !(this.currentScreen instanceof LevelSelectScreen)) {
         if(this.currentScreen instanceof LevelScreen) {
            this.showScreen("SelectLevelScreen");
         } else {
            try {
               this.dispose();
            } catch (NullPointerException e) {
            } catch (GdxRuntimeException e) {
            } finally {
               // Exit runs whatever dispose() threw.
               Gdx.app.exit();
            }
         }
      } else {
         this.showScreen("MenuScreen");
      }

      return false;
   }

   public final boolean showScreen(String name) {
      // Before create() sets a screen this is a no-op, and unknown names are ignored.
      if(this.currentScreen != null) {
         if(name.equals("MenuScreen")) {
            MainMenuScreen menuScreen = new MainMenuScreen(this);
            // Coming from the splash or menu, the menu is set directly; other screens hand over
            // through switchTo.
            if(!(this.currentScreen instanceof SplashScreen) && !(this.currentScreen instanceof MainMenuScreen)) {
               this.currentScreen.switchTo(menuScreen);
            } else {
               this.setScreen(menuScreen);
            }
         } else if(name.equals("GameScreen")) {
            this.currentScreen.switchTo(new LevelScreen(this));
         } else if(name.equals("SelectLevelScreen")) {
            this.currentScreen.switchTo(new LevelSelectScreen(this));
         } else if(name.equals("MyGamesScreen")) {
            this.currentScreen.switchTo(new MyGamesScreen(this));
         }
      }

      return false;
   }

   protected final boolean processPurchase(String identifier) {
      // Only the "premium" identifier counts; setType notifies the user's listeners before level
      // select opens.
      if("premium".equals(identifier)) {
         this.user.setType(UserType.Premium);
         this.showScreen("SelectLevelScreen");
         return true;
      }

      return false;
   }

   @Override
   public final void create() {
      this.user = User.factory();
      // The user is loaded first because a restored purchase reaching processPurchase sets its
      // type.
      this.platform.startPurchases();
      Gdx.app.setLogLevel(Application.LOG_NONE);
      // The back key is delivered to the game instead of closing the activity.
      Gdx.input.setCatchBackKey(true);
      Gdx.graphics.setVSync(true);
      this.currentScreen = new SplashScreen(this);
      this.setScreen(this.currentScreen);
   }

   @Override
   public final void dispose() {
      Assets.dispose();
      // Fields are nulled after disposal so a second call skips them.
      if(this.currentScreen != null) {
         this.currentScreen.dispose();
         this.currentScreen = null;
      }

      if(this.user != null) {
         this.user.dispose();
         this.user = null;
      }

   }

   @Override
   public final Screen getScreen() {
      return this.currentScreen;
   }

   @Override
   public final void setScreen(Screen screen) {
      // The cast throws ClassCastException for a screen that is not a BaseScreen, before
      // super.setScreen runs.
      this.currentScreen = (BaseScreen)screen;
      super.setScreen(screen);
   }
}
