package com.lorrelix.expressmaker

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.lorrelix.expressmaker.widget.ExpressEditAdapter

/** Drag to reorder the parts of a page in the part editor. */
class ExpressItemTouchCallback(adapter: ExpressEditAdapter) : ItemDragAndSwipeCallback(adapter)
