package com.evvenix.plug.lib;

/**
 * The state of the plug and data-package update (WoquPlugsManager): STARUPDATE while the server is
 * asked, UPDATED when it has an update, ENDUPDATED when there is none (or it is installed),
 * DOWNLODING, DOWNLOADFINISH, INSTALLING; while a plug installs the template tiles take no taps.
 */
public enum PlugStatus {
    DOWNLODING, STARUPDATE, ENDUPDATED, UPDATED, DOWNLOADFINISH, INSTALLING
}
