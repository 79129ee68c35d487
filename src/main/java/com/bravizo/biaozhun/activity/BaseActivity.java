package com.bravizo.biaozhun.activity;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 所有页面的基类，提供 bindToLifecycle()
 */
public class BaseActivity extends RxAppCompatActivity {
}
