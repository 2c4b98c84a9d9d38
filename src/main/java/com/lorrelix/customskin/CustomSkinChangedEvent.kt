package com.lorrelix.customskin

/** The current skin changed to or from a custom or store skin: the skin lists refresh. */
class CustomSkinChangedEvent
