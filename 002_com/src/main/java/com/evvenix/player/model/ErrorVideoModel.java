package com.evvenix.player.model;

/**
 * Another address of a video whose address failed, offered when the player retries
 * (WQVideoPlayer.selOtherUrl, which subclasses fill in).
 */
public class ErrorVideoModel {
}
