/*
 * Holds one emoji group's title, name, folder path and image files.
 */
package com.lorrelix.pic.model

import java.io.File

data class EmojiGroupItem(
    val title: String,
    val name: String,
    val dirPath: String,
    val images: List<File>
)
