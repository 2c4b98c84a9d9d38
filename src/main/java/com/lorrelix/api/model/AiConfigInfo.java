package com.lorrelix.api.model;

import java.util.ArrayList;
import java.util.List;

/** The AI server's configuration: its styles, the picture quality it asks for, and a banner. */
public class AiConfigInfo {
    public List<AiInfoBean> styles = new ArrayList<>();
    public String quality;
    public String banner_img;
    /** 0 when the server offers AI. */
    public int status;
}
