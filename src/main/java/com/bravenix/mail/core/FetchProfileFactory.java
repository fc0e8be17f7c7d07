/*
 * Creates FetchProfile objects that tell a JavaMail folder which message data to prefetch in bulk
 * before a group of messages is read, and returns a new instance on every call. The profiles range
 * from UID only and UID with flags, through header, size and content-info sets for loading,
 * receiving and viewing, to envelope data for search.
 */
package com.bravenix.mail.core;

import com.sun.mail.imap.IMAPFolder;

import javax.mail.FetchProfile;
import javax.mail.UIDFolder;

public class FetchProfileFactory {

    public static FetchProfile getUIDFetchProfile(){
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);

        return fp;
    }

    public static FetchProfile getUIDFlagsFetchProfile(){
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        fp.add(UIDFolder.FetchProfileItem.FLAGS);

        return fp;
    }

    public static FetchProfile getLoadFetchProfile(){
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        fp.add(FetchProfile.Item.FLAGS);
        fp.add(FetchProfile.Item.CONTENT_INFO);
        fp.add(IMAPFolder.FetchProfileItem.SIZE);
        fp.add(IMAPFolder.FetchProfileItem.HEADERS);

        return fp;
    }

    /**
     * Requests the X-Mailer header by name and leaves out the UID, unlike the load profile.
     */
    public static FetchProfile getReceiveFetchProfile(){
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.FLAGS);
        fp.add("X-Mailer");
        fp.add(FetchProfile.Item.CONTENT_INFO);
        fp.add(IMAPFolder.FetchProfileItem.SIZE);
        fp.add(IMAPFolder.FetchProfileItem.HEADERS);

        return fp;
    }

    /**
     * Same as the receive profile but without flags, so viewing does not prefetch the read or seen
     * state.
     */
    public static FetchProfile getViewerFetchProfile(){
        FetchProfile fp = new FetchProfile();
        fp.add("X-Mailer");
        fp.add(FetchProfile.Item.CONTENT_INFO);
        fp.add(IMAPFolder.FetchProfileItem.SIZE);
        fp.add(IMAPFolder.FetchProfileItem.HEADERS);

        return fp;
    }

    /**
     * The envelope covers sender, recipients, subject and date, which is enough to list search
     * hits without fetching bodies.
     */
    public static FetchProfile getSearchProfile() {
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        fp.add(FetchProfile.Item.FLAGS);
        fp.add(FetchProfile.Item.ENVELOPE);

        return fp;
    }
}
