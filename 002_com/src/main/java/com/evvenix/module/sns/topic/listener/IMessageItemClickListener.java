package com.evvenix.module.sns.topic.listener;

/**
 * Callback for a tap on a message item.
 */
public interface IMessageItemClickListener {
    
	/**
	 * Receives the tapped message link's type and data, and the message's game alias.
	 */
	void onItemClick(String linkType, String linkData, String gameAlias);
}
