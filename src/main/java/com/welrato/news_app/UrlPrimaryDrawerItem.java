package com.welrato.news_app;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

/**
 * A drawer item for a news source; it is built like a PrimaryDrawerItem.
 */
public class UrlPrimaryDrawerItem extends PrimaryDrawerItem {
}
