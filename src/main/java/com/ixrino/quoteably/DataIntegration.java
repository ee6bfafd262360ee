/*
 * Fills a RecyclerView from a Firebase Realtime Database query, puts a native ad row among the
 * image entries, and wires like, share and open actions on each entry. The constructor only stores
 * references and reads the device's ANDROID_ID. showData must then be called to build the
 * FirebaseRecyclerAdapter, start it listening and attach it. Likes are stored under makeChild,
 * keyed first by the ANDROID_ID and then by a key derived from each image URL. A click toggles
 * that node with a one-time read, and checkLikeStatus keeps one live listener per holder that
 * redraws the button.
 */
package com.ixrino.quoteably;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.ixrino.quoteably.Ads.InterstitialAds;
import com.ixrino.quoteably.Ads.NativeAd;
import com.ixrino.quoteably.open.open;
import com.ixrino.quoteably.ui.ViewHolders.AdViewHolder;
import com.ixrino.quoteably.ui.ViewHolders.ViewHolder;
import com.ixrino.quoteably.ui.ViewHolders.ViewModell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataIntegration {

    /**
     * Created in showData. It maps adapter positions to query entries, with ad rows placed between
     * them.
     */
    FirebaseRecyclerAdapter<ViewModell, RecyclerView.ViewHolder> firebaseRecyclerAdapter;
    FirebaseRecyclerOptions<ViewModell> options;
    /**
     * Replaced with the bound holder's context on every bind, so later string lookups and toasts
     * use that context.
     */
    Context context;
    Activity activity;
    public ProgressBar pbnew;
    DatabaseReference mDatabaseReference;
    DatabaseReference makeChild;
    /**
     * Per-device node name under makeChild; every like read and write goes below it.
     */
    String android_id;
    /**
     * Shared by all rows: a like click sets it, and the read that follows clears it once it has
     * toggled the like.
     */
    boolean check = false;
    LinearLayoutManager mLinearLayoutManager;
    int CONTENT_TYPE = 0;
    int AD_TYPE = 1;
    RecyclerView mRecyclerView;
    com.squareup.picasso.Target shareTarget;

    public DataIntegration(Context context, InterstitialAds interstitialAds, DatabaseReference databaseReference, RecyclerView
            mRecyclerView, ProgressBar pbnew, DatabaseReference makeChild, Activity activity) {
        this.activity = activity;
        this.context = context;
        this.mDatabaseReference = databaseReference;
        this.mLinearLayoutManager = new LinearLayoutManager(context);
        this.mRecyclerView = mRecyclerView;
        this.pbnew = pbnew;
        this.makeChild = makeChild;
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Must be called after construction. Each call builds new query options from
     * mDatabaseReference and installs a new adapter.
     */
    public void showData() {
        options = new FirebaseRecyclerOptions.Builder<ViewModell>()
                .setQuery(mDatabaseReference, ViewModell.class)
                .build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<ViewModell, RecyclerView.ViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull final ViewModell model) {
                context = holder.itemView.getContext();
                // Both branches ask getItemViewType, so an ad row only gets a NativeAd on its
                // AdViewHolder and never uses the model passed in.
                if (getItemViewType(position) == AD_TYPE) {
                    new NativeAd(context, holder).showNative();
                } else if (getItemViewType(position) == CONTENT_TYPE) {
                    pbnew.setVisibility(View.GONE);
                    RequestBuilder requestBuilder = Glide.with(holder.itemView.getContext())
                            .load(model.getImage())
                            .placeholder(R.drawable.placeholder)
                            .listener(new RequestListener<Drawable>() {
                                // Returning false here and in onResourceReady lets Glide still put
                                // the placeholder or image into the view. On failure the row's own
                                // spinner stays visible.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ((ViewHolder) holder).pbNewI.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .thumbnail(0.3f)
                            .transition(DrawableTransitionOptions.withCrossFade());
                    ViewHolder myViewHolder = (ViewHolder) holder;
                    requestBuilder.into(myViewHolder.iv);
                    // Turns the image URL into a database key. The resource string is used as a
                    // regular expression, and '#', '$', '.' and '/', which Realtime Database keys
                    // cannot contain, become digits, as does the token query text. The same URL
                    // always gives the same key, so the like node can be found again.
                    final String imageKey = model.getImage()
                            .replaceAll(context.getString(R.string.dbInitialsToReplace), "1")
                            .replace("#", "2").replaceAll("alt=media&token=", "4").replace("$", "3").replace(".", "5")
                            .replace("/", "6");
                    checkLikeStatus(holder, imageKey);
                    myViewHolder.likeButton.setOnClickListener(view -> {
                        // The listener below hears the current value once. This flag makes only
                        // the first callback after a click toggle the like.
                        check = true;
                        // A one-time read of the whole makeChild node decides the direction: an
                        // existing key is removed, and a missing one is written.
                        makeChild.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (check) {
                                    // Removing both children leaves the key node empty, so the
                                    // database drops it and hasChild is false on the next read.
                                    if (dataSnapshot.child(android_id).hasChild(imageKey)) {
                                        makeChild.child(android_id).child(imageKey)
                                                .child("favImage").removeValue();
                                        makeChild.child(android_id).child(imageKey)
                                                .child("timestamp").removeValue();
                                        check = false;
                                    } else {
                                        // favImage holds the full URL and timestamp holds the
                                        // click time in epoch milliseconds. The live listener from
                                        // checkLikeStatus then flips the button.
                                        makeChild.child(android_id).child(imageKey)
                                                .child("favImage").setValue(model.getImage());
                                        makeChild.child(android_id).child(imageKey)
                                                .child("timestamp").setValue(System.currentTimeMillis());
                                        check = false;
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    });
                    myViewHolder.shareButton.setOnClickListener(view -> {
                        // Picasso loads the image asynchronously and holds its target weakly, so the
                        // field keeps it. onBitmapFailed does nothing, so no share sheet follows
                        // this toast when loading fails.
                        Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();
                        Picasso.get().load(model.getImage()).into(shareTarget = new com.squareup.picasso.Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(Intent.EXTRA_TEXT, "Explore thousands of Quotes:" + "\nhttps://play.google" +
                                        ".com/store/apps/details?id=com.ixrino.quoteably");
                                // getLocalBitmapUri returns null if writing fails, and the share
                                // then carries no image.
                                intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                                intent.setType("image/*");
                                holder.itemView.getContext().startActivity(Intent.createChooser(intent, "Share image via..."));

                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    });
                    // Opens the open activity with the image URL under the key "url", then plays
                    // the slide animation on the stored activity.
                    myViewHolder.iv.setOnClickListener(view -> {
                        Intent i = new Intent(holder.itemView.getContext(), open.class);
                        i.putExtra("url", model.getImage());
                        holder.itemView.getContext().startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    });
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                View view;
                // viewType comes from getItemViewType. Ad rows inflate item_ads into an
                // AdViewHolder, and all others inflate row into the ViewHolder that
                // onBindViewHolder casts to.
                if (viewType == AD_TYPE) {
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_ads,
                                    viewGroup, false);
                    return new AdViewHolder(view);
                }
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row,
                                viewGroup, false);
                return new ViewHolder(view);
            }

            // Example: positions 0 to 19 read entries 0 to 19, position 21 reads entry 20, and
            // position 41 reads entry 39. At ad position 20 it returns entry 19, which the ad
            // branch ignores.
            @Override
            public ViewModell getItem(int position) {
                // Skips the ad rows before this position, so no entry is hidden behind an ad.
                return super.getItem(position - position / 20);
            }

            @Override
            public int getItemCount() {
                // One ad row after the first 20 entries and after every 19 entries after them.
                int entries = super.getItemCount();
                // Example: 0 entries give 0 rows, because (0 - 1) / 19 truncates to 0. 20 entries
                // give 21 rows with the ad at 20, and 40 entries give 42 rows with ads at 20 and
                // 40.
                return entries + (entries - 1) / 19;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 0 is excluded, so the first ad is at position 20, then at 40, 60 and so
                // on.
                return ((position % 20) == 0 && position != 0) ? AD_TYPE : CONTENT_TYPE;
            }
        };
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Sets the like button's icon and text from whether imageKey exists under this device's node.
     * The listener stays registered, so every change under makeChild updates the button again,
     * until the holder is bound to another row and its listener is replaced.
     */
    public void checkLikeStatus(RecyclerView.ViewHolder holder, String imageKey) {
        ViewHolder row = (ViewHolder) holder;
        // A recycled holder still has its previous row's listener registered. Removing it stops
        // that row's updates from reaching this button.
        if (row.likeListener != null) {
            makeChild.removeEventListener(row.likeListener);
        }
        // The field is set before registration so that the identity check in onDataChange can tell
        // the current listener from a replaced one.
        ValueEventListener listener = row.likeListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (row.likeListener != this) {
                    // Registered after the holder moved on to another row.
                    makeChild.removeEventListener(this);
                } else if (dataSnapshot.child(android_id).hasChild(imageKey)) {
                    row.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_black_24dp,
                            0, 0, 0);
                    row.likeButton.setText(context.getString(R.string.liked));
                } else {
                    row.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_border_black_24dp, 0
                            , 0, 0);
                    row.likeButton.setText(context.getString(R.string.like));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // Registration runs on a separate thread and can finish after the holder has been rebound.
        // The identity check above then unregisters the stale listener on its first callback.
        new Thread(() -> makeChild.addValueEventListener(listener)).start();
    }

    /**
     * Writes the bitmap as a PNG, named by the current milliseconds, into the app's external files
     * folder "shared". It returns a FileProvider content URI whose authority must match the
     * package name plus ".provider", or null when writing throws IOException. Quality 100 has no
     * effect, because PNG is lossless.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir("shared"),
                    System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
