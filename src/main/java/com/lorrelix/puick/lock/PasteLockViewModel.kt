package com.lorrelix.puick.lock

import androidx.lifecycle.ViewModel

/** The lock settings screen's view model; the settings themselves live in [PasteLockSettings]. */
class PasteLockViewModel : ViewModel()
