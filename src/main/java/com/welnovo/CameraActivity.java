/*
 * Opens the device camera as soon as the screen is created and shows the returned picture in the
 * photo view. On the first touch-down inside that view, it reads the touched pixel from the view's
 * drawing cache, sends its red, green and blue values to HomeActivity, and closes. The drawing
 * cache must be switched on before any touch arrives. If the camera is cancelled or returns no
 * picture, the screen closes without showing anything.
 */
package com.welnovo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CameraActivity extends Activity implements View.OnTouchListener {
    ImageView photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        photo=findViewById(R.id.photo);
        // Sampled the way HomeActivity samples its picture.
        photo.setDrawingCacheEnabled(true);
        photo.setOnTouchListener(this);
        // The device's camera app takes the picture and returns it in onActivityResult.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture can come back with null data, so the extra is read only when there
        // is an Intent.
        Bitmap picture = data == null ? null : data.getParcelableExtra("data");
        if (resultCode != RESULT_OK || picture == null) {
            finish();
            return;
        }
        photo.setImageBitmap(picture);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The cache holds the view as drawn, so touch coordinates index it directly with no
        // scaling to the photo's own size.
        Bitmap bitmap = photo.getDrawingCache();
        int x=(int)event.getX(), y=(int)event.getY();
        // getPixel throws outside the bitmap, so the bounds are checked first. For a cache 160
        // wide, x = 159 is read and x = 160 is dropped. A non-down action returns false, which
        // leaves the rest of the gesture unconsumed.
        if (event.getAction()!=MotionEvent.ACTION_DOWN || x<0 || y<0 || x>=bitmap.getWidth() || y>=bitmap.getHeight()) {
            return false;
        }
        // HomeActivity shows the colour it reads from these extras.
        final int pixel = bitmap.getPixel(x, y);
        Intent intent = new Intent(CameraActivity.this, HomeActivity.class);
        intent.putExtra("r", Color.red(pixel));
        intent.putExtra("g", Color.green(pixel));
        intent.putExtra("b", Color.blue(pixel));
        startActivity(intent);
        // Finishing here means going back from the new home screen does not return to this
        // picture.
        finish();
        return true;
    }
}
