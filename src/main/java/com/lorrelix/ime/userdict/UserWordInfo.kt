/*
 * Holds a user dictionary word with a mutable selected flag, which starts unselected.
 */
package com.lorrelix.ime.userdict

data class UserWordInfo(var word: String, var selected: Boolean = false)
