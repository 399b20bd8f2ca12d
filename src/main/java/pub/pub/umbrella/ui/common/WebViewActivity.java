/*
 * Sets up the back button and heading through TitleActivity's helpers before any loading, and
 * loads the page once, in onCreate.
 */
package pub.pub.umbrella.ui.common;

import android.os.Bundle;
import android.webkit.WebView;

import pub.pub.umbrella.R;

/**
 * 网页：加载"url"，标题为"title"
 */
public class WebViewActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initBack();
        initTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
