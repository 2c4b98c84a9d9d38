package com.lorrelix.keyboard;

import java.util.Arrays;

/**
 * Picks the key whose bounds hold the point; when none does, the nearest key within the slide
 * allowance. Nearby codes are sorted by distance.
 */
public class ProximityKeyDetector extends KeyDetector {

    public ProximityKeyDetector(float slideAllowance) {
        setSlideAllowance((int) slideAllowance);
    }

    @Override
    public int getKeyIndexAndNearbyCodes(int x, int y, int[] nearbyCodes) {
        if (keyboard == null || keys == null) {
            return KeyboardView.NOT_A_KEY;
        }
        int touchX = x + offsetX;
        int touchY = y + offsetY;
        int hit = KeyboardView.NOT_A_KEY;
        int nearest = KeyboardView.NOT_A_KEY;
        int nearestDist = slideAllowance * slideAllowance;
        int[] dists = null;
        if (nearbyCodes != null) {
            Arrays.fill(nearbyCodes, KeyboardView.NOT_A_KEY);
            dists = new int[nearbyCodes.length];
            Arrays.fill(dists, Integer.MAX_VALUE);
        }
        for (int index : keyboard.getNearbyKeyIndices(touchX, touchY, 0)) {
            KeyboardLayout2.Key key = keys[index];
            int dist = key.getDistanceSquared(touchX, touchY);
            if (key.isHit(touchX, touchY)) {
                hit = index;
            } else if (dist < nearestDist) {
                nearestDist = dist;
                nearest = index;
            }
            if (nearbyCodes != null && key.codes != null && key.codes.length > 0 && key.codes[0] > 0) {
                for (int j = 0; j < dists.length; j++) {
                    if (dist < dists[j]) {
                        System.arraycopy(dists, j, dists, j + 1, dists.length - j - 1);
                        System.arraycopy(nearbyCodes, j, nearbyCodes, j + 1, nearbyCodes.length - j - 1);
                        dists[j] = dist;
                        nearbyCodes[j] = key.codes[0];
                        break;
                    }
                }
            }
        }
        return hit != KeyboardView.NOT_A_KEY ? hit : nearest;
    }
}
