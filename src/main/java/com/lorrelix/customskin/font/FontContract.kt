package com.lorrelix.customskin.font

import model.FontItem

interface FontContract {
    interface View2 {
        fun showFonts(fonts: List<FontItem>)
        fun showFontError(message: String)
    }

    interface Presenter {
        fun loadFontList()
        fun onDestroy()
    }
}
