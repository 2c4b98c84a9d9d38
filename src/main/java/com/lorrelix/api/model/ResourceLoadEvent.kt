package com.lorrelix.api.model

/** Posted on the EventBus when the typing engine finished loading a dictionary. */
class ResourceLoadEvent
