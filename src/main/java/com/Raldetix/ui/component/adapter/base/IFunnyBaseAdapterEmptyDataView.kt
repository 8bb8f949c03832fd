/*
 * Declares a settable optional image resource id and text for an empty-data view.
 */
package com.Raldetix.ui.component.adapter.base

interface IFunnyBaseAdapterEmptyDataView {
    var emptyImage: Int?
    var emptyText: CharSequence?
}
