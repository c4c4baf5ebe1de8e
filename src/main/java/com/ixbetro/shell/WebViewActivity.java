/*
 * Shows a web page inside the app, with a progress bar, a close button and a back button. The URL
 * comes from the "url" intent extra, with a fixed fallback when it is missing or empty. The
 * layout, views and title string are looked up by name at runtime with getIdentifier. Page events
 * toggle the progress bar and close button. Both back controls step back through the page history
 * before closing the activity.
 */
package com.ixbetro.shell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class WebViewActivity extends Activity {
    private WebView webView;
    
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(getResources().getIdentifier("webview", "layout", getPackageName()));
        String url = getIntent().getStringExtra("url");
        if (url == null || "".equals(url)) {
        	url = "http://community.example/game";
        }
        
        webView = findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        final ProgressBar progress = findViewById(getResources().getIdentifier("progress", "id", getPackageName()));
        final ImageView closeButton = findViewById(getResources().getIdentifier("close", "id", getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The progress bar shows and the close button hides while a page loads; they swap back
        // when the page finishes or fails.
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView webView, String url) {
        		super.onPageFinished(webView, url);
        		progress.setVisibility(View.GONE);
        		closeButton.setVisibility(View.VISIBLE);
        	}
        	@Override
        	public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        		super.onPageStarted(webview, url, favicon);
        		progress.setVisibility(View.VISIBLE);
        		closeButton.setVisibility(View.INVISIBLE);
        	}
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
          	view.loadUrl(url);
        	return true;
          }
          
          @Override
          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	  Toast.makeText(WebViewActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			progress.setVisibility(View.GONE);
        	  closeButton.setVisibility(View.VISIBLE);
          }
        });
        findViewById(getResources().getIdentifier("back", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        TextView title = findViewById(getResources().getIdentifier("title_text", "id", getPackageName()));
		int resId = getResources().getIdentifier("gameName", "string", getPackageName());
		// getIdentifier returns 0 when no gameName string exists, and then the layout's title text
		// is left as it is.
		if (resId != 0) {
			title.setText(getString(resId));
		}
    } 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The hardware back key first steps back through the page history, and falls through to
    	// the default behaviour of closing the activity only when there is no history left.
    	if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
    		webView.goBack();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
