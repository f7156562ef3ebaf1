/*
 * group filters the list by key and writes each kept entry's letter back onto it. It collects the
 * entries in a TreeMap ordered A-Z with "#" last, sorts each group by name and copies the groups
 * into a LinkedHashMap. getSortedData flattens that map into one list, and getPosition gives each
 * letter's starting index in that same list, so both must be given the same map.
 */
package com.dralero.cpa.utils;

import com.dralero.common_base.utils.PinYinUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Contact lists grouped by the pinyin initial of the name (SortData.letter, set by the callers with
 * PinYinUtils.getFirst, else worked out here): groups A-Z in order, anything else under "#" last.
 */
public class SortDataUtils {

    public static final String OTHER = "#";

    /**
     * Groups the entries whose name matches key (all of them for an empty key) by letter; the map
     * iterates in display order and each group is sorted by name.
     */
    public static LinkedHashMap<String, List<SortData>> group(List<SortData> list, String key) {
        // "#" sorts after every other key and ties only with itself; other keys compare as plain
        // strings. For example, compare("#", "B") returns 1, so B comes first.
        TreeMap<String, List<SortData>> sorted = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                boolean aOther = OTHER.equals(a);
                boolean bOther = OTHER.equals(b);
                if (aOther || bOther) {
                    return aOther == bOther ? 0 : (aOther ? 1 : -1);
                }
                return a.compareTo(b);
            }
        });
        if (list != null) {
            for (SortData data : list) {
                if (!matches(data, key)) {
                    continue;
                }
                String letter = letterOf(data);
                // The row shows its group's letter, so headers and the index bar agree.
                data.setLetter(letter);
                // Entries with the same letter share one list, created the first time that letter
                // is seen.
                List<SortData> group = sorted.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    sorted.put(letter, group);
                }
                group.add(data);
            }
        }
        // Names are compared with the Locale.CHINA collator rather than by raw character codes,
        // and a null name compares as the empty string.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        LinkedHashMap<String, List<SortData>> result = new LinkedHashMap<>();
        // The TreeMap iterates in comparator order, so the LinkedHashMap keeps A-Z then "#". The
        // lists are sorted in place and put into the result as they are.
        for (Map.Entry<String, List<SortData>> entry : sorted.entrySet()) {
            Collections.sort(entry.getValue(), new Comparator<SortData>() {
                @Override
                public int compare(SortData a, SortData b) {
                    return collator.compare(nonNull(a.getName()), nonNull(b.getName()));
                }
            });
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /** Letter -> index of the group's first entry in getSortedData(group). */
    public static LinkedHashMap<String, Integer> getPosition(LinkedHashMap<String, List<SortData>> group) {
        LinkedHashMap<String, Integer> positions = new LinkedHashMap<>();
        // index counts the entries of the groups before each group. For example, group A with 3
        // entries and group B with 2 give A->0 and B->3, where B's first row sits in the flattened
        // list.
        int index = 0;
        if (group != null) {
            for (Map.Entry<String, List<SortData>> entry : group.entrySet()) {
                positions.put(entry.getKey(), index);
                index += entry.getValue().size();
            }
        }
        return positions;
    }

    /** The groups one after another, as one list. */
    public static List<SortData> getSortedData(LinkedHashMap<String, List<SortData>> group) {
        List<SortData> list = new ArrayList<>();
        if (group != null) {
            for (List<SortData> entries : group.values()) {
                list.addAll(entries);
            }
        }
        return list;
    }

    /** Name contains the key (case ignored), or the key is the entry's initial letter. */
    private static boolean matches(SortData data, String key) {
        // A null or blank key keeps every entry. Otherwise the key is trimmed first, so " li "
        // still finds "Li".
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        String k = key.trim();
        String name = nonNull(data.getName());
        if (name.toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT))) {
            return true;
        }
        // A one-character key also matches by initial: "z" keeps an entry whose letter is Z even
        // if its name has no z. Longer keys match by name only.
        String letter = letterOf(data);
        if (k.length() == 1 && letter.equalsIgnoreCase(k)) {
            return true;
        }
        return false;
    }

    private static String letterOf(SortData data) {
        // A letter already set on the entry wins over pinyin, and only its upper-cased first
        // character counts, so "bo" becomes "B". An empty result or a first character outside A-Z,
        // such as a digit, goes to "#".
        String letter = data.getLetter();
        if (letter == null || letter.isEmpty()) {
            letter = PinYinUtils.getFirst(nonNull(data.getName()));
        }
        if (letter == null || letter.isEmpty()) {
            return OTHER;
        }
        letter = letter.substring(0, 1).toUpperCase(Locale.ROOT);
        char c = letter.charAt(0);
        return c >= 'A' && c <= 'Z' ? letter : OTHER;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** One contact row. */
    public static class SortData {
        /**
         * group and its helpers read only name and letter and write only letter; the other fields
         * are carried for the rows.
         */
        private String name;
        private String letter;
        private String img;
        private String uid;
        private String user_id;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
