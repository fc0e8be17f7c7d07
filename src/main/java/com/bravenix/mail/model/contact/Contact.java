package com.bravenix.mail.model.contact;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.bravenix.mail.data.db.DateTypeConverter;

import java.util.Date;

/**
 * Room entity for the Contact table: an address seen in a message header or typed as a
 * recipient. The pair email and name is unique. Every column is NOT NULL, so the strings start
 * empty and receivedDate starts at the creation time.
 */
@Entity(indices = {@Index(value = {"email", "name"}, unique = true)})
@TypeConverters(DateTypeConverter.class)
public class Contact {

    @PrimaryKey(autoGenerate = true)
    private long id;
    private String email = "";
    private String name = "";
    private String avatarUri = "";
    private Date receivedDate = new Date();

    public Contact() {
    }

    public Contact(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }
}
