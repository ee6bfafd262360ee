/*
 * Runs a quote-image editor screen with a background ImageView and five text slots. Each slot is a
 * TextView inside its own draggable RelativeLayout and has a cancel button that clears it. Toolbar
 * buttons swap tool fragments into one of two containers, and those fragments report choices
 * through the listener interfaces this activity implements. Every color, font, size, alignment,
 * rotation and style callback acts only on the slot whose number is in selectedTextIndex, which a
 * touch on a TextView sets. The background can be a bundled drawable, an image from the system
 * document picker, or a URL from a local broadcast that Picasso loads. Saving hides the cancel
 * buttons, renders the RelativeLayout rl into the static finalBitmap, and opens a dialog built by
 * AlertDialogForRewardAd aimed at ImageSavedActivity.
 */
package com.ixrino.quoteably.createSec;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.ixrino.quoteably.R;
import com.ixrino.quoteably.Utility.AlertDialogForRewardAd;
import com.ixrino.quoteably.text.AlignFragment;
import com.ixrino.quoteably.text.ColorFragment;
import com.ixrino.quoteably.text.FontFragment;
import com.ixrino.quoteably.text.RotFragment;
import com.ixrino.quoteably.text.SizeFragment;
import com.ixrino.quoteably.text.StyleFragment;
import com.ixrino.quoteably.text.TextFragment;
import com.ixrino.quoteably.ui.saveSheet.ImageSavedActivity;

/**
 * The listener interfaces come from the tool fragments, and each callback applies one value to the
 * current slot or to the background. Adding a slot means adding a branch to every callback that
 * switches on selectedTextIndex, because each one lists slots 1 to 5 by hand.
 */
