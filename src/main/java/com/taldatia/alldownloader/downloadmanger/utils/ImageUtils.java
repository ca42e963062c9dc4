package com.taldatia.alldownloader.downloadmanger.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class ImageUtils {

    /** The file's MIME type from its name's extension, or null when it is not known. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return mimeType != null ? mimeType : URLConnection.guessContentTypeFromName(name);
    }
}
