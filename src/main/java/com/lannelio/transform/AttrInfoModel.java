/*
 * Splits a pipe-separated attrs.xml format into its parts and answers whether a given part is
 * among them. Each check is an exact match on one part, so "reference|color" is true for
 * isReference and isColor and false for the rest.
 */
package com.lannelio.transform;

import java.util.Arrays;
import java.util.List;

/**
 * An attribute's format as attrs.xml declares it, such as "reference|color" or "dimension|enum".
 */
public class AttrInfoModel {
    private final List<String> formats;

    public AttrInfoModel(String format) {
        // split takes a regex, so the pipe is escaped; unescaped, it would split between every
        // character.
        this.formats = Arrays.asList(format.split("\\|"));
    }

    public boolean isReference() {
        return formats.contains("reference");
    }

    public boolean isColor() {
        return formats.contains("color");
    }

    public boolean isBoolean() {
        return formats.contains("boolean");
    }

    public boolean isDimension() {
        return formats.contains("dimension");
    }

    public boolean isFloat() {
        return formats.contains("float");
    }

    public boolean isInteger() {
        return formats.contains("integer");
    }

    public boolean isFraction() {
        return formats.contains("fraction");
    }

    public boolean isEnum() {
        return formats.contains("enum");
    }

    public boolean isFlag() {
        return formats.contains("flag");
    }
}
