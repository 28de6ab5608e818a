/*
 * Contract for a websocket connection: sending binary or text messages, adding listeners, closing.
 */
package com.ning.http.client.websocket;

public interface WebSocket {

    public WebSocket sendMessage(byte[] message);

    public WebSocket sendTextMessage(String message);

    public WebSocket addMessageListener(WebSocketListener l);

    public void close();
}
