/*
 * Shows the images as a grid of image_item cells and appends each page that setItem receives to
 * one growing list. Each bind gets the ImageVM address through getI, has Glide draw it into the
 * cell with a placeholder while it loads, and gives the cell a tap listener that sends a local
 * broadcast carrying that address. The Context passed to the constructor serves both Glide and
 * LocalBroadcastManager.
 */
package com.ixrino.quoteably.createSec;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrino.quoteably.R;

import java.util.ArrayList;

/**
 * Grid of the images ImageFragment pages in. A tap sends the local broadcast "image" with the
 * image's address, which CreateActivity loads as the background.
 */
public class imageAdapter extends RecyclerView.Adapter<imageAdapter.ViewHolder> {
    /**
     * Used by Glide in onBindViewHolder and to reach LocalBroadcastManager in the click listener.
     */
    Context context;
    /**
     * Only grows: setItem appends and nothing removes, so an item keeps the position it first had.
     */
    ArrayList<ImageVM> images = new ArrayList<>();

    public imageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds a loaded page after the ones already shown.
     */
    public void setItem(ArrayList<ImageVM> page) {
        // New items go to the end of the list, so the positions of items already shown stay the
        // same.
        images.addAll(page);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured once per bind so that the click listener sends the address of this position,
        // not of whatever the holder shows later.
        String url = images.get(position).getI();
        // The placeholder drawable fills the cell until Glide finishes loading the address.
        Glide.with(context).load(url).placeholder(R.drawable.placeholder).into(holder.ivImage);
        // A recycled holder gets a new listener on each bind, which replaces the old one, so a tap
        // always sends the address currently bound.
        holder.ivImage.setOnClickListener(v -> {
            // The receiver has to match both the action "image" and the extra key "image" for the
            // tap to reach it.
            Intent intent = new Intent("image");
            intent.putExtra("image", url);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up ivImage once per inflated cell, so binds reuse it instead of searching the view
     * tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
