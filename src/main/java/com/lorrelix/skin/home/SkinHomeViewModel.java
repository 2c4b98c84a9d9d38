/*
 * Empty ViewModel that holds no state of its own.
 */
package com.lorrelix.skin.home;

import androidx.lifecycle.ViewModel;

public class SkinHomeViewModel extends ViewModel {
}
