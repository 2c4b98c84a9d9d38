package com.lantarex.ime.exotic.dict.model;

import h3.c_2;

import java.util.List;

public class MoreDictList {

    @c_2("data")
    private Data mData;
    /**
     * checkUpdates ignores the whole response unless this is 0.
     */
    @c_2("result")
    private int mResult;


    public int getResult() {
        return mResult;
    }

    public Data getData() {
        return mData;
    }

    public class Data {

        @c_2("list")
        List<MoreDict> mList;

        public List<MoreDict> getList() {
            return mList;
        }
    }

}
