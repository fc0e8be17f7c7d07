/*
 * Gson target for the address-book section of an autoconfig reply: the server URIs, the login, an
 * existence flag and the listed books. It is package-private, so outside code reaches it only
 * through the AutoConfigResponse getter.
 */
package com.bravenix.mail.auth.model.entity.autoconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class AddressBook {

    private String addressbookPasswordUri;
    private String addressbookUri;
    private String login;
    /**
     * A boxed Boolean, so it stays null when the reply has no "exists" key.
     */
    private Boolean exists;

    /**
     * Gson reads this list from the JSON key "ListBook"; the other fields match keys by their own
     * names. When the key is absent, the list keeps the empty one created here.
     */
    @SerializedName("ListBook")
    private List<BookItem> bookItemList = new ArrayList<>();

    public String getAddressbookPasswordUri() {
        return addressbookPasswordUri;
    }

    public String getAddressbookUri() {
        return addressbookUri;
    }

    public String getLogin() {
        return login;
    }

    public Boolean getExists() {
        return exists;
    }

    public List<BookItem> getBookItemList() {
        return bookItemList;
    }

    @Override
    public String toString() {
        return "AddressBook{" +
                "addressbookPasswordUri='" + addressbookPasswordUri + '\'' +
                ", addressbookUri='" + addressbookUri + '\'' +
                ", login='" + login + '\'' +
                ", exists=" + exists +
                ", bookItemList=" + bookItemList +
                '}';
    }
}
