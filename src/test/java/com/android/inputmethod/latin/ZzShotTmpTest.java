package com.android.inputmethod.latin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.android.inputmethod.keyboard.KeyboardPreference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class ZzShotTmpTest {
    @Test
    public void shot() throws Exception {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        for (String b : new String[]{"false", "true"}) {
            new KeyboardPreference(ime).setBorder(b);
            View v = ime.onCreateInputView();
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
            Bitmap bm = Bitmap.createBitmap(1080, v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bm));
            try (FileOutputStream o = new FileOutputStream("/tmp/kbd/panel_" + b + ".png")) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
    }
}
