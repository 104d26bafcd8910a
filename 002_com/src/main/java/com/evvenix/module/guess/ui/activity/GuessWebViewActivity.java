package com.evvenix.module.guess.ui.activity;

import com.evvenix.report.ui.WebViewActivity;

/**
 * The web page of the guess and reading entries: the app's web page (VIEWTEMPLET_PARAM_WEBURL,
 * VIEWTEMPLET_PARAM_TITLE, IS_SHOW_MENU); the given title stays (IS_LOCK_TITLE), as the web page
 * keeps a given title.
 */
public class GuessWebViewActivity extends WebViewActivity {
}
