/*
 * Gson model of the server's list reply: checkUpdates acts only when the result code is 0, and
 * then walks the MoreDict list nested in Data.
 */
package com.lantarex.ime.exotic.dict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreDictList {

    @SerializedName("data")
    private Data mData;
    @SerializedName("result")
    private int mResult;


    public int getResult() {
        return mResult;
    }

    public Data getData() {
        return mData;
    }

    public class Data {

        @SerializedName("list")
        List<MoreDict> mList;

        public List<MoreDict> getList() {
            return mList;
        }
    }

}
