package com.evvenix.helper;

/**
 * WebSocket
 */
public interface WebSocketHelper {
    /**
     * 连接socket
     */
    void connect(int restartStatus);
}
