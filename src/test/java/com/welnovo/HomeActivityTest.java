/*
 * Drives the home screen through the Screen helpers. Each test starts a home screen and then
 * clicks, touches or moves the bars. It then checks the shown texts, the drawn swatch, the bar
 * positions, the strip's end colour, the saved preferences, the clipboard, the latest toast, and
 * the intents that were started. On a first start the colour is 247, 95, 7, which is #F75F07.
 * Within one test, preferences and the favourites table carry over between home() calls, so later
 * starts see what earlier ones saved.
 */
package com.welnovo;

import static com.welnovo.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** Hex text, RGB text, swatch and bars all show this colour. */
    static void assertShows(Activity home, int r, int g, int b) {
        // The hex text is lowercase and zero-padded: 18, 95, 7 gives "#125f07".
        assertEquals(String.format("#%02x%02x%02x", r, g, b), text(home, R.id.hextext));
        assertEquals("(R:" + r + ", G:" + g + ", B:" + b + ")", text(home, R.id.rgbtext));
        // The swatch is checked by drawing it and reading its middle pixel, not by reading its
        // background object.
        assertEquals(Color.rgb(r, g, b), pixel(home.findViewById(R.id.outputlayout1)));
        assertEquals(r, ((SeekBar) home.findViewById(R.id.redcolorseekbar)).getProgress());
        assertEquals(g, ((SeekBar) home.findViewById(R.id.greencolorseekbar)).getProgress());
        assertEquals(b, ((SeekBar) home.findViewById(R.id.bluecolorseekbar)).getProgress());
    }

    static void assertSaved(Activity home, int r, int g, int b) {
        // The default of -1 makes a missing key fail instead of passing as a 0 component.
        assertEquals(r, home.getPreferences(Context.MODE_PRIVATE).getInt("state1", -1));
        assertEquals(g, home.getPreferences(Context.MODE_PRIVATE).getInt("state2", -1));
        assertEquals(b, home.getPreferences(Context.MODE_PRIVATE).getInt("state3", -1));
    }

    @Test
    public void startShowsTheFirstColourAndAsksForTheCamera() {
        HomeActivity home = home();
        assertShows(home, 247, 95, 7);
        // Before any pick, the strip's right end is the current colour.
        assertEquals(Color.rgb(247, 95, 7), stripEnd(home));
        // The camera permission is asked for with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // Loading the banner gives the ad view a background, so a non-null background shows that
        // loadAd ran.
        assertNotNull(home.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void touchingThePicturePicksAndSavesItsColour() {
        HomeActivity home = home();
        View picture = home.findViewById(R.id.image);
        touch(picture, picture.getWidth() / 2f, picture.getHeight() / 2f);
        // 0x33, 0x66, 0xCC is the colour at the middle of the picture the home screen shows.
        assertShows(home, 0x33, 0x66, 0xCC);
        // Picking from the picture also moves the strip's end to the picked colour, and it is
        // saved.
        assertEquals(Color.rgb(0x33, 0x66, 0xCC), stripEnd(home));
        assertSaved(home, 0x33, 0x66, 0xCC);
    }

    @Test
    public void touchingTheStripPicksAShadeOfTheColour() {
        HomeActivity home = home();
        View strip = home.findViewById(R.id.samplelayout);
        touch(strip, strip.getWidth() / 2f, strip.getHeight() / 2f);
        // The exact shade depends on the gradient and its rounding, so the values are read back
        // and checked only against ranges.
        int r = home.redseek.getProgress(), g = home.greenseek.getProgress(), b = home.blueseek.getProgress();
        assertTrue(r > 0 && r < 247 && g < 95 && b <= 7);
        assertShows(home, r, g, b);
        // Picking from the strip leaves the strip's end at the old colour, unlike a pick from the
        // picture.
        assertEquals(Color.rgb(247, 95, 7), stripEnd(home));
        assertSaved(home, r, g, b);
    }

    @Test
    public void touchesOutsideThePictureAreDropped() {
        HomeActivity home = home();
        View picture = home.findViewById(R.id.image);
        // Neither a touch on the top row nor one at x equal to the width changes the colour.
        touch(picture, picture.getWidth() / 2f, 0);
        touch(picture, picture.getWidth(), picture.getHeight() / 2f);
        assertShows(home, 247, 95, 7);
    }

    @Test
    public void barsSetTheColour() {
        HomeActivity home = home();
        // Setting a bar's progress runs its listener, so each call updates the colour; the
        // untouched green bar stays at 95.
        home.redseek.setProgress(18);
        home.blueseek.setProgress(200);
        assertShows(home, 18, 95, 200);
    }

    @Test
    public void copiesTheHexAndRgbCodes() {
        HomeActivity home = home();
        // The clipboard gets the lowercase hex, while the toast shows it in uppercase.
        click(home.findViewById(R.id.hexcode));
        assertEquals("#f75f07", clipboard(home));
        assertEquals("Hex color code #F75F07 copied successfully.", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.rgbcode));
        assertEquals("(R:247, G:95, B:7)", clipboard(home));
        assertEquals("RGB color code (R:247, G:95, B:7) copied successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIsStoredUppercaseOnce() {
        HomeActivity home = home();
        click(home.findViewById(R.id.btn_favourite));
        // A second click on the same colour adds no second row.
        click(home.findViewById(R.id.btn_favourite));
        assertEquals("#F75F07 marked as favourite successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("[#F75F07]", stored(home));
    }

    @Test
    public void favouritesOpenOnlyWhenSomeAreStored() {
        HomeActivity home = home();
        // Clearing the queue means the later getNextStartedActivity sees only what the favourites
        // click started.
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.myfavourite));
        assertEquals("No favourite color found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        click(home.findViewById(R.id.btn_favourite));
        click(home.findViewById(R.id.myfavourite));
        // After one favourite is stored, the same click starts MyFav.
        assertEquals(MyFav.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swatchOpensFullScreenUntilTapped() {
        HomeActivity home = home();
        click(home.findViewById(R.id.outputlayout1));
        assertTrue(home.popupWindow1.isShowing());
        View close = home.popupWindow1.getContentView().findViewById(R.id.close1);
        // The full-screen view is filled with the current colour.
        assertEquals(Color.rgb(247, 95, 7), pixel(close));
        click(close);
        assertFalse(home.popupWindow1.isShowing());
    }

    @Test
    public void sharesAndRatesTheApp() {
        HomeActivity home = home();
        click(home.findViewById(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.shareBody, share.getStringExtra(Intent.EXTRA_TEXT));
        click(home.findViewById(R.id.rating));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a view of the same shareBody string used as the share text.
        assertEquals(home.shareBody, rate.getDataString());
    }

    @Test
    public void cameraPicksAColourForTheHomeScreen() {
        HomeActivity home = home();
        click(home.findViewById(R.id.camera));
        // Opening the camera hides the new tag.
        assertEquals(View.GONE, home.findViewById(R.id.newtag).getVisibility());
        // CameraActivity is started with the intent the home screen queued.
        CameraActivity camera = start(CameraActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A 160 × 120 picture filled with one colour makes any touch inside it read 32, 64, 96.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(32, 64, 96));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Idling lets the returned picture be laid out and drawn before the touch reads the
        // drawing cache.
        idle();
        ImageView picture = camera.findViewById(R.id.photo);
        touch(picture, picture.getWidth() / 2f, picture.getHeight() / 2f);
        assertTrue(camera.isFinishing());
        // The home screen started with the camera's r, g and b extras shows that colour instead of
        // the saved one.
        HomeActivity picked = start(HomeActivity.class, shadowOf(camera).getNextStartedActivity()).get();
        assertShows(picked, 32, 64, 96);
    }

    @Test
    public void cameraClosesWhenNoPictureComesBack() {
        CameraActivity camera = start(CameraActivity.class, new Intent()).get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // A cancelled capture with null data must still close the camera screen.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void remembersTheColourAcrossStartsAndRotation() {
        HomeActivity home = home();
        home.redseek.setProgress(18);
        // Going back finishes the screen, so the next home() starts fresh and reads the saved 18,
        // 95, 7.
        home.onBackPressed();
        home = home();
        assertShows(home, 18, 95, 7);
        home.onBackPressed();
        home = home();
        assertShows(home, 18, 95, 7);
        // A controller is kept so that recreate can rebuild the same activity, as a rotation does.
        ActivityController<HomeActivity> controller = start(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        View picture = controller.get().findViewById(R.id.image);
        touch(picture, picture.getWidth() / 2f, picture.getHeight() / 2f);
        controller.recreate();
        // After recreate, the strip's end still holds the picked 0x33, 0x66, 0xCC.
        assertEquals(Color.rgb(0x33, 0x66, 0xCC), stripEnd(controller.get()));
    }
}
