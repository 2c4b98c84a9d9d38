package com.lorrelix.keyboard;

public class Environment {
}
