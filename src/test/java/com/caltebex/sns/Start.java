/*
 * Runs under Robolectric in native graphics mode. It starts the stub server, builds MainActivity
 * through its full lifecycle and waits until the feed list has rows. It then walks the decor view
 * to print its texts and draws the same view into a PNG file.
 */
package com.caltebex.sns;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.server.StubServer;
import com.caltebex.sns.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start's host part (README: mvn test -Dtest=Start): starts the stub server, launches
 * MainActivity, prints the texts the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dynamic_list);
        // The feed arrives asynchronously from the stub server, so drawing before any row is
        // attached would capture an empty list.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Native graphics mode makes draw render real pixels into this ARGB bitmap, which is sized
        // to the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A view that is not visible prunes its whole subtree, so texts inside hidden containers
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only texts with at least one character are printed, which skips empty labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
