package com.bravenix.mail.model.message;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;

import com.bravenix.mail.model.contact.Contact;

/**
 * Links a message to one of its contacts in the role given by type (see ContactType). The key is
 * the three columns together, so one contact can appear in several roles of the same message.
 * Deleting or re-keying the message or the contact carries over to its join rows.
 */
@Entity(tableName = "message_contact_join",
        primaryKeys = {"messageId", "contactId", "type"},
        foreignKeys = {
                @ForeignKey(entity = Message.class,
                        parentColumns = "id",
                        childColumns = "messageId",
                        onUpdate = ForeignKey.CASCADE,
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = Contact.class,
                        parentColumns = "id",
                        childColumns = "contactId",
                        onUpdate = ForeignKey.CASCADE,
                        onDelete = ForeignKey.CASCADE)
        })
public class MessageContactJoin {

    private final long messageId;
    private final long contactId;
    @ContactType
    private final int type;

    public MessageContactJoin(long messageId, long contactId, @ContactType int type) {
        this.messageId = messageId;
        this.contactId = contactId;
        this.type = type;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getContactId() {
        return contactId;
    }

    @ContactType
    public int getType() {
        return type;
    }
}