public class CreateActivity extends AppCompatActivity implements
        ColorFragment.FragmentAListener,
        FontFragment.FragmentFListener,
        SizeFragment.FragmentSListener,
        TextFragment.FragmentTListener,
        AlignFragment.alignFListener,
        BackgroundFragment.backgroundListener,
        RotFragment.rotateL,
        StyleFragment.styleFListener{

    /**
     * Request code for the picker started in imageSelect; onActivityResult ignores results that
     * carry any other code.
     */
    private static final int PICK_IMAGE = 100;
    Button btnSave;
    /**
     * Starts as tvQ1's typeface and is overwritten by each font callback; the bold, normal and
     * italic callbacks read each view's own typeface instead of this field.
     */
    Typeface currentTypeface;
    public static final String text = "textKey";
    /**
     * Slot n pairs ibCancelN with tvQn and rlTextN; the listeners show a cancel button when text
     * is set and hide it when the text is cleared or the image is captured.
     */
    ImageButton ibCancel1, ibCancel2, ibCancel3, ibCancel4, ibCancel5;
    TextView tvQ1, tvQ2, tvQ3, tvQ4, tvQ5;
    /**
     * Panel that hosts TextFragment and ImageFragment; its visibility decides whether back closes
     * the panel or opens the exit dialog. It is public static, so code outside this instance can
     * reach it through the class name, and each onCreate rebinds it to the new layout.
     */
    public static FrameLayout editor1;
    ImageView imageView;

    /**
     * Slot from 1 to 5 that the styling callbacks act on; it starts at 1 and changes when a
     * TextView is touched. Any value outside 1 to 5 would make those callbacks fall through every
     * branch and do nothing.
     */
    int selectedTextIndex = 1;
    /**
     * Next slot index, from 0 to 4, handed to TextFragment under the key "e"; it advances on each
     * Add Text press and wraps to 0 after 4.
     */
    int textSlotIndex = 0;

    /**
     * rlText1 to rlText5 are the draggable containers, and rotation is applied to them rather than
     * to the TextViews; relativeLayout is the view drawn into finalBitmap on save.
     */
    RelativeLayout rlText1, rlText2, rlText3, rlText4, rlText5, relativeLayout;

    /**
     * Assigned only in onActivityResult from a successful picker result.
     */
    private Uri mImageUri;
    /**
     * These tool fragments are created once in onCreate and reused on every button press, so the
     * same instance is swapped back in each time.
     */
    private SizeFragment sizeFragment;
    private ColorFragment colorFragment;
    private FontFragment fontFragment;
    private AlignFragment alignFragment;
    /**
     * Latest rendered composition, written by both save paths, btnSave and the dialog's Save
     * button; public static, so other classes can read it through the class name without passing
     * it in an Intent.
     */
    public static Bitmap finalBitmap;
    Button btnBack, talign;

    /**
     * Set to the ad when the load in createAds succeeds and reset to null when it fails.
     */
    InterstitialAd interstitialAd;

    @SuppressLint({"ClickableViewAccessibility", "Recycle"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_main);
        // Hides the action bar because this screen supplies its own back and save buttons.
        getSupportActionBar().hide();

        // Created before the click listeners below so each button reuses one instance; bFragment,
        // sFragment and rFragment are locals captured by their lambdas.
        colorFragment = new ColorFragment();
        fontFragment = new FontFragment();
        sizeFragment = new SizeFragment();
        alignFragment = new AlignFragment();
        BackgroundFragment bFragment = new BackgroundFragment();

        //******* All button Initialization **************************

        Button btnColor = findViewById(R.id.tcolor);
        // Each tool button gets its icon as a top drawable, so the icon sits above the label, and
        // takes its label from string resources.
        btnColor.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_format_color_fill_black_24dp, 0, 0);
        btnColor.setText(getString(R.string.text_color));

        Button btnFont = findViewById(R.id.tfont);
        btnFont.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_font_download_black_24dp, 0, 0);
        btnFont.setText(getString(R.string.text_fonts));

        Button btnSize = findViewById(R.id.tsize);
        btnSize.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text_fields_black_24dp, 0, 0);
        btnSize.setText(getString(R.string.text_size));

        Button btnRotate = findViewById(R.id.trotate);
        btnRotate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_rotate_right_24, 0, 0);
        btnRotate.setText(getString(R.string.text_rotate));

        Button btnBackground = findViewById(R.id.tbackground);
        btnBackground.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_add_photo_alternate_24, 0, 0);
        btnBackground.setText(getString(R.string.background));

        Button btnStyle = findViewById(R.id.tstyle);
        btnStyle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_format_italic_24, 0, 0);
        btnStyle.setText(getString(R.string.text_style));

        // Save has no icon set here, unlike the tool buttons.
        btnSave = findViewById(R.id.btnSave);

        Button btnText = findViewById(R.id.ttext);
        btnText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text_format_black_24dp, 0, 0);
        btnText.setText(getString(R.string.add_text));

        // editor1 must be bound before the visibility calls and the listeners below use it.
        editor1 = findViewById(R.id.editor);

        Button btnGallery = findViewById(R.id.tgallery);
        btnGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_photo_library_black_24dp, 0, 0);
        btnGallery.setText(getString(R.string.gallery));

        talign = findViewById(R.id.talign);
        talign.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_baseline_format_align_center_24, 0, 0);
        talign.setText(getString(R.string.text_align));

        //*********************************************************************

        tvQ1 = findViewById(R.id.tvQ1);
        tvQ2 = findViewById(R.id.tvQ2);
        tvQ3 = findViewById(R.id.tvQ3);
        tvQ4 = findViewById(R.id.tvQ4);
        tvQ5 = findViewById(R.id.tvQ5);

        ibCancel1 = findViewById(R.id.ibCancel1);
        ibCancel2 = findViewById(R.id.ibCancel2);
        ibCancel3 = findViewById(R.id.ibCancel3);
        ibCancel4 = findViewById(R.id.ibCancel4);
        ibCancel5 = findViewById(R.id.ibCancel5);


        rlText1=findViewById(R.id.rlText1);
        rlText2=findViewById(R.id.rlText2);
        rlText3=findViewById(R.id.rlText3);
        rlText4=findViewById(R.id.rlText4);
        rlText5=findViewById(R.id.rlText5);

        imageView = findViewById(R.id.imageView);
        relativeLayout = findViewById(R.id.rl);
        btnBack = findViewById(R.id.btnBack);

        // The editor panel starts hidden; within this class it is shown by the Add Text button and
        // by iv13.
        editor1.setVisibility(View.GONE);

        // All five slots start with white text; the color callbacks later override this per slot.
        tvQ1.setTextColor(Color.WHITE);
        tvQ2.setTextColor(Color.WHITE);
        tvQ3.setTextColor(Color.WHITE);
        tvQ4.setTextColor(Color.WHITE);
        tvQ5.setTextColor(Color.WHITE);

        // Seeds the font record from slot 1 before any font callback has run.
        currentTypeface = tvQ1.getTypeface();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("image"));
        // Only onActivityResult assigns mImageUri, so on a new instance it is still null here and
        // the bundled default background is shown.
        if (mImageUri != null) {
            try {
                imageView.setImageURI(mImageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(R.drawable.b3);
        }

        // A touch picks slot 1 for later styling and toggles its cancel button, but only when the
        // slot has text. There is no check on the event action, so the toggle runs for every event
        // this listener receives; returning false leaves the event unconsumed, so other handlers
        // still get it.
        tvQ1.setOnTouchListener((v,event)->{
            selectedTextIndex=1;
                if(!tvQ1.getText().toString().equals(""))
                {       if (ibCancel1.getVisibility() == View.VISIBLE)
                            ibCancel1.setVisibility(View.GONE);
                        else
                            ibCancel1.setVisibility(View.VISIBLE);
                }
        return false;
        });

        // Slot 2 version of the listener above; the number written to selectedTextIndex here must
        // match the slot 2 branch in every callback.
        tvQ2.setOnTouchListener((v,event)->{
            selectedTextIndex=2;
            if(!tvQ2.getText().toString().equals(""))
            {       if (ibCancel2.getVisibility() == View.VISIBLE)
                ibCancel2.setVisibility(View.GONE);
            else
                ibCancel2.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Slot 3 version; touching an empty slot still selects it for styling even though no
        // cancel button appears.
        tvQ3.setOnTouchListener((v,event)->{
            selectedTextIndex=3;
            if(!tvQ3.getText().toString().equals(""))
            {       if (ibCancel3.getVisibility() == View.VISIBLE)
                ibCancel3.setVisibility(View.GONE);
            else
                ibCancel3.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Slot 4 version, with the same empty-text guard.
        tvQ4.setOnTouchListener((v,event)->{
            selectedTextIndex=4;
            if(!tvQ4.getText().toString().equals(""))
            {       if (ibCancel4.getVisibility() == View.VISIBLE)
                ibCancel4.setVisibility(View.GONE);
            else
                ibCancel4.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Slot 5 version, with the same empty-text guard.
        tvQ5.setOnTouchListener((v,event)->{
            selectedTextIndex=5;
            if(!tvQ5.getText().toString().equals(""))
            {       if (ibCancel5.getVisibility() == View.VISIBLE)
                ibCancel5.setVisibility(View.GONE);
            else
                ibCancel5.setVisibility(View.VISIBLE);
            }
            return false;
        });

        // Hides the cancel buttons of slots that start empty, so no button shows over an empty
        // slot when the screen opens.
        if(tvQ1.getText().toString().equals(""))ibCancel1.setVisibility(View.GONE);
        if(tvQ2.getText().toString().equals(""))ibCancel2.setVisibility(View.GONE);
        if(tvQ3.getText().toString().equals(""))ibCancel3.setVisibility(View.GONE);
        if(tvQ4.getText().toString().equals(""))ibCancel4.setVisibility(View.GONE);
        if(tvQ5.getText().toString().equals(""))ibCancel5.setVisibility(View.GONE);

        // Clearing leaves the slot's container in place with empty text; later touches on it still
        // select the slot but no longer show the button, because the text is empty.
        ibCancel1.setOnClickListener(view -> {
            tvQ1.setText("");
            ibCancel1.setVisibility(View.GONE);
        });
        ibCancel2.setOnClickListener(view -> {
            tvQ2.setText("");
            ibCancel2.setVisibility(View.GONE);
        });
        ibCancel3.setOnClickListener(view -> {
            tvQ3.setText("");
            ibCancel3.setVisibility(View.GONE);
        });
        ibCancel4.setOnClickListener(view -> {
            tvQ4.setText("");
            ibCancel4.setVisibility(View.GONE);
        });
        ibCancel5.setOnClickListener(view -> {
            tvQ5.setText("");
            ibCancel5.setVisibility(View.GONE);
        });

        // Each press builds a new TextFragment with the current slot index in its arguments, shows
        // it in the editor panel, then advances the index. For example, the fifth press sends 4
        // and resets the index to 0, so the sixth press sends 0 again.
        btnText.setOnClickListener(view -> {
            Bundle b=new Bundle();
            b.putInt("e",textSlotIndex);
            TextFragment tFragment = new TextFragment();
            tFragment.setArguments(b);
            // commit is asynchronous, so the fragment is attached on a later main-thread pass,
            // after the panel below has already been made visible.
            getSupportFragmentManager().beginTransaction().replace(R.id.editor, tFragment).commit();
            editor1.setVisibility(View.VISIBLE);
            textSlotIndex+=1;
            if(textSlotIndex==5)textSlotIndex=0;
        });

        // Tool fragments go into R.id.container, separate from the editor panel, so switching
        // tools never changes editor1's visibility or the back behavior.
        btnBackground.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, bFragment).commit());
        btnColor.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, colorFragment).commit());
        btnFont.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fontFragment).commit());
        btnSize.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, sizeFragment).commit());
        // Created once here and captured by the lambda, so repeated presses swap the same
        // StyleFragment back in.
        StyleFragment sFragment =new StyleFragment();
        btnStyle.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, sFragment).commit());

        // Same single-instance pattern for the rotation tool.
        RotFragment rFragment=new RotFragment();
        btnRotate.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, rFragment).commit());

        talign.setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction().replace(R.id.container, alignFragment).commit());

        //Initialize for Ad
        MobileAds.initialize(this, initializationStatus -> {

            // Show Ad
            showAds();

        });

        // The cancel buttons are hidden first because the capture below draws relativeLayout as it
        // is right now, and views set to GONE are not drawn.
        btnSave.setOnClickListener(v -> {
            ibCancel1.setVisibility(View.GONE);
            ibCancel2.setVisibility(View.GONE);
            ibCancel3.setVisibility(View.GONE);
            ibCancel4.setVisibility(View.GONE);
            ibCancel5.setVisibility(View.GONE);

            // The snapshot is taken before the dialog opens; afterwards the cancel buttons stay
            // hidden until a slot is touched again.
            finalBitmap = getBitmapFromView(relativeLayout);
            new AlertDialogForRewardAd().buildDialog(this, ImageSavedActivity.class).show();
        });
        btnGallery.setOnClickListener(view -> imageSelect());
        // Routes through the onBackPressed override, so the on-screen back button follows the same
        // rule: close the panel first, otherwise ask before leaving.
        btnBack.setOnClickListener(view -> onBackPressed());

        rlText1.setOnTouchListener(new View.OnTouchListener() {
            // Offsets from the last ACTION_DOWN, held per listener instance so the five containers
            // never share drag state.
            float dX, dY;
            @Override
            public boolean onTouch (View v, MotionEvent event){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Offset between the view's position and the finger in screen coordinates.
                        // For example, a view at x 100 with the finger at rawX 250 gives dX -150.
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new position keeps that offset: with the finger at rawX 300 the view
                        // moves to x 150. A duration of 0 places it at once, so it tracks the
                        // finger with no animation lag.
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    default:
                        // Other actions, such as ACTION_UP, are left unconsumed.
                        return false;
                }
                // Returning true for ACTION_DOWN claims the gesture, which is what lets the later
                // ACTION_MOVE events reach this listener.
                return true;
            }
        });

        rlText2.setOnTouchListener(new View.OnTouchListener() {
            // Same drag handling for slot 2's container, with its own offsets.
            float dX, dY;
            @Override
            public boolean onTouch (View v, MotionEvent event){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        rlText3.setOnTouchListener(new View.OnTouchListener() {
            // Same drag handling for slot 3's container.
            float dX, dY;
            @Override
            public boolean onTouch (View v, MotionEvent event){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        rlText4.setOnTouchListener(new View.OnTouchListener() {
            // Same drag handling for slot 4's container.
            float dX, dY;
            @Override
            public boolean onTouch (View v, MotionEvent event){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        rlText5.setOnTouchListener(new View.OnTouchListener() {
            // Same drag handling for slot 5's container.
            float dX, dY;
            @Override
            public boolean onTouch (View v, MotionEvent event){
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });


    }
    //******************************************************************

    public void imageSelect() {
        // The permission request is asynchronous and its outcome is not awaited; the picker starts
        // right away whether or not permission is granted.
        permissionsCheck();
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE and an image MIME type limits the choices to
        // images that can be opened as a stream; the chooser wraps the intent with a title.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }


    public void permissionsCheck() {
        // Asks only when the permission is not yet granted, using request code 1, which is
        // distinct from PICK_IMAGE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, another request code or a missing result intent leaves the background
        // unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            mImageUri = data.getData();
            // Shows the picked image at once; invalidate asks for a redraw of the view.
            imageView.setImageURI(mImageUri);
            imageView.invalidate();
        }
    }

    // Text Color
    @Override
    public void onInputASent(CharSequence color) {
        // Every text-color callback runs this same dispatch. The value is cast to String and
        // passed to Color.parseColor, so it must be a String instance in a form parseColor
        // accepts, such as "#FF0000"; otherwise the cast or the parse throws. For example,
        // "#FF0000" with selectedTextIndex 3 turns tvQ3 red and leaves the other slots as they
        // were.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));
    }

    @Override
    public void onInputWSent(CharSequence color) {
        // Same dispatch as onInputASent; only the value sent by the caller differs.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));
    }

    @Override
    public void onInputRSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputDSSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputDBSent(CharSequence color) {

        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputBSent(CharSequence color) {
        // Same cast-and-parse dispatch; an unparseable string throws IllegalArgumentException
        // before any slot changes.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputSSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputPSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputGSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputYSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputR400Sent(CharSequence color) {
        // Same dispatch; the color applies to the slot selected at the moment of the call, not the
        // one selected when the color tool opened.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputP500Sent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputBGSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputTSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputGrSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputGmSent(CharSequence color) {

        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputGbSent(CharSequence color) {
        // Same dispatch as the other color callbacks.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));
    }

    @Override
    public void onInputdbSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputglSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));
    }

    @Override
    public void onInputbgSent(CharSequence color) {
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }

    @Override
    public void onInputnnSent(CharSequence color) {
        // Last color callback, with the same slot dispatch.
        if(selectedTextIndex==1)
            tvQ1.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==2)
            tvQ2.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==3)
            tvQ3.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==4)
            tvQ4.setTextColor(Color.parseColor((String) color));
        else if(selectedTextIndex==5)
            tvQ5.setTextColor(Color.parseColor((String) color));

    }


    // Text Font
    @Override
    public void onInputaSent(Typeface typeface) {
        // Records the chosen font, then applies it to the selected slot only. Setting a typeface
        // replaces any bold or italic applied earlier through the style callbacks, so style has to
        // be reapplied after a font change.
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputbSent(Typeface typeface) {
        // Same as onInputaSent: record the font, then apply it to the current slot.
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputcSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputdSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputeSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputfSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputgSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputhSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputiSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputjSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputkSent(Typeface typeface) {
        // Same font dispatch; a slot number outside 1 to 5 still updates currentTypeface while
        // changing no view.
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);
    }

    @Override
    public void onInputlSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputmSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputnSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputoSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputpSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputqSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputrSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputsSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputtSent(Typeface typeface) {
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }

    @Override
    public void onInputuSent(Typeface typeface) {
        // Last font callback, with the same record-then-apply steps.
        currentTypeface = typeface;
        if(selectedTextIndex==1)
            tvQ1.setTypeface(typeface);
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(typeface);
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(typeface);
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(typeface);
        else if(selectedTextIndex==5)
            tvQ5.setTypeface(typeface);

    }


    @Override
    public void SizeP(float size) {
        // The size is applied as an absolute value, and setTextSize(float) treats it as scaled
        // pixels (sp); SizeM takes the same path, so whether the size grows or shrinks depends
        // only on the value the caller sends.
        if(selectedTextIndex==1)
            tvQ1.setTextSize(size);
        else if(selectedTextIndex==2)
            tvQ2.setTextSize(size);
        else if(selectedTextIndex==3)
            tvQ3.setTextSize(size);
        else if(selectedTextIndex==4)
            tvQ4.setTextSize(size);
        else if(selectedTextIndex==5)
            tvQ5.setTextSize(size);

    }

    @Override
    public void SizeM(float size) {
        // Same absolute-size dispatch as SizeP.
        if(selectedTextIndex==1)
            tvQ1.setTextSize(size);
        else if(selectedTextIndex==2)
            tvQ2.setTextSize(size);
        else if(selectedTextIndex==3)
            tvQ3.setTextSize(size);
        else if(selectedTextIndex==4)
            tvQ4.setTextSize(size);
        else if(selectedTextIndex==5)
            tvQ5.setTextSize(size);

    }

    @Override
    public void text(CharSequence t) {
        // Fills slot 1 whatever selectedTextIndex is, closes the editor panel and shows the slot's
        // cancel button. Even an empty string shows the button here, unlike the touch listener,
        // which checks for text first. texta to textd do the same for slots 2 to 5, and
        // selectedTextIndex is left unchanged.
        tvQ1.setText(t);
        editor1.setVisibility(View.GONE);
        ibCancel1.setVisibility(View.VISIBLE);
    }

    @Override
    public void texta(CharSequence t) {
        // Slot 2 counterpart of text().
        tvQ2.setText(t);
        editor1.setVisibility(View.GONE);
        ibCancel2.setVisibility(View.VISIBLE);
    }

    @Override
    public void textb(CharSequence t) {
        // Slot 3 counterpart of text().
        tvQ3.setText(t);
        editor1.setVisibility(View.GONE);
        ibCancel3.setVisibility(View.VISIBLE);
    }

    @Override
    public void textc(CharSequence t) {
        // Slot 4 counterpart of text().
        tvQ4.setText(t);
        editor1.setVisibility(View.GONE);
        ibCancel4.setVisibility(View.VISIBLE);
    }

    @Override
    public void textd(CharSequence t) {
        // Slot 5 counterpart of text().
        tvQ5.setText(t);
        editor1.setVisibility(View.GONE);
        ibCancel5.setVisibility(View.VISIBLE);
    }


    @Override
    public void rA(int g) {
        // g goes straight to setGravity as Gravity flags and positions the text inside its
        // TextView; rA, lA and cA share this body and differ only in the value the caller passes.
        if(selectedTextIndex==1)
            tvQ1.setGravity(g);
        else if(selectedTextIndex==2)
            tvQ2.setGravity(g);
        else if(selectedTextIndex==3)
            tvQ3.setGravity(g);
        else if(selectedTextIndex==4)
            tvQ4.setGravity(g);
        else if(selectedTextIndex==5)
            tvQ5.setGravity(g);

    }


    @Override
    public void lA(int g) {
        // Same gravity dispatch as rA.
        if(selectedTextIndex==1)
            tvQ1.setGravity(g);
        else if(selectedTextIndex==2)
            tvQ2.setGravity(g);
        else if(selectedTextIndex==3)
            tvQ3.setGravity(g);
        else if(selectedTextIndex==4)
            tvQ4.setGravity(g);
        else if(selectedTextIndex==5)
            tvQ5.setGravity(g);
    }

    @Override
    public void cA(int g) {
        // Same gravity dispatch as rA.
        if(selectedTextIndex==1)
            tvQ1.setGravity(g);
        else if(selectedTextIndex==2)
            tvQ2.setGravity(g);
        else if(selectedTextIndex==3)
            tvQ3.setGravity(g);
        else if(selectedTextIndex==4)
            tvQ4.setGravity(g);
        else if(selectedTextIndex==5)
            tvQ5.setGravity(g);

    }

    @Override
    public void iv1(int id)
    {
        // Replaces the background with a drawable resource, overriding any picked or downloaded
        // image; iv1 to iv12 share this body, so only the id the caller sends sets them apart.
        imageView.setImageResource(id);
    }
    @Override
    public void iv2(int id) {

        // Same as iv1: set the background from the given resource id.
        imageView.setImageResource(id);
    }

    @Override
    public void iv3(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv4(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv5(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv6(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv7(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv8(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv9(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv10(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv11(int id) {

        imageView.setImageResource(id);
    }

    @Override
    public void iv12(int id) {

        // Last of the resource-id callbacks, with the same body.
        imageView.setImageResource(id);
    }

    @Override
    public void iv13() {
        // Unlike iv1 to iv12, this opens ImageFragment in the editor panel instead of setting an
        // image, and makes the panel visible so back closes it first.
        ImageFragment iFragment = new ImageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.editor, iFragment).commit();
        editor1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the editor panel is open, back only closes it; the exit dialog appears only when
        // the panel is already hidden.
        if (editor1.getVisibility() == View.VISIBLE) {
            editor1.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // The dialog is not cancelable, so back or a tap outside cannot dismiss it and the
            // user must pick Save, Cancel or Discard.
            alertDialogBuilder.setMessage("Are you sure to exit without saving image?")
                    .setCancelable(false)
                    .setPositiveButton("Save",
                            (dialog, id) -> {
                                // Same capture sequence as btnSave: hide every cancel button
                                // before drawing, so none appears in the image.
                                ibCancel1.setVisibility(View.GONE);
                                ibCancel2.setVisibility(View.GONE);
                                ibCancel3.setVisibility(View.GONE);
                                ibCancel4.setVisibility(View.GONE);
                                ibCancel5.setVisibility(View.GONE);
                                finalBitmap = getBitmapFromView(relativeLayout);
                                new AlertDialogForRewardAd().buildDialog(this,  ImageSavedActivity.class).show();
                            }
                    )
                    .setNeutralButton("Cancel",
                            (dialog, id) -> dialog.cancel())
                    .setNegativeButton("Discard",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int id
                                ) {
                                    // Calls the superclass directly; calling onBackPressed here
                                    // would reach this override again and reopen the dialog
                                    // instead of leaving.
                                    CreateActivity.super.onBackPressed();
                                    // Sets the slide animations for the transition that follows
                                    // the superclass back handling.
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                                }

                            });

            // The dialog is created but not shown yet, so the show listener can be attached first.
            AlertDialog alert = alertDialogBuilder.create();

            // getButton returns null until the dialog is shown, so the three buttons are recolored
            // in the show listener rather than right after create.
            alert.setOnShowListener(dialog -> {
                Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setTextColor(getResources().getColor(R.color.colorAccent));
                Button negative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negative.setTextColor(getResources().getColor(R.color.colorAccent));
                Button neutral = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutral.setTextColor(getResources().getColor(R.color.colorAccent));
            });

            alert.show();
        }
    }

    /**
     * The view must already be laid out, because createBitmap throws IllegalArgumentException for
     * a width or height of 0. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1350 view needs about
     * 5.8 MB. Only views drawn by view.draw appear, which is why callers hide the cancel buttons
     * first.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    // Add text Rotate

    @Override
    public void rotate(int a) {
        // The incoming value is multiplied by four and used as degrees, so a = 10 gives 40. The
        // rotation goes on the slot's container, turning the whole container around its pivot,
        // which is its center by default, and it replaces the previous angle rather than adding to
        // it.
        if(selectedTextIndex==1)
            rlText1.setRotation(a+a+a+a);
        else if(selectedTextIndex==2)
            rlText2.setRotation(a+a+a+a);
        else if(selectedTextIndex==3)
            rlText3.setRotation(a+a+a+a);
        else if(selectedTextIndex==4)
            rlText4.setRotation(a+a+a+a);
        else if(selectedTextIndex == 5)
            rlText5.setRotation(a+a+a+a);
    }

    @Override
    public void bold() {
        // Typeface.create with a style keeps the family of the view's current typeface but sets
        // the style outright, so styles do not stack: bold then italic leaves italic, not bold
        // italic.
        if(selectedTextIndex==1)
            tvQ1.setTypeface(Typeface.create(tvQ1.getTypeface(), Typeface.BOLD));
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(Typeface.create(tvQ2.getTypeface(), Typeface.BOLD));
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(Typeface.create(tvQ3.getTypeface(), Typeface.BOLD));
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(Typeface.create(tvQ4.getTypeface(), Typeface.BOLD));
        else if(selectedTextIndex == 5)
            tvQ5.setTypeface(Typeface.create(tvQ5.getTypeface(), Typeface.BOLD));
    }

    @Override
    public void normal() {
        // Same call with NORMAL, which drops bold and italic from the selected slot's current
        // family.
        if(selectedTextIndex==1)
            tvQ1.setTypeface(Typeface.create(tvQ1.getTypeface(), Typeface.NORMAL));
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(Typeface.create(tvQ2.getTypeface(), Typeface.NORMAL));
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(Typeface.create(tvQ3.getTypeface(), Typeface.NORMAL));
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(Typeface.create(tvQ4.getTypeface(), Typeface.NORMAL));
        else if(selectedTextIndex == 5)
            tvQ5.setTypeface(Typeface.create(tvQ5.getTypeface(), Typeface.NORMAL));

    }

    @Override
    public void italic() {
        // Same call with ITALIC; any bold set earlier is replaced.
        if(selectedTextIndex==1)
            tvQ1.setTypeface(Typeface.create(tvQ1.getTypeface(), Typeface.ITALIC));
        else if(selectedTextIndex==2)
            tvQ2.setTypeface(Typeface.create(tvQ2.getTypeface(), Typeface.ITALIC));
        else if(selectedTextIndex==3)
            tvQ3.setTypeface(Typeface.create(tvQ3.getTypeface(), Typeface.ITALIC));
        else if(selectedTextIndex==4)
            tvQ4.setTypeface(Typeface.create(tvQ4.getTypeface(), Typeface.ITALIC));
        else if(selectedTextIndex == 5)
            tvQ5.setTypeface(Typeface.create(tvQ5.getTypeface(), Typeface.ITALIC));

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate, so no
        // broadcast reaches a destroyed activity's imageView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Registered in onCreate for the local action "image" and unregistered in onDestroy. It reads
     * the image URL from the "image" extra and loads it into the background.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String url = intent.getStringExtra("image");
            // Picasso fetches the URL asynchronously and sets the result into imageView when it
            // arrives.
            Picasso.get().load(url).into(imageView);
        }
    };

    //Ads code starts here

    private void showAds() {

        // Load the InterstitialAd
        AdRequest adRequest = new AdRequest.Builder().build();
        // Reached only from the MobileAds initialization callback in onCreate, so the ad request
        // starts after the SDK reports that initialization is done.
        createAds(adRequest);
    }

    private void createAds(AdRequest adRequest) {
        // The ad unit id comes from string resources; the load runs asynchronously and reports
        // through one of the two callbacks below.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Stores the loaded ad in the field.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Null marks that no ad is ready after a failed load.
                interstitialAd = null;
            }
        });

    }

}
