/*
 * Represents a message with subject, body, id and read flag, stamped with the time it was
 * constructed. That time is offered as a date string, a time string and a combined form for debug
 * output.
 */
package com.garraro.adi.network.objects;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageObj {
    public Date creationDate;
    public String subject;
    public String sysMessage;
    public boolean isRead;
    public String messageId;
    public String clientId;

    /**
     * creationDate is the moment of construction, not a time supplied by the caller; clientId is
     * left null.
     */
    public MessageObj(String subject, String sysMessage, String messageId, boolean isRead) {
        this.subject = subject;
        this.sysMessage = sysMessage;
        this.messageId = messageId;
        this.creationDate = new Date();
        this.isRead = isRead;
    }

    private String toDateString() {
        //noinspection SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
        return sdf.format(creationDate);
    }

    private String toDateTimeString() {
        //noinspection SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ENGLISH);
        return sdf.format(creationDate);
    }

    private String toTimeString() {
        //noinspection SimpleDateFormat
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(creationDate).toLowerCase();
    }

    public String getDate() {
        return toDateString();
    }

    public Date getDateObj() {
        return creationDate;
    }

    public String getTime() {
        return toTimeString();
    }

    @Override
    public String toString() {
        // Debug text shows the subject and creationDate in day/month/year hour:minute form.
        return String.format(">>> MessageModel <<< \n Name: %s\nDate: %s", subject, toDateTimeString());
    }

}
