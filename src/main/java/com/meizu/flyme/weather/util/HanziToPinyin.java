package com.meizu.flyme.weather.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a name into tokens for pinyin lookup: each Chinese character becomes one token whose
 * target is its pinyin in capitals (for example 西安 gives XI, AN); each run of other characters
 * becomes one capitalised token, and white space only separates tokens. Before API 29, where the
 * system has no Han-Latin transliterator, a Chinese character's target is the character itself.
 */
public class HanziToPinyin {
    private static HanziToPinyin sInstance;

    private final Transliterator mHanToLatin;

    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        mHanToLatin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Transliterator.getInstance("Han-Latin; Latin-Ascii") : null;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int c = input.codePointAt(i);
            String ch = new String(Character.toChars(c));
            i += Character.charCount(c);
            boolean han = Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
            if (han || Character.isWhitespace(c)) {
                addToken(tokens, other.toString());
                other.setLength(0);
                if (han) {
                    String target = mHanToLatin == null ? ch : mHanToLatin.transliterate(ch).trim();
                    addToken(tokens, target.isEmpty() ? ch : target, ch);
                }
            } else {
                other.append(ch);
            }
        }
        addToken(tokens, other.toString());
        return tokens;
    }

    private static void addToken(ArrayList<Token> tokens, String source) {
        addToken(tokens, source, source);
    }

    private static void addToken(ArrayList<Token> tokens, String target, String source) {
        if (!source.isEmpty()) {
            tokens.add(new Token(source, target.toUpperCase(Locale.ROOT)));
        }
    }
}
