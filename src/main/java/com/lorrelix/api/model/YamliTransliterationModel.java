package com.lorrelix.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The transliteration server's answer: the word asked for (w) and its Arabic candidates as one
 * string, separated by '|', each ending in a two-digit score ("سلام01|صلام02").
 */
public class YamliTransliterationModel {
    @SerializedName("w")
    private String w;
    @SerializedName("r")
    private String candidates;

    public String getW() {
        return w;
    }

    public String getcandidates() {
        return candidates;
    }
}
