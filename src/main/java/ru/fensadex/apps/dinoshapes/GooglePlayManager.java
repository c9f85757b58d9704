/*
 * Purchase wrapper that adds a GooglePlay store key to the game's shared config, then registers
 * the game's observer.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.pay.PurchaseManagerConfig;

public final class GooglePlayManager extends PurchaseWrapper {
   public GooglePlayManager(DinoGame game) {
      super(game);
      PurchaseManagerConfig config = game.purchaseConfig;
      config.addStoreParam("GooglePlay", "YOUR_GOOGLE_PLAY_PUBLIC_KEY");
      this.configure(game.purchaseObserver, config);
   }
}
