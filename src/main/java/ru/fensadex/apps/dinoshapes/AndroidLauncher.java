/*
 * Android activity that hosts the libGDX game and answers its platform requests. onCreate sets up
 * crash reporting, a fullscreen window and a layout holding the game view, then builds the
 * DinoGame, handing itself in as the PlatformHandler. startPurchases relies on the game's state
 * field, which the DinoGame constructor sets to 1, so the first call creates the Google Play
 * purchase wrapper before installing it.
 */
package ru.fensadex.apps.dinoshapes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher extends AndroidApplication implements PlatformHandler {
	// The default handler from before the first launch of this process; a later launch hands on
	// to it too, so launches don't chain their handlers.
	private static Thread.UncaughtExceptionHandler previousHandler;
	private DinoGame game;
	protected View gameView;

	@Override
	public final void startPurchases() {
		// A state other than 1 skips creation, so purchaseManager must already be set or install()
		// throws.
		if (this.game.state == 1) {
			this.game.purchaseManager = new GooglePlayManager(this.game);
		}

		this.game.purchaseManager.install();
	}

	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// MultiDex.install runs here, after super, so classes in secondary dex files can load
		// before onCreate.
		MultiDex.install(this);
	}

	@Override
	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	public void exit() {
		// Game resources are disposed before finish() tears down the activity.
		this.game.dispose();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Fabric.with(this, new Crashlytics());
		// Report every uncaught exception to Crashlytics, then hand it to the previous default
		// handler, which ends the process.
		if (previousHandler == null) {
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		// The final local copy lets the anonymous handler capture the handler chosen for this
		// launch.
		final Thread.UncaughtExceptionHandler previous = previousHandler;
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public final void uncaughtException(Thread thread, Throwable e) {
				Crashlytics.logException(e);
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
		AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
		configuration.useAccelerometer = false;
		configuration.useCompass = false;
		configuration.useWakelock = false;
		// Must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The device's ANDROID_ID becomes the game's settings key prefix.
		String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		this.game = new DinoGame(this, androidId);
		this.gameView = this.initializeForView(this.game, configuration);
		// The view is full width, as tall as its content, and anchored to the bottom centre of the
		// layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.gameView.setLayoutParams(params);
		layout.addView(this.gameView);
		this.setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The empty catch covers a null game or purchaseManager, such as when startPurchases never
		// ran.
		try {
			this.game.purchaseManager.dispose();
		} catch (NullPointerException e) {
		}

		Log.d("DINO_SHAPES", "Destroying helper.");
	}
}
