/*
 * Lists this device's favourite images from the database, highest timestamp first, and lets each
 * be opened full screen or shared. onCreateView builds the per-device reference from the Android
 * ID, then showData binds a FirebaseRecyclerAdapter to that reference ordered by timestamp, starts
 * it listening and reads the node once to show a dialog when it is empty. Sharing downloads the
 * image with Picasso, saves it as a PNG through getLocalBitmapUri and sends it through a chooser.
 * onDestroyView stops the listener that showData started.
 */
package com.ixrino.quoteably.ui.favorite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixrino.quoteably.Ads.InterstitialAds;
import com.ixrino.quoteably.MainActivity;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.open.open;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FavoriteFragment extends Fragment {
    DatabaseReference mDatabaseReference;
    FirebaseDatabase mFirebaseDatabase;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    FirebaseRecyclerAdapter<FavoriteViewModel, FavViewHolder> firebaseRecyclerAdapter;
    FirebaseRecyclerOptions<FavoriteViewModel> options;
    TextView tvHome;
    InterstitialAds interstitialAds;
    Target shareTarget;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.favorite_fragment,container,false);
        // Favourites are stored per device under favorite/<this id>, so each device sees only its
        // own list.
        String id= Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // The query below orders ascending by timestamp; reversed layout with stack-from-end puts
        // the highest timestamp at the top and opens there.
        mLinearLayoutManager.setReverseLayout(true);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference("favorite").child(id);
        mRecyclerView = v.findViewById(R.id.rvFav);
        mLinearLayoutManager.setStackFromEnd(true);
        tvHome=v.findViewById(R.id.tvHome);
        try{
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        }catch (Exception e){}
        interstitialAds=new InterstitialAds(getContext());

        // Must run after the reference and RecyclerView are assigned above, since showData uses
        // both.
        showData();

        return v;
    }

    private void showData(){
        // orderByChild sorts entries by their timestamp child; entries lacking it sort first.
        options = new FirebaseRecyclerOptions.Builder<FavoriteViewModel>()
                .setQuery(mDatabaseReference.orderByChild("timestamp"), FavoriteViewModel.class)
                .build();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<FavoriteViewModel, FavViewHolder>(options) {

            @NonNull
            @Override
            public FavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favlayout, parent, false);
                return new FavViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull FavViewHolder holder, int position, @NonNull FavoriteViewModel model) {
                holder.setDetails(getContext(),model.getFavImage());
                // Opens the full-screen viewer with the image address under "url" and the row's
                // position under "position".
                holder.ivFav.setOnClickListener(view -> {
                            Intent intent = new Intent(getActivity(), open.class);
                            intent.putExtra("url",model.getFavImage());
                            // getAdapterPosition gives the position at click time, which can be -1
                            // (NO_POSITION) if the row was removed meanwhile.
                            intent.putExtra("position",holder.getAdapterPosition());
                            startActivity(intent);
                            ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                        }
                );
                holder.ivShare.setOnClickListener(view -> {
                    Toast.makeText(getContext(),"Loading...",Toast.LENGTH_SHORT).show();
                    // Sharing first downloads the full bitmap, then writes it to a file and shares
                    // it through a content URI. "Loading..." covers the download delay. Picasso
                    // holds its target weakly, so the field keeps it.
                    Picasso.get().load(model.getFavImage()).into(shareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Grants the receiving app read access to the content URI in
                            // EXTRA_STREAM.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_TEXT, "Explore thousands of Quotes:\nhttps://play.google.com/store/apps/details?id=com.ixrino.quoteably");
                            // getLocalBitmapUri returns null if saving fails, in which case the
                            // stream extra is null.
                            intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));

                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, "Share image via..."));
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });

            });
            }

            @Override
            public int getItemCount() {
                // Delegates unchanged, so the count is the number of snapshots currently loaded.
                return super.getItemCount();
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts the query listener; rows arrive as snapshots load, and onDestroyView stops it.
        firebaseRecyclerAdapter.startListening();
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
        // With nothing liked yet, the dialog tells the user how to fill this list.
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Checked once, as the view is built: removing the last favourite later does not
                // reshow the dialog until the view is rebuilt.
                if (!dataSnapshot.exists()) {
                    alertDialog();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }


    /**
     * Writes the bitmap into the app's external files "shared" folder and returns a FileProvider
     * content URI for it, or null on an IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The current time in milliseconds names the file, so each share normally writes a new
            // file.
            File file = new File(requireActivity().getExternalFilesDir("shared"),
                    System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority is the package name plus ".provider", which must match the provider
            // declaration covering this folder.
            bmpUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view starts its own listener in onCreateView.
        firebaseRecyclerAdapter.stopListening();
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            MainActivity.btnCreate.setVisibility(View.VISIBLE);
        }catch (Exception e){}
    }


    /**
     * Modal notice for an empty list; with cancelable false, only the Ok button closes it, not
     * back or an outside touch.
     */
    public void alertDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());

        builder.setMessage("You have no favourite! \nLike quotes to see them here.")
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());
        AlertDialog alert=builder.create();
        alert.show();
    }
}
