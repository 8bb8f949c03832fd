/*
 * Declares settable optional texts for the loading, end and error states of a load-more footer.
 */
package com.Raldetix.ui.component.adapter.base

interface IFunnyBaseAdapterLoadMoreView {
    var loadingText: CharSequence?
    var loadEndText: CharSequence?
    var errorText: CharSequence?
}
