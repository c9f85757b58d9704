/*
 * Looks up one level's regions in Assets.levelsAtlas by the prefix "<index>/", e.g. index 3 reads
 * 3/result and every 3/part region. Assets.levelsAtlas must be assigned before construction. A
 * missing name gives null for a single region or an empty array for a group.
 */
package ru.fensadex.apps.dinoshapes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public final class LevelAssets {
   public TextureRegion thumbnailRegion;
   public TextureRegion lockedThumbnailRegion;
   public TextureRegion resultRegion;
   public TextureRegion schemeRegion;
   public Array<TextureAtlas.AtlasRegion> partRegions;
   public Array<TextureAtlas.AtlasRegion> puzzleRegions;

   public LevelAssets(int index) {
      this.resultRegion = Assets.levelsAtlas.findRegion(index + "/result");
      this.schemeRegion = Assets.levelsAtlas.findRegion(index + "/scheme");
      this.thumbnailRegion = Assets.levelsAtlas.findRegion(index + "/thumbnail");
      this.lockedThumbnailRegion = Assets.levelsAtlas.findRegion(index + "/thumbnail_locked");
      this.partRegions = Assets.levelsAtlas.findRegions(index + "/part");
      this.puzzleRegions = Assets.levelsAtlas.findRegions(index + "/puzzle");
   }
}
