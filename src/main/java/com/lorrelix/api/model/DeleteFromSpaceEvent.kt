package com.lorrelix.api.model

/** Skins or other data were deleted from the storage screen. */
class DeleteFromSpaceEvent
