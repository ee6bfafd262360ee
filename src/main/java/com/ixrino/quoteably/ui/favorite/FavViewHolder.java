/*
 * Holds one favourite row and loads its image. The constructor finds the row's views once;
 * setDetails loads the image address with Glide into the favourite image view, showing the
 * placeholder drawable meanwhile, and hides the row's progress bar once the image is ready.
 */
package com.ixrino.quoteably.ui.favorite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrino.quoteably.R;

public class FavViewHolder extends RecyclerView.ViewHolder {
    View mview;
    RecyclerView rvFav;
    CardView card;
    ProgressBar pbNewI;

    ImageButton ivShare;
    ImageView ivFav;
    public FavViewHolder(@NonNull View itemView) {
        super(itemView);
        this.mview = itemView;
        rvFav=mview.findViewById(R.id.rvFav);
        card=mview.findViewById(R.id.card);
        pbNewI=mview.findViewById(R.id.pbNewI);
        ivFav=mview.findViewById(R.id.ivFav);
        ivShare=mview.findViewById(R.id.ivShare);

    }

    public void setDetails(Context c,String image){
        // This finds the same view already held in ivFav.
        ImageView iv=mview.findViewById(R.id.ivFav);
        Glide.with(mview.getContext()).load(image).placeholder(R.drawable.placeholder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning false lets Glide go on to handle the failure itself, updating the
                // target as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Only a successful load reaches this hide call.
                    pbNewI.setVisibility(View.GONE);
                    // False again leaves Glide to set the drawable into the image view.
                    return false;
            }


        }).into(iv);
    }


}
