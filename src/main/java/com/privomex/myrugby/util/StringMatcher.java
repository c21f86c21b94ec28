package com.privomex.myrugby.util;

public class StringMatcher {

    private static final char CAPITAL_START = 'A';
    private static final char CAPITAL_UNIT = '\u0001';
    private static final char CAPITAL_END = 'Z';
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
            'S', 'T', 'U', 'V', 'w', 'X', 'Y', 'Z'};

    /**
     * Returns true if text contains keyword.
     */
    public static boolean match(String text, String keyword) {
        if (text == null || keyword == null || keyword.length() > text.length()) {
            return false;
        }
        int idxText = 0;
        int idxKeyword = 0;
        while (idxText < text.length() && idxKeyword < keyword.length()) {
            if (isCapital(text.charAt(idxText))
                    && isInitialSound(keyword.charAt(idxKeyword))) {
                if (keyword.charAt(idxKeyword) == getInitialSound(text
                        .charAt(idxText))) {

                    idxText++;
                    idxKeyword++;

                } else {
                    // to skip the head value of word in capital letters.
                    if (idxKeyword > 0) {
                        idxText = idxText - idxKeyword + 1;
                        idxKeyword = 0;
                    } else {
                        idxText++;
                    }
                }
            } else {

                if (keyword.charAt(idxKeyword) == text.charAt(idxText)) {

                    idxText++;
                    idxKeyword++;

                } else {
                    // to skip the head value of word in foreign characters.
                    if (idxKeyword > 0) {
                        idxText = idxText - idxKeyword + 1;
                        idxKeyword = 0;
                    } else {
                        idxText++;
                    }
                }
            }

        }
        return (idxKeyword == keyword.length()) ? true : false;
    }

    private static boolean isCapital(char ch) {

        return (ch >= CAPITAL_START && ch <= CAPITAL_END) ? true
                : false;
    }

    private static boolean isInitialSound(char mixed) {

        for (char ch : INITIALS) {
            if (mixed == ch)
                return true;
        }
        return false;

    }

    private static char getInitialSound(char ch) {

        return (isCapital(ch)) ? INITIALS[(ch - CAPITAL_START)
                / CAPITAL_UNIT] : ch;
    }
}
