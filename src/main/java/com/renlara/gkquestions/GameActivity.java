/*
 * Shows a web game page inside a WebView with JavaScript enabled and covers it with a wait layout
 * while pages load. The inner client shows that layout when each page starts, hides it when the
 * page finishes, and keeps every link inside the same view.
 */
package com.renlara.gkquestions;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

public class GameActivity extends AppCompatActivity {

    private WebView webView;
    ProgressBar progressBar;
    RelativeLayout waitLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);


        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.wait_bar);

        waitLayout = findViewById(R.id.wait_layout_home);

        // The client's constructor shows the wait layout at once, so it covers the view even
        // before the first onPageStarted.
        webView.setWebViewClient(new MyBrowser(waitLayout));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("https://games.gamezop.com/?id=YOUR_GAMEZOP_ID");


    }

    private class MyBrowser extends WebViewClient {

        private RelativeLayout waitLayout;

        public MyBrowser(RelativeLayout waitLayout) {
            this.waitLayout = waitLayout;
            this.waitLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Loading the URL here and returning true keeps every navigation inside this WebView
         * instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            Log.d("TAG","on view");
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.waitLayout.setVisibility(View.VISIBLE);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            this.waitLayout.setVisibility(View.GONE);
            Log.d("TAG","on Finish");


            super.onPageFinished(view, url);
        }

        /**
         * Only logs that the renderer process is gone and returns whatever the default handling
         * answers.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            Log.d("TAG","on Gone");

            return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
