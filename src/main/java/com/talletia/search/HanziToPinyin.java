package com.talletia.search;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Splits a text into tokens: each Chinese character with its pinyin readings (pinyin4j), and
 * each run of other characters as it is.
 */
public class HanziToPinyin {
    private static final HanziToPinyin sInstance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        /** PINYIN for one Chinese character, LATIN for a run of other text. */
        public int type;
        /** The text of the token. */
        public String source;
        /** The first reading, or the text itself. */
        public String target;
        public boolean isMultiTone;
        public int multiToneNum;
        /** Every reading of the character. */
        public String[] multiTone;
    }

    private HanziToPinyin() {
        mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyin getInstance() {
        return sInstance;
    }

    /**
     * The tokens of input, in order; empty for an empty text.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] readings = readings(c);
            if (readings == null) {
                other.append(c);
                continue;
            }
            addOther(tokens, other);
            Token token = new Token();
            token.type = Token.PINYIN;
            token.source = String.valueOf(c);
            token.target = readings[0];
            token.multiTone = readings;
            token.multiToneNum = readings.length;
            token.isMultiTone = readings.length > 1;
            tokens.add(token);
        }
        addOther(tokens, other);
        return tokens;
    }

    private String[] readings(char c) {
        String[] all;
        try {
            all = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
        if (all == null || all.length == 0) {
            return null;
        }
        // Readings that differ only in tone are one reading here.
        return new LinkedHashSet<String>(java.util.Arrays.asList(all)).toArray(new String[0]);
    }

    private static void addOther(ArrayList<Token> tokens, StringBuilder other) {
        if (other.length() > 0) {
            Token token = new Token();
            token.type = Token.LATIN;
            token.source = other.toString();
            token.target = token.source;
            tokens.add(token);
            other.setLength(0);
        }
    }
}
