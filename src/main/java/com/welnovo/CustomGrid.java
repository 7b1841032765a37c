/*
 * Adapter that shows a list of color code strings as grid cells, each tinted with its own color,
 * with actions to copy the code, open a full-screen color popup, or delete the entry. Deleting
 * reads the table row at the cell's position and deletes that stored code. It then removes the
 * same position from the in-memory list, so the list order is expected to match the table's query
 * order. Each getView call stores a new database wrapper and clipboard reference in fields, and
 * every click listener reads whichever instance the latest call stored.
 */
package com.welnovo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

// Creating custom grid view

public class CustomGrid extends BaseAdapter {

    List<String> data;
    private Context mContext;
    LayoutInflater inflater;
    PopupWindow popupWindow1;
    View popupView1;
    ColorCodeDatatbase colorCodeDatatbase;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    public CustomGrid(Context c, List<String> data) {
        mContext = c;
        this.data = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Items have no object or id; the grid uses only positions into data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;
        colorCodeDatatbase = new ColorCodeDatatbase(mContext);
        Typeface flaticon = Typeface.createFromAsset(mContext.getAssets(), "flaticon.ttf");
        myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // A recycled cell gets new text, colors and listeners below, replacing whatever the
        // previous position set.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.grid_single, null);
        } else {
            grid = convertView;
        }


        TextView Textview = grid.findViewById(R.id.grid_text);
        ImageView imageview = grid.findViewById(R.id.grid_image);
        Textview.setText(data.get(position));
        // Each string must be parseable by Color.parseColor, such as "#FF5722"; otherwise binding
        // throws IllegalArgumentException.
        imageview.setBackgroundColor(Color.parseColor(data.get(position)));

        LinearLayout linearLayout = grid.findViewById(R.id.l1);
        linearLayout.setBackgroundColor(Color.parseColor(data.get(position)));

        TextView copy = grid.findViewById(R.id.grid_copy);
        copy.setTypeface(flaticon);

        LinearLayout click_copy = grid.findViewById(R.id.l2);
        // The listener captures the final position, so it copies the string that was at that index
        // when the cell was bound.
        click_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hextext = data.get(position);
                myClip = ClipData.newPlainText("text", hextext);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText
                        (mContext,
                                "Hex color code " + hextext.toUpperCase() + " copied successfully.",
                                Toast.LENGTH_SHORT).show();
            }
        });

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 // When the lookup finds no view, the root is null and the inflated popup layout
                 // is returned without being attached.
                 popupView1 = layoutInflater.inflate(R.layout.popup_layout, v.findViewById(R.id.pop));
                // Focusable is true, so the full-screen popup takes key input such as Back.
                popupWindow1 = new PopupWindow(popupView1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                popupWindow1.setAnimationStyle(R.style.animationName);
                popupWindow1.showAtLocation(popupView1, Gravity.END, 0, 0);

                String code = data.get(position);
                // Tapping the popup's colored area is how the user closes it.
                LinearLayout linearLayout = popupView1.findViewById(R.id.close1);
                linearLayout.setBackgroundColor(Color.parseColor(code));
                linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow1.setAnimationStyle(R.style.animationName);
                        popupWindow1.dismiss();

                    }
                });
            }
        });

        ImageView delete = grid.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code_fev = null;
                colorCodeDatatbase.open();
                Cursor code = colorCodeDatatbase.getALLData();
                // If the table has fewer rows than the position, moveToPosition returns false and
                // code_fev stays null. The delete and the toast then use null.
                if (code.moveToPosition(position)) {
                    code_fev = code.getString(code.getColumnIndexOrThrow(ColorCodeDatatbase.KEY_CODE));
                }
                // The cursor is closed before the delete runs on the same open database.
                code.close();
                colorCodeDatatbase.delete_Fav(code_fev);
                colorCodeDatatbase.close();
                // The list shrinks here, so getCount drops by one before the grid is notified.
                data.remove(position);
                notifyDataSetChanged();
                // Invalidating as well tells the grid to treat the old data as no longer valid,
                // not just changed.
                notifyDataSetInvalidated();
                Toast.makeText(mContext,"Hex color code "+ code_fev + " removed successfully.", Toast.LENGTH_SHORT).show();

            }
        });
        return grid;
    }
}
