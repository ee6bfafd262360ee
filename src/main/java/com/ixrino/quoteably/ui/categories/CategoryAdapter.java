/*
 * Binds the category entries into image cards and, on a tap, opens the quotes screen for that
 * category. onBindViewHolder sets each card's image and label from the shared list and wires the
 * click to result, which builds the launch intent from the entry's key, title and activity.
 */
package com.ixrino.quoteably.ui.categories;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.quoteably.R;
import com.ixrino.quoteably.ui.creativity.Creativity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private ArrayList<CategFragment.data> fullData;

    /**
     * Keeps the caller's list rather than a copy; later edits to it show only once the adapter is
     * told to refresh.
     */
    CategoryAdapter(ArrayList<CategFragment.data> fullData) {
        this.fullData = fullData;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item,parent,false);
        return new CategoryAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {
        // id is a drawable resource id, such as R.drawable.love, not a list index.
        holder.imageView.setImageResource(fullData.get(position).id);
        holder.textView.setText(fullData.get(position).text);

        // The click reads the entry at the position captured at bind time; the new Creativity
        // instance only supplies its class to result.
        holder.cardView.setOnClickListener((view -> result(new Creativity(),fullData.get(position).path,fullData.get(position).title,fullData.get(position).activity)));
    }

    @Override
    public int getItemCount() {
        return fullData.size();
    }


    /**
     * Opens the screen of target's class with extras "path" (database child) and "text" (title);
     * the receiver reads these same keys. The transition override comes after startActivity so it
     * applies to that launch.
     */
    public void result(Activity target,String path,String title,Activity activity){
        Intent intent = new Intent(activity, target.getClass());
        intent.putExtra("path",path);
        intent.putExtra("text",title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
    /**
     * Static nested holder: finds the image, label and card once per inflated row so binding
     * avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        CardView cardView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.ivCategItem);
            textView=itemView.findViewById(R.id.tvCategItem);
            cardView=itemView.findViewById(R.id.cvCategItem);
        }
    }
}
