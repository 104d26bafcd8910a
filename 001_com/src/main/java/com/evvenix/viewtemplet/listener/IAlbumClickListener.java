package com.evvenix.viewtemplet.listener;

/**
 * A tap on a topic row of a template list (AListViewThreeAdapter).
 */
public interface IAlbumClickListener {
    void onAlbumItemClick(int pos);
}
