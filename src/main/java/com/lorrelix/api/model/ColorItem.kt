package com.lorrelix.api.model

/** A colour to search skins by: its label (the keyword searched), its colour and its English name. */
class ColorItem(val name: String, val color: Int, val enName: String)
