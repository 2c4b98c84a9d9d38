package com.lorrelix.baselibrary.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens. */
public abstract class BaseActivity extends AppCompatActivity {
}
