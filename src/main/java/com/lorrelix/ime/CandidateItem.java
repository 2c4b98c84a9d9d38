package com.lorrelix.ime;

public class CandidateItem {
}
