package com.welnovo;

import static com.welnovo.Screen.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: Robolectric starts the manifest's launcher activity as a phone
 * would, saves its screen to target/screen.png and prints the colour texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Screen.start(cls, launcher).get();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Hex: " + text(activity, R.id.hextext));
        System.out.println("RGB: " + text(activity, R.id.rgbtext));
        System.out.println("Screen saved as target/screen.png");
    }
}
