/*
 * Stores byte arrays as files in external storage under basePath, naming each file after the URL
 * it came from.
 */
package ru.fensadex.apps.dinoshapes.utils;

import com.badlogic.gdx.Gdx;

import ru.fensadex.apps.dinoshapes.GameConstants;

public final class ExternalFileStorage implements ByteStorage {

    /**
     * Prepended as is, so a directory path needs its own trailing slash.
     */
    private String basePath;

    public ExternalFileStorage(String basePath) {
        this.basePath = basePath;
    }

    private static String sanitizeName(String fullUrl) {
        // Drops the base URL and flattens the rest, e.g. baseUrl + "img/a.png" becomes
        // "img_a.png".
        return fullUrl.replace(GameConstants.baseUrl,"").replaceAll("/", "_");
    }

    @Override
    public final void save(String fileName, byte[] bytes) {
        final String name = sanitizeName(fileName);
        // append is false, so an existing file is replaced.
        Gdx.files.external(basePath + name).writeBytes(bytes, false);
    }

    @Override
    public final byte[] load(String fileName) {
        final String name = sanitizeName(fileName);
        // Returns null when no file exists for that name.
        return Gdx.files.external(basePath + name).exists() ?
                Gdx.files.external(basePath + name).readBytes() : null;
    }
}
