/*
 * Carries a single image string, readable only through getImage.
 */
package com.ixrino.quoteably.ui.ViewHolders;

import androidx.lifecycle.ViewModel;

public class ViewModell extends ViewModel {
    String image;

    public String getImage() {
        return image;
    }
}
