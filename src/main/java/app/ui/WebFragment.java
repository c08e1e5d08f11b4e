/*
 * open() packs the address into a fresh argument Bundle and starts the fragment through
 * ContentRedirector. onCreateView later reads the same key back and loads the address into a new
 * WebView.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page whose address is in the argument "com.torlanix.extra.url".
 */
public class WebFragment extends Fragment {
    /**
     * Opens the web page in the app's content screen.
     */
    static void open(Context context, String url) {
        ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
        // A new Bundle replaces any earlier arguments on the redirector, so the URL is the only
        // argument passed.
        redirector.arguments = new Bundle();
        redirector.arguments.putString("com.torlanix.extra.url", url);
        redirector.start(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        // getArguments() is null unless the fragment was started with arguments, as open() does.
        webView.loadUrl(getArguments().getString("com.torlanix.extra.url"));
        return webView;
    }
}
