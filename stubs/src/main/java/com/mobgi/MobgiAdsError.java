package com.mobgi;

/**
 * Stand-in for the Mobgi ad SDK's splash error: the "no fill" the stand-in answers.
 */
public class MobgiAdsError {
}
