/*
 * Turns text into toneless, lower-case pinyin for sorting, using one shared instance that holds a
 * pinyin4j output format. The private constructor configures that format once. getSelling walks
 * the string one character at a time, asks pinyin4j for that character's readings and keeps the
 * first one. Anything pinyin4j has no reading for, such as Latin letters, digits and spaces, is
 * copied through unchanged.
 */
package com.telnelor.bt.azsort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, for sorting and grouping by first letter.
 */
public class CharacterParser {

    /**
     * Volatile with the double-checked lock in getInstance, so the instance is built once and seen
     * fully built by every thread.
     */
    private static volatile CharacterParser instance;

    /**
     * Set up only in the constructor and only read afterwards, so every call to getSelling shares
     * the same settings.
     */
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü as "v", so every letter stays within a-z
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        if (instance == null) {
            synchronized (CharacterParser.class) {
                if (instance == null) {
                    instance = new CharacterParser();
                }
            }
        }
        return instance;
    }

    /**
     * Each Chinese character as its (first) pinyin, lower case without tones, all run together;
     * other characters as they are. "周杰伦 Jay" gives "zhoujielun Jay"; null gives "".
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Stays null if pinyin4j rejects the format combination, and the character is then
            // copied as it is.
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A character with several readings yields several entries, and only the first is
            // used. Non-Chinese characters give null or an empty array and fall to the else
            // branch.
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
