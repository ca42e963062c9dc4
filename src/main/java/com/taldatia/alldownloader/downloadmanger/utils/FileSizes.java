package com.taldatia.alldownloader.downloadmanger.utils;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizes {

    /** The size in bytes as the user reads it (e.g. "1.5 MB"), in the context's locale. */
    public static String getHumanReadableSize(long bytes, Context context) {
        return Formatter.formatShortFileSize(context, bytes);
    }
}
