/*
 * Callbacks the game uses to reach platform services: purchases and network state.
 */
package ru.fensadex.apps.dinoshapes;

public interface PlatformHandler {
   void startPurchases();
   boolean isNetworkAvailable();
}
