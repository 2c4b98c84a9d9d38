package state

/** The editor's state of one effect choice (key effect or key animator); the editor keeps one of each. */
class EffectState
