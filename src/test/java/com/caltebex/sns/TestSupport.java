package com.caltebex.sns;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.server.StubServer;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the server's answers have arrived, turns a screen's pager to a page,
 * reads a list's first row and steers requests away from the stub server.
 */
public class TestSupport {
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the screen's pager to position and gives that page's view once it is built. */
    public static View page(FragmentActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    /** The text of the view id in the list's first row. */
    public static String firstRowText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Hands the requests for path to handler, and all others to the stub server. */
    public static void route(StubServer server, String path, HttpHandler handler) {
        HttpServer http = (HttpServer) System.getProperties().get("sns.stub.server");
        http.removeContext("/");
        http.createContext("/", ex -> (ex.getRequestURI().getPath().equals(path) ? handler : server).handle(ex));
    }
}
