/*
 * Holds one favourite's image address, read through getFavImage.
 */
package com.ixrino.quoteably.ui.favorite;

import androidx.lifecycle.ViewModel;

public class FavoriteViewModel extends ViewModel {
    String favImage;

    public String getFavImage() {
        return favImage;
    }
}
