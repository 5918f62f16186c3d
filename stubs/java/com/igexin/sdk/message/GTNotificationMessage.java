// Stand-in for the GeTui push SDK's GTNotificationMessage (com.igexin.sdk.message): a notification pushed to the app.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String messageId, title, content;

    public GTNotificationMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() { return messageId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
