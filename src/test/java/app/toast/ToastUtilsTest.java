/*
 * Checks under Robolectric that the success, info and error toasts each show their text in white
 * over a nine-patch frame in their own colour, with their own icon, and that an error toast built
 * without an icon hides the icon view. One helper reads the latest toast's view and compares its
 * text, text colour, a frame pixel and the icon bitmap.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normenia.beautyme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
    Context ctx = RuntimeEnvironment.getApplication();

    void assertShown(int icon, int color) {
        View v = ShadowToast.getLatestToast().getView();
        TextView text = v.findViewById(R.id.toast_text);
        assertEquals("Cancel", text.getText().toString());
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        NinePatchDrawable frame = (NinePatchDrawable) v.getBackground();
        // The frame is drawn into a 60x40 bitmap and its centre pixel (30, 20) is sampled, so the
        // colour is read away from the nine-patch's edges.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        frame.setBounds(0, 0, 60, 40);
        frame.draw(new Canvas(bmp));
        assertEquals(ctx.getColor(color), bmp.getPixel(30, 20));
        BitmapDrawable drawn = (BitmapDrawable) v.findViewById(R.id.toast_icon).getBackground();
        // sameAs compares pixel content, so the shown icon must match the decoded resource pixel
        // for pixel.
        assertTrue(drawn.getBitmap().sameAs(BitmapFactory.decodeResource(ctx.getResources(), icon)));
    }

    @Test
    public void eachKindShowsItsIconColourAndFrame() {
        ToastUtils.showSuccess(R.string.cancel).show();
        assertShown(R.drawable.ic_check_white_24dp, R.color.successColor);
        ToastUtils.showInfo(R.string.cancel).show();
        assertShown(R.drawable.ic_info_outline_white_24dp, R.color.infoColor);
        ToastUtils.showErrorResource(R.string.cancel).show();
        assertShown(R.drawable.ic_clear_white_24dp, R.color.errorColor);
        // Each show is counted, so the three calls above must give exactly three toasts.
        assertEquals(3, ShadowToast.shownToastCount());

        // With false as the last argument the icon view must be GONE, not just left empty.
        ToastUtils.showError(ctx, "x", Toast.LENGTH_SHORT, false).show();
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon).getVisibility());
    }
}
