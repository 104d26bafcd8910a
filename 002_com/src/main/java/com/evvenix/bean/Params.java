package com.evvenix.bean;

/** What a dialog hands back with its buttons (ISimpleDialogListener); the simple dialog hands none. */
public class Params {
}
