package event

/** Posted on EventBus when SoundPlayer has loaded a music sound pack ([isSuccess]) or only wants a preview played ([isPlayOnly]). */
class SoundLoadEvent(val isSuccess: Boolean, val isPlayOnly: Boolean = false)
