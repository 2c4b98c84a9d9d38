package com.lorrelix.gleffect.key;

/** The key effect a skin gives one key, by key name. */
public class KeyEffectStyle extends KeyEffect {
}
