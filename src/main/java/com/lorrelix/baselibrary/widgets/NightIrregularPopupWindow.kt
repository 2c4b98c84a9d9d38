package com.lorrelix.baselibrary.widgets

import android.content.Context
import android.widget.PopupWindow

/** The base of the keyboard's and screens' free-form popups; subclasses set their own content and size. */
open class NightIrregularPopupWindow(context: Context) : PopupWindow(context)
