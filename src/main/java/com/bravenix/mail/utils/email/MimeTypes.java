package com.bravenix.mail.utils.email;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.bravenix.mail.model.CollabioDocFormat;

/**
 * Содержит константы и функции для определения MimeTypes письма и его вложений.
 */
public class MimeTypes {
    public static final String TEXT_PLAIN = "text/plain";
    public static final String TEXT_HTML = "text/html";
    public static final String TEXT_CALENDAR = "text/calendar";

    public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
    public static final String APPLICATION_ICS = "application/ics";

    public static final String IMAGE = "image/";

    public static final String COLLABIO_DOC_TEXT = "application/vnd.collabio.xodocuments.document";
    public static final String COLLABIO_DOC_SPREADSHEET = "application/vnd.collabio.xodocuments.spreadsheet";
    public static final String COLLABIO_DOC_TEXT_TEMP = "application/vnd.collabio.xodocuments.document-template";
    public static final String COLLABIO_DOC_SPREADSHEET_TEMP = "application/vnd.collabio.xodocuments.spreadsheet-template";

    public static final String MULTIPART_RELATED = "multipart/related";
    public static final String MULTIPART_ALTERNATIVE = "multipart/alternative";
    public static final String MULTIPART_MIXED = "multipart/mixed";
    public static final String MULTIPART_SIGNED = "multipart/signed";

    /**
     * Возвращает строку MimeType по пути к файлу.
     *
     * @param fileUri адрес расположения файла.
     * @return MimeType файла.
     */
    public static String getMimeType(Uri fileUri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString().toLowerCase());

        if (CollabioDocFormat.isCollabioDoc(extension)) {
            return CollabioDocFormat.getMimeType(extension);
        }

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Возвращает является ли MimeType строки относится к MimeType из пакета Collabio.Doc
     *
     * @param mimeType тип файла
     */
    public static boolean isCollabioMimeType(String mimeType) {
        if (COLLABIO_DOC_TEXT.equals(mimeType) ||
                COLLABIO_DOC_SPREADSHEET.equals(mimeType) ||
                COLLABIO_DOC_TEXT_TEMP.equals(mimeType) ||
                COLLABIO_DOC_SPREADSHEET_TEMP.equals(mimeType)) {
            return true;
        }

        return false;
    }

    /**
     * Проверяет является ли MimeType календарным
     *
     * @param mimeType MimeType
     */
    public static boolean isCalendarMimeType(String mimeType) {
        return APPLICATION_ICS.equals(mimeType) || TEXT_CALENDAR.equals(mimeType);
    }
}
