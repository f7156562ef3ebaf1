package com.dralero.common_base.utils;

public class FileUtils {

    /** The extension (without the dot) of a file name or URL, query and fragment ignored; "" when there is none. */
    public static String getExtensionName(String name) {
        if (name == null) {
            return "";
        }
        int cut = name.length();
        int q = name.indexOf('?');
        if (q >= 0) {
            cut = q;
        }
        int h = name.indexOf('#');
        // Cut at whichever of ? or # comes first.
        if (h >= 0 && h < cut) {
            cut = h;
        }
        String path = name.substring(0, cut);
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // No dot, a dot only in a folder name, or a trailing dot means no extension.
        // "a.b/c?x=1.png" gives "", while "pic.JPG#t" gives "JPG" with its case kept.
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
