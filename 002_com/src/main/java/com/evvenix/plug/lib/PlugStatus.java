package com.evvenix.plug.lib;

/**
 * The state of the plug and data-package update (WoquPlugsManager); while a plug installs the
 * template tiles take no taps.
 */
public enum PlugStatus {
    INSTALLING
}
