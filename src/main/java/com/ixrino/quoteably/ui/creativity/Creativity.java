/*
 * Shows the quotes of one category. onCreate reads the "path" and "text" extras sent by the
 * category list, points the database reference at the child named by path, shows text as the
 * heading and hides the action bar. It then passes the reference, list, progress bar, interstitial
 * ads and favourite root to DataIntegration, whose showData fills the screen.
 */
package com.ixrino.quoteably.ui.creativity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrino.quoteably.Ads.InterstitialAds;
import com.ixrino.quoteably.DataIntegration;
import com.ixrino.quoteably.R;

public class Creativity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mDatabaseReference;
    /**
     * Initialised at construction, before onCreate, pointing at the root "favorite" node that the
     * favourites screen reads per-device children from.
     */
    DatabaseReference makeChild=FirebaseDatabase.getInstance().getReference().child("favorite");
    public ProgressBar pbc;
    TextView tvCat;
    RelativeLayout admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creativity);
        mRecyclerView = findViewById(R.id.rv);
        pbc=findViewById(R.id.pbc);
        tvCat=findViewById(R.id.tvCat);
        String path= getIntent().getStringExtra("path");
        String text=getIntent().getStringExtra("text");
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // For example the Love card sends "love", so this reads the database's top-level love
        // node.
        mDatabaseReference=mFirebaseDatabase.getReference().child(path);
        getSupportActionBar().hide();
        tvCat.setText(text);

        InterstitialAds interstitialAds=new InterstitialAds(this);

        DataIntegration dataIntegration=new DataIntegration(this,interstitialAds,mDatabaseReference,mRecyclerView,pbc,makeChild,Creativity.this);
        dataIntegration.showData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the same slide animation used on entry also plays on return.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
