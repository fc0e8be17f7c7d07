/*
 * Parcelable pointer to one message, identified by an id, an account uuid and a folder name, with
 * equals and hashCode that compare all three by value. The Parcel constructor reads id, account
 * uuid and folder name in the same order that writeToParcel writes them.
 */
package com.bravenix.mail.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageReference implements Parcelable {
    private long id;
    private String accountUuid;
    private String folderName;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(accountUuid);
        parcel.writeString(folderName);
    }

    public static final Parcelable.Creator<MessageReference> CREATOR
            = new Parcelable.Creator<MessageReference>() {
        public MessageReference createFromParcel(Parcel in) {
            return new MessageReference(in);
        }

        public MessageReference[] newArray(int size) {
            return new MessageReference[size];
        }
    };

    private MessageReference(Parcel in) {
        id = in.readLong();
        accountUuid = in.readString();
        folderName = in.readString();
    }

    public MessageReference() {

    }

    /**
     * Mixes in the two strings, counting a null string as 0, then the id cast to int. The cast
     * keeps only the low 32 bits, so ids that differ only above those bits hash alike. With both
     * strings null and id 5: 31, then 31*31 = 961, then 961*31 + 5 = 29796.
     */
    @Override
    public int hashCode() {
        int result = 31 + (accountUuid == null ? 0 : accountUuid.hashCode());
        result = 31 * result + (folderName == null ? 0 : folderName.hashCode());
        result = 31 * result + (int) id;
        return result;
    }

    /**
     * Handles null on both strings: two nulls match, and a null never matches a non-null. The id
     * must be equal in full.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof MessageReference) {
            MessageReference ref = (MessageReference) o;
            eq = ((accountUuid == ref.accountUuid || (accountUuid != null && accountUuid.equals(ref.accountUuid))) &&
                    (folderName == ref.folderName || (folderName != null && folderName.equals(ref.folderName))) &&
                    (id == ref.id));
        }

        return eq;
    }
}
