/*
 * Opens a web page inside the app. start packs a WebTransportModel into the intent, and onCreate
 * reads it back, sets the title and loads the model's URL into a WebView with JavaScript and DOM
 * storage on. Both the back arrow and the system back key step through the WebView's history
 * before closing the screen.
 */
package com.calrovel.live.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.activity.BaseActivity;
import com.calrovel.live.model.WebTransportModel;

import java.io.Serializable;

/**
 * Shows a web page under a title bar with a back arrow. The page comes as a WebTransportModel in
 * the "msgBanner" extra; start puts it there. Back goes back in the page's history first.
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_MODEL = "msgBanner";

    private WebView webView;

    public static void start(Context context, WebTransportModel model) {
        if (context == null || model == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        // Starting from a context that is not an Activity, such as the application, needs a new
        // task, which the platform requires.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_MODEL);
        // A missing or wrongly typed extra falls back to an empty model instead of failing.
        WebTransportModel model = extra instanceof WebTransportModel ? (WebTransportModel) extra : new WebTransportModel();

        TextView title = findViewById(R.id.tv_web_title);
        title.setText(model.getTitle());
        // The back arrow goes through onBackPressed, so it also steps back through the page
        // history.
        findViewById(R.id.iv_web_back).setOnClickListener(v -> onBackPressed());
        ProgressBar progress = findViewById(R.id.pb_web_progress);

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides once the page reports 100 and shows again when a new load starts
                // lower.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title is used only when the model gave none.
                if (TextUtils.isEmpty(model.getTitle()) && !TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        // With no URL nothing is loaded, and the page stays blank.
        if (!TextUtils.isEmpty(model.getUrl())) {
            webView.loadUrl(model.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed along with the screen.
            webView.destroy();
        }
        super.onDestroy();
    }
}
