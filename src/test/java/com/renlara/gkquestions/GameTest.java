/*
 * Checks that the game screen, opened from the home menu, shows its wait layout while the web view
 * loads. The layout hides when the client reports the page finished and shows again when a new
 * page starts.
 */
package com.renlara.gkquestions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game page. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTest {

    @Test
    public void theWaitLayoutCoversThePageWhileItLoads() throws Exception {
        // open() also asserts that the started intent names GameActivity.
        GameActivity game = open(home("u1", "Asha"), R.id.game_option, GameActivity.class);
        WebView page = game.findViewById(R.id.webview);
        View waitLayout = game.findViewById(R.id.wait_layout_home);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(View.VISIBLE, waitLayout.getVisibility());

        // The client's callbacks are called directly, so the test drives the visibility with no
        // real page load.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, url);
        assertEquals(View.GONE, waitLayout.getVisibility());
        client.onPageStarted(page, url, null);
        assertEquals(View.VISIBLE, waitLayout.getVisibility());
    }
}
