/*
 * Holds one grid tile, looking up its image view once at creation so that each bind can set the
 * image and listeners directly.
 */
package com.lorrelix.pic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.iraq.R;

public class GifViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public GifViewHolder(@NonNull final View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_gif);
    }
}
