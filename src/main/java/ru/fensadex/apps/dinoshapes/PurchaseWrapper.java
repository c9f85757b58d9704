/*
 * Connects the game to the gdx-pay purchase system. configure stores the observer and config and
 * drops the manager reference. install then either installs a manager that a subclass has put in
 * the protected field, or takes the one PurchaseSystem already holds. If there is neither, install
 * does nothing. purchase and restore do nothing while there is no manager. dispose releases the
 * manager and clears the field, so install can run again.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;

public abstract class PurchaseWrapper {
    public PurchaseObserver observer;
    public PurchaseManagerConfig config;
    public DinoGame game;
    public PurchaseWrapper(DinoGame game) {
        this.game = game;
    }

    protected PurchaseManager manager;

    public final void install() {
        if (manager != null) {
            PurchaseSystem.setManager(manager);
            // The third argument tells the manager to fetch product information during install.
            manager.install(observer, config, true);
        } else {
            if (PurchaseSystem.hasManager()) {
                manager = PurchaseSystem.getManager();
                new StringBuilder("calls PurchaseSystem.install() via reflection ").append(manager.storeName());
                PurchaseSystem.install(observer, config);
            }
        }
    }

    public final void configure (PurchaseObserver observer, PurchaseManagerConfig config) {
        manager = null;
        this.observer = observer;
        this.config = config;
    }

    public final void purchase (String identifier) {
        if (manager != null) {
            manager.purchase(identifier);
        }
    }

    public final void restore () {
        if (manager != null) {
            manager.purchaseRestore();
        }
    }

    public final void dispose() {
        if (manager != null) {
            manager.dispose();
            manager = null;
        }
    }
}
