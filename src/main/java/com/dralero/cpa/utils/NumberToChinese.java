package com.dralero.cpa.utils;

/**
 * Integers as Chinese numerals, as in step titles "第一步", "第十二步", "第一百零一步".
 */
public class NumberToChinese {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    /**
     * Each index is 4 more digits. An int reaches only 亿 (index 2), at most 二十一亿….
     */
    private static final String[] SECTIONS = {"", "万", "亿", "万亿", "亿亿"};

    public static String num2Chinese(int number) {
        // Widened to long, so negating Integer.MIN_VALUE cannot overflow.
        return num2Chinese((long) number);
    }

    private static String num2Chinese(long number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + num2Chinese(-number);
        }
        String result = "";
        int section = 0;
        boolean needZero = false;
        // Four-digit sections from the lowest up: 12345678 is 5678 then 1234, giving
        // 一千二百三十四万五千六百七十八.
        while (number > 0) {
            int part = (int) (number % 10000);
            if (part == 0) {
                // A whole empty section between two others reads as one zero: 100000001 -> 一亿零一.
                needZero = needZero || result.length() > 0;
            } else {
                result = sectionToChinese(part) + SECTIONS[section] + (needZero ? DIGITS[0] : "") + result;
                // A section without thousands needs a zero after the section above it: 10001 -> 一万零一.
                needZero = part < 1000;
            }
            number /= 10000;
            section++;
        }
        // 10-19 read 十, 十一 ... rather than 一十, 一十一.
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return result;
    }

    /** 1-9999 without a leading zero: 101 -> 一百零一, 110 -> 一百一十. */
    private static String sectionToChinese(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            // Example 305: the hundreds give 三百, the tens 0 set zero, the units give 零五, so 三百零五.
            int digit = (part / pow10(unit)) % 10;
            if (digit == 0) {
                // A zero counts only after text has started, so leading zeros drop (45 is 四十五).
                // Trailing zeros add nothing (110 is 一百一十).
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(DIGITS[0]);
                    zero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[unit]);
            }
        }
        return sb.toString();
    }

    private static int pow10(int n) {
        int r = 1;
        for (int i = 0; i < n; i++) {
            r *= 10;
        }
        return r;
    }
}
