package com.peltebex.peltebex.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills named placeholders in a text: "Price {threemonthsprice} Ks" with put("threemonthsprice",
 * "5000") formats to "Price 5000 Ks". A key is lowercase letters and underscores in braces, and
 * "{{" stands for a literal "{". Styling spans of a string resource are kept. Putting a key the
 * pattern lacks, or formatting with a key left without a value, throws IllegalArgumentException.
 */
public final class Phrase {
    private static final Pattern KEY = Pattern.compile("\\{\\{|\\{([a-z_]+)\\}");

    private final CharSequence pattern;
    private final Set<String> keys = new HashSet<>();
    private final Map<String, CharSequence> values = new HashMap<>();

    public static Phrase from(Context context, int patternResourceId) {
        return from(context.getText(patternResourceId));
    }

    public static Phrase from(CharSequence pattern) {
        return new Phrase(pattern);
    }

    private Phrase(CharSequence pattern) {
        this.pattern = pattern;
        Matcher m = KEY.matcher(pattern);
        while (m.find()) {
            if (m.group(1) != null) {
                keys.add(m.group(1));
            }
        }
    }

    public Phrase put(String key, CharSequence value) {
        if (!keys.contains(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        if (value == null) {
            throw new IllegalArgumentException("Null value for '" + key + "'");
        }
        values.put(key, value);
        return this;
    }

    public CharSequence format() {
        for (String key : keys) {
            if (!values.containsKey(key)) {
                throw new IllegalArgumentException("Missing key: " + key);
            }
        }
        SpannableStringBuilder result = new SpannableStringBuilder(pattern);
        Matcher m = KEY.matcher(pattern);
        // Replacing from the end keeps the offsets of the earlier matches valid.
        List<int[]> spans = new ArrayList<>();
        List<CharSequence> replacements = new ArrayList<>();
        while (m.find()) {
            spans.add(new int[]{m.start(), m.end()});
            replacements.add(m.group(1) == null ? "{" : values.get(m.group(1)));
        }
        for (int i = spans.size() - 1; i >= 0; i--) {
            result.replace(spans.get(i)[0], spans.get(i)[1], replacements.get(i));
        }
        return result;
    }
}
