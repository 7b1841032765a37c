/*
 * Shows a picked colour as a tinted swatch, an "(R:, G:, B:)" text and a lowercase hex text, and
 * lets the user change it by touching a picture, touching a black-to-colour shade strip, or moving
 * three seek bars. The fields r, g and b hold the current colour for all these paths and for
 * saving. LoadPreferences must run in onCreate before state1 to state3 are read to set up the
 * views, and the seek bar listeners are attached only after the bars get their first values.
 * Picture and strip touches save the colour to this activity's preferences, and back press saves
 * it too. Clicks copy codes, store favourites, open other screens, share, rate or show the colour
 * full screen.
 */
package com.welnovo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * A single instance handles touches for both the picture and the strip, and clicks for every
 * button, each switching on the view id.
 */
public class HomeActivity extends Activity implements View.OnTouchListener,View.OnClickListener {
    private Bitmap bitmap;
    /**
     * These are the current colour channels, each 0 to 255. They start at 247, 95, 7, which
     * formats as "#f75f07".
     */
    int r=247,g=95,b=7;
    ImageView image,imageView,imageView2;
    ImageView shadeStrip;
    TextView hexcopy,rgbcopy,myFavourite,share,rating,camera;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    LinearLayout hexlinear,rgblinear;
    SeekBar redseek,greenseek,blueseek;
    TextView btn_myfav,newTag;
    TextView RGB, Hex;
    String hex;
    ColorCodeDatatbase colorCodeDatatbase;
    /**
     * Each seek bar listener writes the moved bar's progress here, as well as into its own channel
     * field.
     */
    int p;
    PopupWindow popupWindow1;
    View popupView1;
    private Bitmap bitmap1;
    /**
     * Sent as the share text. It is a link to the app's store listing.
     */
    final String shareBody="https://play.google.com/store/apps/details?id=com.welnovo";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Camera permission is then
        // requested on every creation of this activity.
        setContentView(R.layout.home_activity);
        // Enable runtime permission
        EnableRuntimePermission();
        //Add Ad Banner
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        AdView ad=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        //Load the last picked color
        LoadPreferences();
        newTag=findViewById(R.id.newtag);
        colorCodeDatatbase = new ColorCodeDatatbase(this);
        Typeface font=Typeface.createFromAsset(getAssets(), "flaticon.ttf");
        myClipboard=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        shadeStrip=findViewById(R.id.samplelayout);
        imageView2=findViewById(R.id.outputlayout1);
        imageView2.setOnClickListener(this);
        image=findViewById(R.id.tv_star);
        RGB=findViewById(R.id.rgbtext);
        // state1 to state3 already hold the colour loaded by LoadPreferences above, or 247, 95, 7
        // if nothing was saved.
        RGB.setText("(R:" + state1 + ", G:"+state2 + ", B:" +state3+")");
        Hex=findViewById(R.id.hextext);
        Hex.setText("#f75f07");
        rgbcopy=findViewById(R.id.rgbcopy);
        hexcopy=findViewById(R.id.hexcopy);
        rgbcopy.setTypeface(font);
        hexcopy.setTypeface(font);
        btn_myfav=findViewById(R.id.btn_favourite);
        btn_myfav.setOnClickListener(this);
        myFavourite=findViewById(R.id.myfavourite);
        share=findViewById(R.id.share);
        rating=findViewById(R.id.rating);
        camera=findViewById(R.id.camera);
        myFavourite.setTypeface(font);
        share.setTypeface(font);
        rating.setTypeface(font);
        camera.setTypeface(font);
        myFavourite.setOnClickListener(this);
        share.setOnClickListener(this);
        rating.setOnClickListener(this);
        camera.setOnClickListener(this);
        hexlinear=findViewById(R.id.hexcode);
        rgblinear=findViewById(R.id.rgbcode);
        hexlinear.setOnClickListener(this);
        rgblinear.setOnClickListener(this);
        redseek=findViewById(R.id.redcolorseekbar);
        greenseek=findViewById(R.id.greencolorseekbar);
        blueseek=findViewById(R.id.bluecolorseekbar);
        imageView=this.findViewById(R.id.image);
        // The drawing caches let onTouch read the colour of the pixel under the finger from a
        // bitmap of each view as drawn.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache(true);
        imageView.setOnTouchListener(this);
        shadeStrip.setDrawingCacheEnabled(true);
        shadeStrip.buildDrawingCache(true);
        shadeStrip.setOnTouchListener(this);
        // SRC_ATOP keeps the swatch drawable's shape and paints it in the picked colour.
        imageView2.setColorFilter(Color.rgb(state1, state2, state3), PorterDuff.Mode.SRC_ATOP);
        // The strip runs from black at its left edge to the picked colour at its right edge, so
        // touching along it yields darker shades of that colour.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.BLACK,Color.rgb(state1, state2, state3) });
        shadeStrip.setBackgroundDrawable(gd);
        // No seek bar listeners are attached yet, so these calls set the bars without running any
        // listener code.
        redseek.setProgress(state1);
        greenseek.setProgress(state2);
        blueseek.setProgress(state3);
        // Each channel is formatted as two lowercase hex digits. For example, 247, 95, 7 becomes
        // "#f75f07".
        hex= String.format("#%02x%02x%02x",state1,state2,state3);
        Hex.setText(hex);
        redseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The moved channel goes to p and its own field, and the other two are read back
                // from their bars. Only the swatch and text change here, not the strip or the saved
                // preferences.
                r=p=progress;
                g=greenseek.getProgress();
                b=blueseek.getProgress();
                RGB.setText("(R:" + Integer.toString(p) + ", G:"+ Integer.toString(g) + ", B:" + Integer.toString(b)+")");
                imageView2.setColorFilter(Color.rgb(p, g, b), PorterDuff.Mode.SRC_ATOP);
                hex=String.format("#%02x%02x%02x",p,g,b);
                Hex.setText(hex);
            }


        });
        // This mirrors the red listener, with the green channel taken from the moved bar.
        greenseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                g=p=progress;
                r=redseek.getProgress();
                b=blueseek.getProgress();
                RGB.setText("(R:" + Integer.toString(r) + ", G:"+ Integer.toString(p) + ", B:" +Integer.toString(b)+")");
                imageView2.setColorFilter(Color.rgb(r, p, b), PorterDuff.Mode.SRC_ATOP);
                hex=String.format("#%02x%02x%02x",r,p,b);
                Hex.setText(hex);
            }


        });
        // This mirrors the red listener, with the blue channel taken from the moved bar.
        blueseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                b=p=progress;
                g=greenseek.getProgress();
                r=redseek.getProgress();
                RGB.setText("(R:" + Integer.toString(r) + ", G:"+ Integer.toString(g) + ", B:" +Integer.toString(p)+")");
                imageView2.setColorFilter(Color.rgb(r, g, p), PorterDuff.Mode.SRC_ATOP);
                hex=String.format("#%02x%02x%02x",r,g,p);
                Hex.setText(hex);
            }


        });
        // When extras are present, the intent's r, g and b replace the loaded colour, and a
        // missing key reads as 0. These locals shadow the fields. The fields catch up through the
        // seek bar listeners, which the setProgress calls below now trigger when a value changes.
        if(getIntent().getExtras()!=null) {
            int r = getIntent().getExtras().getInt("r");
            int g = getIntent().getExtras().getInt("g");
            int b = getIntent().getExtras().getInt("b");
            Gradient(r, g, b);
            hex = String.format("#%02x%02x%02x", r, g, b);
            Hex.setText(hex);
            imageView2.setColorFilter(Color.rgb(r, g, b), PorterDuff.Mode.SRC_ATOP);
            redseek.setProgress(r);
            greenseek.setProgress(g);
            blueseek.setProgress(b);
        }
    }
    /**
     * Requests the CAMERA permission with request code 1. When the system says a rationale should
     * be shown, nothing is requested.
     */
    public void EnableRuntimePermission(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this, android.Manifest.permission.CAMERA))
        {
        } else {
            ActivityCompat.requestPermissions(HomeActivity.this,new String[] { android.Manifest.permission.CAMERA}, 1);
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()){
            case R.id.image:
                shadeStrip.destroyDrawingCache();
                shadeStrip.setDrawingCacheEnabled(true);
                shadeStrip.buildDrawingCache(true);
                // An ACTION_OUTSIDE event passes this test but returns false in the else branch
                // below. Only DOWN, MOVE and UP events go on to read a pixel.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_UP ||event.getAction()==MotionEvent.ACTION_OUTSIDE){
                    bitmap = imageView.getDrawingCache();

                    if (event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_UP){
                        // Accepts x from 0 to width-1 and y from 1 to height-1, so getPixel stays
                        // inside the bitmap. For a 200-pixel-wide bitmap, x=199 is read and x=200
                        // returns false.
                        if((int)event.getX()<0||(int)event.getX()>=bitmap.getWidth()||(int)event.getY()>=bitmap.getHeight()||(int)event.getY()<=0){
                            return false;
                        }
                    }else
                        return false;
                    // The pixel is split into 0 to 255 channels.
                    final int pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
                    r = Color.red(pixel);
                    g = Color.green(pixel);
                    b = Color.blue(pixel);
                    // A picture pick also recolours the strip. A strip pick leaves the strip
                    // alone, so its shades stay based on the colour last taken from the picture or
                    // the intent.
                    Gradient(r, g, b);
                    // The picture path never tints the swatch directly. RGB moves the bars, and
                    // their listeners repaint the swatch from all three bars. The last bar whose
                    // value changed sees the other two already set, so the final swatch matches r,
                    // g, b.
                    RGB(r, g, b);
                    hex=String.format("#%02x%02x%02x",r,g,b);
                    Hex.setText(hex);
                    // Preferences are written on every accepted DOWN, MOVE and UP event.
                    SavePreferences();
                }
                break;
            case R.id.samplelayout:
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_UP ||event.getAction()==MotionEvent.ACTION_OUTSIDE){
                    bitmap1 = shadeStrip.getDrawingCache();

                    if (event.getAction()==MotionEvent.ACTION_MOVE || event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_UP){
                        if((int)event.getX()<0||(int)event.getX()>=bitmap1.getWidth()||(int)event.getY()>=bitmap1.getHeight()||(int)event.getY()<=0){
                            return false;
                        }
                    }else
                        return false;
                    final int pixel = bitmap1.getPixel((int) event.getX(), (int) event.getY());
                    r = Color.red(pixel);
                    g = Color.green(pixel);
                    b = Color.blue(pixel);
                    // Unlike the picture path, the swatch is tinted here directly, before the bars
                    // move.
                    imageView2.setColorFilter(Color.rgb(r, g, b), PorterDuff.Mode.SRC_ATOP);
                    hex=String.format("#%02x%02x%02x",r,g,b);
                    Hex.setText(hex);
                    RGB(r,g,b);
                    SavePreferences();
                }
                break;
        }
        // Returning true consumes the gesture, so later MOVE and UP events keep arriving. An
        // out-of-range point returns false early instead.
        return true;
    }
    /**
     * Updates the RGB text and the three bars. Each bar that changes fires its listener, which
     * rewrites the swatch and the hex text from the bars.
     */
    private void RGB(int r, int g, int b) {
        RGB.setText("(R:"+Integer.toString(r)+", G:"+Integer.toString(g)+", B:"+Integer.toString(b)+")");
        redseek.setProgress(r);
        greenseek.setProgress(g);
        blueseek.setProgress(b);
    }

    private void Gradient(int r, int g, int b){
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.BLACK,Color.rgb(r, g, b) });
        shadeStrip.setBackgroundDrawable(gd);
    }

    /**
     * Stores the current channel fields in the state bundle under "red", "green" and "blue".
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("red", r);
        savedInstanceState.putInt("green", g);
        savedInstanceState.putInt("blue", b);
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These locals shadow the fields, so a restore only rebuilds the strip gradient and leaves
        // r, g and b unchanged.
        int r=savedInstanceState.getInt("red");
        int g=savedInstanceState.getInt("green");
        int b=savedInstanceState.getInt("blue");
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.BLACK,Color.rgb(r, g, b) });
        shadeStrip.setBackgroundDrawable(gd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.myfavourite:
                // The favourites screen opens only when the database returns at least one row.
                // Otherwise a toast is shown, and the cursor and database are closed after either
                // branch.
                colorCodeDatatbase.open();
                Cursor c = colorCodeDatatbase.getALLData();
                if (c != null && c.getCount()>0) {
                    Intent intent = new Intent(HomeActivity.this, MyFav.class);
                    startActivity(intent);
                }else
                    Toast.makeText(getBaseContext(),"No favourite color found",Toast.LENGTH_SHORT).show();
                c.close();
                colorCodeDatatbase.close();
                break;
            case R.id.camera:
                // Hides the "new" tag view for this activity instance only. Nothing records that
                // the camera was opened.
                newTag.setVisibility(View.GONE);
                Intent cameraintent=new Intent(HomeActivity.this,CameraActivity.class);
                startActivity(cameraintent);
                break;
            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Welnovo (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case R.id.rating:
                // Opens the store page as a separate document in its own task, kept out of
                // history. If no activity handles that intent, the same link is viewed again
                // without the flags.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welnovo");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.welnovo")));
                }
                break;
            case R.id.outputlayout1:
                LayoutInflater layoutInflater1 =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView1 = layoutInflater1.inflate(R.layout.popup_layout, findViewById(R.id.pop));
                popupWindow1 =  new PopupWindow(popupView1,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,true);
                popupWindow1.setAnimationStyle(R.style.animationName);
                popupWindow1.showAtLocation(popupView1, Gravity.END,0,0);
                // The hex text is in the form "#rrggbb", which Color.parseColor accepts. It fills
                // the full-screen popup, and tapping close1 dismisses it.
                final String code=Hex.getText().toString();
                LinearLayout Close=popupView1.findViewById(R.id.close1);
                Close.setBackgroundColor(Color.parseColor(code));
                Close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        popupWindow1.setAnimationStyle(R.style.animationName);
                        popupWindow1.dismiss();
                    }
                });
                break;
            case R.id.hexcode:
                // Copies the hex code in lowercase, as displayed, while the toast shows it
                // uppercased.
                String hextext=Hex.getText().toString();
                myClip=ClipData.newPlainText("text", hextext);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Hex color code " +hextext.toUpperCase() +" copied successfully.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.rgbcode:
                // Copies the whole "(R:.., G:.., B:..)" string exactly as shown.
                String rgbtext=RGB.getText().toString();
                myClip=ClipData.newPlainText("text", rgbtext);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "RGB color code " +rgbtext +" copied successfully.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_favourite:
                // Favourites are stored uppercased. For example, "#f75f07" is stored as "#F75F07".
                String color=Hex.getText().toString().toUpperCase();
                colorCodeDatatbase.open();
                colorCodeDatatbase.insert_color(color);
                colorCodeDatatbase.close();
                Toast.makeText(getApplicationContext(),color +" marked as favourite successfully.",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The colour read from preferences in onCreate and used to set up the views. It is never
     * written after LoadPreferences.
     */
    int state1=247;
    int state2=95;
    int state3=7;
    /**
     * Writes the r, g and b fields under keys state1 to state3 in this activity's private
     * preferences. Seek bar moves don't call this, but they keep r, g and b current, so a back
     * press still saves a colour chosen with the bars.
     */
    private void SavePreferences(){
        SharedPreferences sharedPreferences=getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt("state1",r);
        editor.putInt("state2",g);
        editor.putInt("state3",b);
        editor.commit();
    }
    private void LoadPreferences(){
        SharedPreferences sharedPreferences=getPreferences(Context.MODE_PRIVATE);
        // Defaults are the r,g,b fields, which still hold 247,95,7 when this runs from onCreate;
        // the fields then take the loaded colour too, so that saving again keeps it.
        r=state1=sharedPreferences.getInt("state1", r);
        g=state2=sharedPreferences.getInt("state2", g);
        b=state3=sharedPreferences.getInt("state3", b);
    }
    /**
     * Saves the colour before the activity finishes, so a colour set only with the bars is
     * restored on the next launch.
     */
    @Override
    public void onBackPressed() {
        SavePreferences();
        super.onBackPressed();
    }
}
