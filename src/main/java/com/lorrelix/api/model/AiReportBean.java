package com.lorrelix.api.model;

/** The data of the AI server's answer to a report of made pictures; the app reads only the answer's result. */
public class AiReportBean {
}
