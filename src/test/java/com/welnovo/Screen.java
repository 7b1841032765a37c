/*
 * Static helpers that the tests import to act as a user and read back what is shown. start
 * creates, resumes and shows an activity. click and touch each run the main looper's queued work
 * afterwards, so a handler's posted steps finish before any assert. draw renders a view into a
 * bitmap of its own size; pixel and the screen checks build on it. stored reads the favourites
 * table through ColorCodeDatatbase, and clipboard reads the first item of the primary clip.
 */
package com.welnovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What a user does and sees on the app's screens, for the tests. */
class Screen {
    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so views are measured and laid out before the tests use their sizes.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        idle();
        return controller;
    }

    static HomeActivity home() {
        return start(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).get();
    }

    static void idle() {
        // Idling runs every task queued on the main looper, including posted layout or handler
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only a DOWN event is sent, with the same down and event time and no UP, because the
        // touch handlers act on the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out: createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at the middle of the view. */
    static int pixel(View view) {
        // A view 160 × 120 is read at (80, 60).
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The colour at the strip's right end. */
    static int stripEnd(Activity activity) {
        // Index 1 is the second colour of the strip's gradient, which is its right end.
        return ((GradientDrawable) activity.findViewById(R.id.samplelayout).getBackground()).getColors()[1];
    }

    /** The favourite codes in the table, as "[#F75F07, …]". */
    static String stored(Context context) {
        List<String> codes = new ArrayList<>();
        Cursor rows = new ColorCodeDatatbase(context).open().getALLData();
        while (rows.moveToNext()) {
            // Column 0 of each row holds the stored hex code.
            codes.add(rows.getString(0));
        }
        rows.close();
        return codes.toString();
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
