package com.lorrelix.pic.expression;
public class ExpressionManagerActivity extends android.app.Activity {}
