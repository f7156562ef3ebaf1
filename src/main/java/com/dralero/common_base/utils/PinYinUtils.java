package com.dralero.common_base.utils;

import android.icu.text.AlphabeticIndex;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Pinyin initials without a pinyin library. GB2312's level-1 characters (the 3755 common ones,
 * area/position codes 1601-5589) are stored in pinyin order, so the initial of such a character
 * is found from the first code of each initial. Other Chinese characters (GB2312 level 2 is in
 * radical order, e.g. 婷, 琪, 鑫) go to the platform's Chinese index (ICU, pinyin order, API 24+).
 */
public class PinYinUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First area/position code of each initial below; LEVEL1_END ends the ordered block. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
    /**
     * One letter per STARTS entry, in the same order. I, U and V are absent because no pinyin
     * syllable starts with them.
     */
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final int LEVEL1_END = 5590;
    private static AlphabeticIndex.ImmutableIndex<String> chineseIndex;

    /**
     * The upper-case initial of the first character: a Latin letter is itself, a Chinese
     * character gives its pinyin initial, anything else (digits, symbols, empty) "#".
     */
    public static String getFirst(String text) {
        if (text == null) {
            return "#";
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return "#";
        }
        char c = s.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        char initial = chineseInitial(c);
        return initial == 0 ? "#" : String.valueOf(initial);
    }

    /**
     * Returns 0 for anything with no initial, which getFirst turns into "#".
     */
    private static char chineseInitial(char c) {
        // Only the CJK Unified Ideographs block is looked up. Everything else, including CJK
        // extension characters, gives 0.
        if (c < 0x4E00 || c > 0x9FFF) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // Area/position code from the two GB2312 bytes. Bytes 0xB0 0xA1 give (0xB0-0xA0)*100 +
        // (0xA1-0xA0) = 1601, the first STARTS entry. A character GB2312 cannot encode comes back
        // as a single replacement byte, so code stays 0 and the index decides.
        int code = bytes.length == 2 ? ((bytes[0] & 0xFF) - 0xA0) * 100 + ((bytes[1] & 0xFF) - 0xA0) : 0;
        // Codes from LEVEL1_END on are level 2, which is in radical order, so the table cannot be
        // used for them.
        if (code >= STARTS[0] && code < LEVEL1_END) {
            // Searching from the end, the first start not above code marks the initial's block.
            for (int i = STARTS.length - 1; i >= 0; i--) {
                if (code >= STARTS[i]) {
                    return INITIALS[i];
                }
            }
        }
        return indexInitial(c);
    }

    /** The A-Z bucket of the platform's Chinese alphabetic index, 0 if none. */
    private static synchronized char indexInitial(char c) {
        // AlphabeticIndex is only available from API 24. Older systems get "#".
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        try {
            if (chineseIndex == null) {
                chineseIndex = new AlphabeticIndex<String>(Locale.SIMPLIFIED_CHINESE).buildImmutableIndex();
            }
            String label = chineseIndex.getBucket(chineseIndex.getBucketIndex(String.valueOf(c))).getLabel();
            // Non-letter buckets, such as the overflow and underflow labels, are rejected.
            if (label != null && label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z') {
                return label.charAt(0);
            }
        } catch (RuntimeException e) {
            LogUtils.e("PinYinUtils", "no index for " + c + ": " + e.getMessage());
        }
        return 0;
    }
}
