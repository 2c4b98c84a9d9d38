/*
 * Gson model of one dictionary, read both from the server's list and from each installed
 * dictionary's info.json, with JSON keys mapped to fields by SerializedName.
 */
package com.lantarex.ime.exotic.dict.model;

import com.google.gson.annotations.SerializedName;

public class MoreDict {

    /**
     * When false, checkUpdates leaves this dictionary alone.
     */
    @SerializedName("must_download")
    private boolean mMustHave;
    @SerializedName("network")
    private String mNetwork;
    /**
     * lang_remark and remark, not lang_name and name, build the folder path and the
     * "language_name" version key.
     */
    @SerializedName("lang_remark")
    private String mLanguage;
    @SerializedName("lang_name")
    private String mLanguageStr;
    @SerializedName("remark")
    private String mName;
    @SerializedName("name")
    private String mNameStr;
    @SerializedName("desc")
    private String mDescription;
    @SerializedName("size")
    private String mSize;
    @SerializedName("count")
    private int mWordCount;
    @SerializedName("part")
    private String mExample;
    @SerializedName("url")
    private String mDownloadUrl;
    /**
     * is_loaded chooses between keeping or updating a dictionary and deleting it.
     */
    @SerializedName("is_loaded")
    private boolean loadable;
    /**
     * Compared against the version in the local info.json to decide whether to download again.
     */
    @SerializedName("version")
    private int mVersion;

    public String getDescription() {
        return mDescription;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getExample() {
        return mExample;
    }

    public String getLanguageStr() {
        return mLanguageStr;
    }

    public String getNameStr() {
        return mNameStr;
    }

    public boolean getLoadable() {
        return loadable;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getName() {
        return mName;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getSize() {
        return mSize;
    }

    public int getWordCount() {
        return mWordCount;
    }

    public void setLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    public boolean mustHave() {
        return mMustHave;
    }

}
