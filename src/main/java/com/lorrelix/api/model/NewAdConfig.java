package com.lorrelix.api.model;

import java.util.List;

/** The keyboard's ad and ad-report config from the app's server. */
public class NewAdConfig {
    public int result = -1;
    public DataBean data;

    public static class DataBean {
        /** Server time in seconds. */
        public long timestamp;
        public ConfBean conf;

        public static class ConfBean {
            public int flush_bulk_size;
            public int max_batch_size;
            /** Seconds since the epoch before which the config is not fetched again. */
            public long next_request_time;
            public int log_request_interval;
            public float log_request_interval_range;
            public List<String> event_black_list;
            public int disable_report;
        }
    }
}
