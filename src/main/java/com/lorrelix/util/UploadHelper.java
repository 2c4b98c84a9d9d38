package com.lorrelix.util;

import java.util.ArrayList;
import java.util.List;

/** Items that go out with the daily upload of the user's translations; this app queues none of its own. */
public class UploadHelper {

    public static List<Object> getExtra() {
        return new ArrayList<>();
    }
}
