/*
 * Turns the bytes at a URL into a mipmapped TextureRegion, reading a file cache first and
 * otherwise sending an HTTP GET whose body is saved back to the cache. Both paths build the
 * texture in a posted Runnable, set texture, then post onLoaded, so the callback runs on a later
 * frame with texture ready. url and onLoaded are kept in fields for the response handler, so one
 * loader follows one request at a time.
 */
package ru.fensadex.apps.dinoshapes.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import ru.fensadex.apps.dinoshapes.utils.ByteStorage;
import ru.fensadex.apps.dinoshapes.utils.ExternalFileStorage;

/**
 * Loads an image from a URL into a texture region, caching the downloaded bytes.
 */
public final class ImageLoader implements Net.HttpResponseListener {
	private ByteStorage cache;
	private String url;
	/**
	 * Null until a load succeeds; read by the onLoaded callback.
	 */
	TextureRegion texture;
	private Runnable onLoaded;

	public ImageLoader() {
		super();
		cache = new ExternalFileStorage("image-loader/");
	}

	public final void load(final String url, final Runnable onLoaded) {
		this.url = url;
		final byte[] bytes = cache.load(url);
		// An empty entry counts as absent and goes to the network.
		if (bytes != null && bytes.length > 0) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run() {
					try {
						Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
						Texture t = new Texture(pixmap, true);
						pixmap.dispose();
						t.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
						ImageLoader.this.texture = new TextureRegion(t);
						Gdx.app.postRunnable(onLoaded);
					} catch (Exception e) {
						// cached data is unusable: clear it and load again from the network
						cache.save(url, new byte[0]);
						// With the entry overwritten by zero bytes, this call takes the network
						// branch.
						load(url, onLoaded);
					}
				}
			});
		} else {
			this.onLoaded = onLoaded;
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
			httpRequest.setUrl(url);
			httpRequest.setContent(null);
			Gdx.net.sendHttpRequest(httpRequest, this);
		}
	}

	@Override
	public final void cancelled() {
	}

	@Override
	public final void failed(Throwable t) {
	}

	@Override
	public final void handleHttpResponse(Net.HttpResponse httpResponse) {
		int status = httpResponse.getStatus().getStatusCode();
		// Other statuses leave texture null and do not run onLoaded.
		if (status == 200) {
			final byte[] bytes = httpResponse.getResult();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run() {
					// The response arrives off the render thread, and building a Texture needs the
					// GL context, hence the post.
					Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
					Texture t = new Texture(pixmap, true);
					pixmap.dispose();
					t.setFilter(TextureFilter.MipMap, TextureFilter.Nearest);
					ImageLoader.this.texture = new TextureRegion(t);
					cache.save(url, bytes);
					Gdx.app.postRunnable(onLoaded);
				}
			});
		}
	}
}
