/*
 * Picks the album with the highest expressPosition that is not a recent list, then sets the shared
 * icon to that album folder's icon.png; sorting reorders the caller's list in place.
 */
package com.lorrelix.pic.expression;

import android.content.Context;

import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;

import java.util.Collections;
import java.util.List;

public class GifIconInitializer {
    public GifIconInitializer(Context context, List<GifAlbum> list) {
        try {
            Collections.sort(list, (lhs, rhs) -> compareExpressPosition(lhs, rhs));
            GifAlbum targetGif = null;
            for (GifAlbum gifAlbum : list) {
                if (!gifAlbum.isRecent) {
                    targetGif = gifAlbum;
                    break;
                }
            }
            // If every album is recent or the list is empty, targetGif stays null, the exception
            // is printed, and the icon is left unchanged.
            GifAlbumManager.updateIcon( PicPathUtils.getExpressionDir(context) + "/" + targetGif.getName() + "/icon.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int compareExpressPosition(GifAlbum lhs, GifAlbum rhs) {
        return rhs.getExpressPosition() - lhs.getExpressPosition();
    }
}
