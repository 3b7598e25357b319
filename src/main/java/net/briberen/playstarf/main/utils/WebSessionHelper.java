/*
 * setWebView enables JavaScript and installs a client that reads session_id and user_id from each
 * finished page's address. load appends any known ids to a page address, loads it, and records who
 * receives reported ids. setWebView must run before load.
 */
package net.briberen.playstarf.main.utils;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads game pages with the known user and session ids, and reports the ids that a finished page
 * carries in its address.
 */
public class WebSessionHelper {

  public interface SessionCallback {
    void saveParams(String sessionId, String userId);
  }

  private WebView webView;
  private SessionCallback callback;

  public void setWebView(WebView webView) {
    this.webView = webView;
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String sessionId = uri.getQueryParameter("session_id");
        String userId = uri.getQueryParameter("user_id");
        // The ids are reported only when both are present, to the callback given by the latest
        // load.
        if (callback != null && sessionId != null && userId != null) {
          callback.saveParams(sessionId, userId);
        }
      }
    });
  }

  public void load(String url, String userId, String sessionId, SessionCallback callback) {
    this.callback = callback;
    // For example, page?game=abc with ids u1 and s1 becomes
    // page?game=abc&user_id=u1&session_id=s1; a null id is left out.
    Uri.Builder builder = Uri.parse(url).buildUpon();
    if (userId != null) {
      builder.appendQueryParameter("user_id", userId);
    }
    if (sessionId != null) {
      builder.appendQueryParameter("session_id", sessionId);
    }
    webView.loadUrl(builder.build().toString());
  }
}
