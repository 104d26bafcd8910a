package com.evvenix.module.sns.match;

/**
 * The match page, not in the tree: only the tag its requests go under (MatchDao) stands here. A
 * match of a list opens through GuessHelper's external page 2, which nothing registers yet.
 */
public class MatchDetailActivity {
    public static final String TAG = "MatchDetailActivity";
}
