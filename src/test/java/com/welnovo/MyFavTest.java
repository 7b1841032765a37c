/*
 * Tests the favourites grid. favourites() first stores two colours from the home screen, then
 * opens MyFav with the intent the home screen started. Cells are reached by their child position
 * in the grid, which follows the order the favourites were stored. Copy, full-screen view and
 * delete are checked through each cell's own views. Deletes are checked against both the grid and
 * the favourites table.
 */
package com.welnovo;

import static com.welnovo.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFavTest {
    /** Marks #F75F07 and #125F07 as favourites on the home screen, then opens the favourites. */
    static MyFav favourites() {
        HomeActivity home = home();
        click(home.findViewById(R.id.btn_favourite));
        // Red 18 is 0x12, so the second favourite stored is #125F07 (green and blue unchanged).
        home.redseek.setProgress(18);
        click(home.findViewById(R.id.btn_favourite));
        click(home.findViewById(R.id.myfavourite));
        return start(MyFav.class, shadowOf(home).getNextStartedActivity()).get();
    }

    static View cell(MyFav fav, int position) {
        // getChildAt counts only the cells the grid has laid out, which start's setup, visibility
        // and idle steps make possible.
        return ((GridView) fav.findViewById(R.id.grid)).getChildAt(position);
    }

    @Test
    public void listsTheFavouritesAsColouredCells() {
        MyFav fav = favourites();
        assertEquals(2, ((GridView) fav.findViewById(R.id.grid)).getChildCount());
        assertEquals("#F75F07", ((TextView) cell(fav, 0).findViewById(R.id.grid_text)).getText().toString());
        assertEquals("#125F07", ((TextView) cell(fav, 1).findViewById(R.id.grid_text)).getText().toString());
        // The cell's image is drawn in its colour, and its middle pixel is checked.
        assertEquals(Color.rgb(0x12, 0x5F, 0x07), pixel(cell(fav, 1).findViewById(R.id.grid_image)));
    }

    @Test
    public void copiesAFavouritesCode() {
        MyFav fav = favourites();
        // Clicking a cell's l2 view copies that cell's code.
        click(cell(fav, 1).findViewById(R.id.l2));
        assertEquals("#125F07", clipboard(fav));
        assertEquals("Hex color code #125F07 copied successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteOpensFullScreenUntilTapped() {
        MyFav fav = favourites();
        click(cell(fav, 1).findViewById(R.id.grid_image));
        // The full-screen popup belongs to the grid's CustomGrid adapter, not to the activity, so
        // it is reached through getAdapter.
        CustomGrid grid = (CustomGrid) ((GridView) fav.findViewById(R.id.grid)).getAdapter();
        assertTrue(grid.popupWindow1.isShowing());
        View close = grid.popupWindow1.getContentView().findViewById(R.id.close1);
        // The close view's colour is read from its ColorDrawable background rather than by drawing
        // it.
        assertEquals(Color.rgb(0x12, 0x5F, 0x07), ((ColorDrawable) close.getBackground()).getColor());
        click(close);
        assertFalse(grid.popupWindow1.isShowing());
    }

    @Test
    public void deletingAFavouriteRemovesItsRowAndCell() {
        MyFav fav = favourites();
        // Deleting cell 0 removes #F75F07, so #125F07 moves up to position 0.
        click(cell(fav, 0).findViewById(R.id.delete));
        assertEquals("Hex color code #F75F07 removed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((GridView) fav.findViewById(R.id.grid)).getChildCount());
        assertEquals("#125F07", ((TextView) cell(fav, 0).findViewById(R.id.grid_text)).getText().toString());
        // The row is gone from the table as well as from the grid.
        assertEquals("[#125F07]", stored(fav));
    }

    @Test
    public void sharesTheFavouritesOrSaysThereAreNone() {
        MyFav fav = favourites();
        click(fav.findViewById(R.id.btn_myfav));
        Intent share = shadowOf(fav).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the list of stored codes, in table order.
        assertEquals("[#F75F07, #125F07]", share.getStringExtra(Intent.EXTRA_TEXT));
        click(cell(fav, 0).findViewById(R.id.delete));
        // Both deletes click position 0, because the first removal shifts the remaining favourite
        // into that slot.
        click(cell(fav, 0).findViewById(R.id.delete));
        click(fav.findViewById(R.id.btn_myfav));
        assertEquals("No favourite color found", ShadowToast.getTextOfLatestToast());
    }
}
