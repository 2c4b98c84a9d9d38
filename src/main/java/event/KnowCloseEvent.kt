package event

/** Posted on EventBus to close the try-keyboard screen (InputTestActivity) once its hint has been seen. */
class KnowCloseEvent
