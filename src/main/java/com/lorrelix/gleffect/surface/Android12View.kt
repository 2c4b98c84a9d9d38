package com.lorrelix.gleffect.surface

import android.content.Context
import android.view.View

/** The layer the keyboard preview puts under its candidate bar; the video overlay goes beneath it. */
class Android12View(context: Context) : View(context)
