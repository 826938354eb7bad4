/*
 * Hands a url to a fragment through its argument Bundle and, when the view is built, loads that
 * url into a WebView that is the fragment's whole view.
 */
package com.welrato.news_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows one page of the content area in a WebView that fills it.
 */
public class MainFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * Only the url is put in the arguments, so the fragment can be rebuilt from the Bundle alone.
     */
    public static MainFragment newInstance(String url, String tn) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        // Arguments are kept by the framework when it recreates the fragment, so the url is still
        // there after a configuration change.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was made without arguments, so it must be built
        // through newInstance.
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }
}
