/*
 * Column-name constants for the MESSAGES table. They cover folder linkage, sender and recipients,
 * dates, identifiers, per-message flags, body-loading state and attachment counts.
 */
package com.bravenix.mail.database.schemas;

public interface MessageSchema {

    String TABLE = "MESSAGES";

    String ID = "_id";
    String FOLDER_FULL_NAME = "folder_full_name";
    String FOLDER_ID = "folder_id";
    /**
     * Some constant names here differ from the column strings they hold, so queries should use the
     * constant and never retype the column name.
     */
    String ADDRESS_FROM = "addresFrom";
    String EMAILS_FROM = "emailsFrom";
    String RECEIVE_DATE = "receiveDate";
    String SUBJECT = "subject";
    String UID = "messageUID";
    String GUID = "global_uid";
    String MESSAGE_ID = "messageID";
    String HAS_ATTACH = "has_attach";
    String IS_OUT = "outcoming_flag";
    String IS_DRAFT = "draft_flag";
    String IS_LOCAL_DRAFT = "local_draft_flag";
    String SEND_ATT = "send_attampts";

    String SEEN = "seen";
    String FLAGGED = "flagged";
    String ANSWERED = "answered";
    String FORWARDED = "forwarded";
    String SHORT_CONTENT = "short_content";
    String BODY_UPLOADED = "body_uploaded";
    String BODY_START_LOADING = "body_start_loading";

    String ATTACHMENTS_COUNT = "attachment_count";

    String FOR_DELITION = "for_delition_new_version";

    /**
     * Each recipient group is stored in two columns, one for display names and one for addresses.
     */
    String TO_LIST_NAMES = "to_list_names";
    String TO_LIST_EMAILS = "to_list_emails";

    String CC_LIST_NAMES = "cc_list_names";
    String CC_LIST_EMAILS = "cc_list_emails";

    String BCC_LIST_NAMES = "bcc_list_names";
    String BCC_LIST_EMAILS = "bcc_list_emails";

    String REPLY_TO_NAMES = "reply_to_names";
    String REPLY_TO_EMAILS = "reply_to_emails";
    String SENDER_LIST = "sender_list";
}
