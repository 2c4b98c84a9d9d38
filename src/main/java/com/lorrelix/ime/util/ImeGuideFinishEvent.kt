package com.lorrelix.ime.util

/** Posted on the EventBus when the keyboard setup guide finished. */
class ImeGuideFinishEvent
