/*
 * Holds one ad row: looks up the native ad template and its surrounding layout once when the
 * holder is built, so binding code can reach both through public fields.
 */
package com.ixrino.quoteably.ui.ViewHolders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.ixrino.quoteably.R;

public class AdViewHolder extends RecyclerView.ViewHolder{
    View mview;
    public TemplateView template;
    public RelativeLayout rlNative;

    public AdViewHolder(View itemView) {
        super(itemView);
        this.mview = itemView;
        template=mview.findViewById(R.id.my_template);
        rlNative=mview.findViewById(R.id.rlNative);
    }

}
