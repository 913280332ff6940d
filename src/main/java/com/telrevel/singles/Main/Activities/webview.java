/*
 * Shows the privacy policy or the terms page in a WebView. The "type" extra sets the title and
 * picks the page: "Privacy Policy" or no extras loads URL_PRIVACY, and any other type loads
 * URL_TERMS. Links open inside the view only when their host matches the MAIN_API host, and a
 * failed main-page load shows a bundled error page. Swipe-to-refresh reloads the page, and back
 * steps through page history before leaving. A connectivity receiver updates the connected flag;
 * it is registered in onCreate and in onResume and unregistered in onPause.
 */
package com.telrevel.singles.Main.Activities;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.ConnectivityReceiver;
import com.telrevel.singles.R;

public class webview extends AppCompatActivity implements ConnectivityReceiver.NetworkStateReceiverListener {

private WebView mWebView;
String type;
Bundle extras;
private ProgressBar idPBLoading;
private  ImageView imgBack;
private TextView titleTxt;
/**
 * Only the connectivity callbacks write this flag.
 */
boolean connected = false;
private ConnectivityReceiver networkStateReceiver;
SwipeRefreshLayout mySwipeRefreshLayout;


@Override

protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_webview);
mWebView = findViewById(R.id.activity_main_webview);
idPBLoading = findViewById(R.id.idPBLoading);
titleTxt = findViewById(R.id.titleTxt);
imgBack = findViewById(R.id.imgBack);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);


        startNetworkBroadcastReceiver(this);


        imgBack.setOnClickListener(v -> finish());
WebSettings webSettings = mWebView.getSettings();
// JavaScript is on, and pinch zoom works without on-screen zoom buttons.
webSettings.setJavaScriptEnabled(true);
webSettings.setBuiltInZoomControls(true);
webSettings.setDisplayZoomControls(false);
// The client set a few lines below replaces this one.
mWebView.setWebViewClient(new MyWebViewClient());
        // Long presses are consumed, so the page shows no selection or context menu.
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setLongClickable(false);


        mWebView.setWebViewClient(new MyWebViewClient() {
@Override
public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
super.onReceivedError(view, request, error);
// Only a failure of the main page shows the error page; failed images or scripts are ignored.
if (request.isForMainFrame()) {
// redirect to error page.
mWebView.loadUrl("file:///android_asset/error.html");
idPBLoading.setVisibility(View.GONE);
}
}
});


extras = getIntent().getExtras();
if(extras!=null){
// A missing "type" extra falls back to "Privacy Policy" for both the title and the page.
type =extras.getString("type","Privacy Policy");
titleTxt.setText(type);

        if(type.equals("Privacy Policy")){
            mWebView.loadUrl(Apis.URL_PRIVACY);
        }else {
            mWebView.loadUrl(Apis.URL_TERMS);
        }

    }else {
    mWebView.loadUrl(Apis.URL_PRIVACY);



}

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // onPageFinished clears the refresh spinner once the reload completes.
                        mWebView.reload();
                    }
                }
        );






}





@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
// With page history, the back key steps back inside the view instead of closing the screen.
if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
mWebView.goBack();

return true;
}
return super.onKeyDown(keyCode, event);
}


/**
 * True whenever an active network exists; getActiveNetworkInfo returns null when there is none.
 */
private boolean isNetworkAvailable() {
ConnectivityManager connectivityManager
= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
return activeNetworkInfo != null;
}



public class MyWebViewClient extends WebViewClient {
@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
// Example: when the MAIN_API host is a and a link points to host a, returning false lets the view
// load it; a link to host b returns true, which cancels the load, so the link does nothing.
if (Uri.parse(Apis.MAIN_API).getHost().equals(Uri.parse(url).getHost())) {
// This is my website, so do not override; let my WebView load the page
return false;
}

return true;
}

@Override
public void onPageStarted(WebView view, String url, Bitmap favicon) {
super.onPageStarted(view, url, favicon);
}

@Override
public void onPageFinished(WebView view, String url) {
super.onPageFinished(view, url);
// Hides the loader and stops the refresh spinner whenever any page finishes, including the error
// page.
idPBLoading.setVisibility(View.GONE);
mySwipeRefreshLayout.setRefreshing(false);
}

}




@Override
public void onBackPressed() {
// Matches onKeyDown: go back in page history if there is any, otherwise close the screen.
if (mWebView.canGoBack()) {
mWebView.goBack();
} else {
super.onBackPressed();
}
}



    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkBroadcastReceiver(this);

    }


    @Override
    protected void onPause() {
        // Unregistered before super.onPause, and onResume registers it again.
        unregisterNetworkBroadcastReceiver(this);
        super.onPause();
    }



    @Override
    public void networkAvailable() {
        connected=true;
    }

    @Override
    public void networkUnavailable() {
        connected=false;

    }



    /**
     * The cast requires the given context to implement the listener; callers here pass this
     * activity.
     */
    public void startNetworkBroadcastReceiver(Context currentContext) {
        networkStateReceiver = new ConnectivityReceiver();
        networkStateReceiver.addListener((ConnectivityReceiver.NetworkStateReceiverListener) currentContext);
        registerNetworkBroadcastReceiver(currentContext);
    }



    public void registerNetworkBroadcastReceiver(Context currentContext) {
        // Listens for the system CONNECTIVITY_ACTION broadcast, which reaches the listener as
        // networkAvailable or networkUnavailable.
        currentContext.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }



    //Unregister the Broadcast
    public void unregisterNetworkBroadcastReceiver(Context currentContext) {
        currentContext.unregisterReceiver(networkStateReceiver);
    }



}
