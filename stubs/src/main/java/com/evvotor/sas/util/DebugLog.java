package com.evvotor.sas.util;

/**
 * Stand-in for the "sas" ad-exchange SDK's log settings: the level the exchange asks for.
 */
public class DebugLog {

    public static Integer logLevel;
}
