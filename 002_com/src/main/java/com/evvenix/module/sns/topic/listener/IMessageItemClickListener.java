package com.evvenix.module.sns.topic.listener;

/**
 * Callback for a tap on a message item.
 */
public interface IMessageItemClickListener {
    
	/**
	 * Receives the tapped item's name, uid and gender as strings.
	 */
	void onItemClick(String name, String uid, String gender);
}
