// Stand-in for the GeTui push SDK's GTTransmitMessage (com.igexin.sdk.message): a pass-through (data) message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String taskId, messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() { return taskId; }

    public String getMessageId() { return messageId; }

    public byte[] getPayload() { return payload; }
}
