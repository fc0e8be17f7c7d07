/*
 * Recognises four document file extensions and maps each to a vendor MIME type. isCollabioDoc
 * ignores case, but getMimeType matches only the lowercase constants, so "XODT" passes the check
 * yet maps to null. A null extension makes either method throw.
 */
package com.bravenix.mail.model;

public class CollabioDocFormat {
  public static final String XODT = "xodt";
  public static final String XODS = "xods";
  public static final String XOTT = "xott";
  public static final String XOTS = "xots";

  public static boolean isCollabioDoc(String extension) {
    return (extension.equalsIgnoreCase(XODT) || extension.equalsIgnoreCase(XODS)
        || extension.equalsIgnoreCase(XOTT) || extension.equalsIgnoreCase(XOTS));
  }

  public static String getMimeType(String extension) {
    switch (extension) {
      case XODT:
        return "application/vnd.collabio.xodocuments.document";
      case XODS:
        return "application/vnd.collabio.xodocuments.spreadsheet";
      case XOTT:
        return "application/vnd.collabio.xodocuments.document-template";
      case XOTS:
        return "application/vnd.collabio.xodocuments.spreadsheet-template";
    }
    return null;
  }
}
