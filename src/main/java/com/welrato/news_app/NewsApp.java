package com.welrato.news_app;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept for code that has no context of its own at hand.
 */
public class NewsApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
