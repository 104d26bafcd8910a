/*
 * A lazily created GameParser singleton with an empty resetAll, plus a static ToDBC helper that
 * remaps certain char ranges of a string to lower code points.
 */
package com.evvenix.sy_yys;

import android.content.Context;

import com.evvenix.BaseGameParser;
import com.evvenix.corelib.GameApplication;

public class GameParser extends BaseGameParser {
	/** 获取Application的上下文 **/
	protected static Context mContext = GameApplication.mContext;

	/**
	 * Volatile so the double-checked locking in getInstance cannot expose a partly built instance.
	 */
	private static volatile GameParser instance;

	public static GameParser getInstance() {
		if (instance == null) {
			synchronized (GameParser.class) {
				if (instance == null) {
					instance = new GameParser();
				}
			}
		}
		return instance;
	}

	@Override
	public void resetAll() {
	}

	/**
	 * Char 12288 becomes 32; chars from 65281 to 65374 drop by 65248, so 65281 becomes 33. Other
	 * chars are unchanged, and null input throws.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
}
