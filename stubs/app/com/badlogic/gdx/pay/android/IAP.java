/*
 * Answers every call at once on the caller's thread: install reports success straight away,
 * dispose only drops the observer, and getInformation always gives Information.UNAVAILABLE.
 */
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Billing stand-in for gdx-pay's Google Play back end (none is served). PurchaseSystem calls
 * setup() on Android. It answers unpaid: a purchase is cancelled and a restore finds nothing,
 * unless a test's own call put the identifier into granted.
 */
public final class IAP implements PurchaseManager {
   /** Identifiers that only a test may add. */
   public static final Set<String> granted = ConcurrentHashMap.newKeySet();
   private PurchaseObserver observer;

   public static void setup() {
      PurchaseSystem.setManager(new IAP());
   }

   private static Transaction transaction(String identifier) {
      Transaction transaction = new Transaction();
      transaction.setIdentifier(identifier);
      transaction.setStoreName(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE);
      return transaction;
   }

   @Override
   public String storeName() {
      return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
   }

   @Override
   public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
      this.observer = observer;
      observer.handleInstall();
   }

   @Override
   public boolean installed() {
      return observer != null;
   }

   @Override
   public void dispose() {
      observer = null;
   }

   @Override
   public void purchase(String identifier) {
      if (granted.contains(identifier)) {
         observer.handlePurchase(transaction(identifier));
      } else {
         observer.handlePurchaseCanceled();
      }
   }

   @Override
   public void purchaseRestore() {
      Transaction[] transactions = new Transaction[granted.size()];
      int i = 0;
      for (String identifier : granted) {
         transactions[i++] = transaction(identifier);
      }
      observer.handleRestore(transactions);
   }

   @Override
   public Information getInformation(String identifier) {
      return Information.UNAVAILABLE;
   }
}
