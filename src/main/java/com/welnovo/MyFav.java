/*
 * Lists the stored favourite colour codes in a grid and shares them as text. onCreate fills
 * colorcode through Alldata before CustomGrid gets that list, so the grid shows the rows read when
 * the activity was created. The share button sends the list's string form, for example "[#F75F07,
 * #000000]", or shows a toast when the list is empty.
 */
package com.welnovo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MyFav extends Activity {

    GridView grid;
    Button myfav;
    private List<String> colorcode;
    ColorCodeDatatbase colorCodeDatatbase;
    final String shareBody="https://play.google.com/store/apps/details?id=com.welnovo";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav);
        colorcode= new ArrayList<String>();
        colorCodeDatatbase=new ColorCodeDatatbase(this);
        Alldata();
        myfav=findViewById(R.id.btn_myfav);
        myfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(colorcode.isEmpty())
                    Toast.makeText(getApplicationContext(),"No favourite color found",Toast.LENGTH_SHORT).show();
                else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The subject carries the store listing link after a newline, and the colour
                    // list goes in the text.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Welnovo (Open it in Google Play Store to Download the Application)\n" + shareBody);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(colorcode));
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            }
        });
        CustomGrid adapter = new CustomGrid(MyFav.this, colorcode);
        grid=findViewById(R.id.grid);
        grid.setAdapter(adapter);
    }

    /**
     * Opens the database, appends the "code" column of each row, in cursor order, to colorcode,
     * then closes the cursor and the database. An empty result leaves the list unchanged.
     */
    public void Alldata()
    {
        colorCodeDatatbase.open();
        Cursor c = colorCodeDatatbase.getALLData();
        if(c != null && c.moveToFirst())
        {
            do {
                String color = c.getString(c.getColumnIndexOrThrow("code"));
                colorcode.add(color);
            }
            while (c.moveToNext());
        }
        c.close();
        colorCodeDatatbase.close();
    }
}
