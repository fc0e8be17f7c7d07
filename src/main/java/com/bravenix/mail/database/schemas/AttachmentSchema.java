/*
 * Column-name constants for the ATTACHMENTS table. GUID uses the same "global_uid" string as the
 * messages and content tables.
 */
package com.bravenix.mail.database.schemas;

public interface AttachmentSchema {
    String TABLE = "ATTACHMENTS";
    String GUID = "global_uid";
    String NAME = "name";
    String ID = "_id";
    String SIZE = "size";
    String MIME = "mime_type";
    String DISPOSITION = "content_disposition";
    String CONTENT_ID = "content_id";
    String CONTENT_URI = "content_uri";
    String FILE_PATH = "file_path";
    String STORED_DATA = "store_data";
    String ATTACH_INDEX = "attach_index";
}
