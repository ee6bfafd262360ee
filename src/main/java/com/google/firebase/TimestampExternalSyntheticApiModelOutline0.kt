/*
 * Groups static one-line forwarders, each passing its arguments unchanged to a single property or
 * method of a view or RxJava subscriber and returning that member's result. No state is kept and
 * the calls are independent, so they can be made in any order.
 */
package com.google.firebase

import android.view.ViewStructure
import android.view.autofill.AutofillId
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber

object `Timestamp$$ExternalSyntheticApiModelOutline0` {

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.autofillId
    }

    @JvmStatic
    fun m(navigationBarItemView: NavigationBarItemView, z: Boolean) {
        navigationBarItemView.defaultFocusHighlightEnabled = z
    }

    @JvmStatic
    fun m(searchBar: SearchBar, f: Float, f2: Float, f3: Float, f4: Float) {
        searchBar.setHandwritingBoundsOffsets(f, f2, f3, f4)
    }

    /**
     * A null runnable is passed straight through to the callback property.
     */
    @JvmStatic
    fun m(searchBar: SearchBar, runnable: Runnable?) {
        searchBar.handwritingDelegatorCallback = runnable
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i)
    }

    /**
     * Overloads of m are distinguished only by parameter types.
     */
    @JvmStatic
    fun m(flowableFirstStageSubscriber: FlowableFirstStageSubscriber<*>): Boolean {
        return flowableFirstStageSubscriber.isDone
    }

    @JvmStatic
    fun m(flowableLastStageSubscriber: FlowableLastStageSubscriber<*>): Boolean {
        return flowableLastStageSubscriber.isDone
    }

    /**
     * This has its own name because its parameters match the m overload above. It forwards to the
     * virtual-structure variant instead.
     */
    @JvmStatic
    fun `m$1`(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i)
    }
}
