/*
 * Shows a privacy page bundled in the app assets inside a full-screen WebView, with a progress bar
 * that stays visible until the page finishes loading. onCreate binds the views, sets the header
 * text and configures the WebView, then calls init, which starts the load and installs the client
 * that hides the progress bar.
 */
package com.galnevex.facetovideo.ui.created;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnevex.facetovideo.R;

public class LBRT_PrivacyPolicy extends Activity {
    TextView header;
    ProgressBar pbar;
    WebView wv;
    ImageView ivoption;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lbrt_activity_privacy_policy);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;

        header = findViewById(R.id.my_header_text);
        ivoption = findViewById(R.id.ivoption);
        pbar = findViewById(R.id.progress_bar);
        wv = findViewById(R.id.wv_privacy_policy);

        header.setText("Privacy Policy");
        // INVISIBLE rather than GONE keeps the option icon's space in the header, so the layout
        // does not shift while the icon is hidden.
        ivoption.setVisibility(View.INVISIBLE);

        WebSettings settings = wv.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Zoom stays available through gestures, while the on-screen zoom buttons are left off.
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With no cache, every load reads the page again rather than a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setScrollbarFadingEnabled(true);
        // Hardware layers are used from KitKat on, and older versions render the WebView in
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        init();
    }

    public void back(View v) {
        onBackPressed();
    }

    public void init() {
        wv.loadUrl("file:///android_asset/privacy.html");
        wv.requestFocus();
        pbar.setVisibility(View.VISIBLE);
        wv.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                try {
                    pbar.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
