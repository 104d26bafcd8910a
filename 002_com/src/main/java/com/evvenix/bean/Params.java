package com.evvenix.bean;

import java.io.Serializable;

/**
 * What a confirmation dialog (SimpleDialogFragment) hands back with its buttons to the screen that
 * asked.
 */
public class Params implements Serializable {
}
