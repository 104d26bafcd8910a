package com.evvenix.module.sns.topic.listener;

import java.util.ArrayList;

/**
 * Hears that the user removed pictures from a comment: the pictures left.
 */
public interface IToolBarImageClickListener {
    void onDelImageCountClick(ArrayList<String> remaining);
}
