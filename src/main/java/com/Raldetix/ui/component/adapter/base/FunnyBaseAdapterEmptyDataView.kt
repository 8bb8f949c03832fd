/*
 * Keeps an optional image resource and text and pushes them into a view inflated from the given
 * layout. Values set before createView are stored in the fields and copied into the view once it
 * exists. Values set after that update the view directly through the setters.
 */
package com.Raldetix.ui.component.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Raldetix.ui.component.R

class FunnyBaseAdapterEmptyDataView(
    private val layoutId: Int
) : IFunnyBaseAdapterEmptyDataView {

    private var view: View? = null

    override var emptyImage: Int? = null
        set(value) {
            field = value
            view?.findViewById<ImageView>(R.id.funny_iv_empty_image)?.let {
                // The return here leaves the whole setter, so a null value clears the field but
                // the view keeps its current image.
                it.setImageResource(value ?: return)
            }
        }

    override var emptyText: CharSequence? = null
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.funny_tv_empty_text)?.let {
                it.text = value ?: return
            }
        }

    internal fun createView(
        context: Context,
        parent: RecyclerView?
    ): View {
        return LayoutInflater
            .from(context)
            .inflate(layoutId, parent, false)
            .also {
                // The view is stored before the self-assignments below. Without this their setters
                // would find no view, and the stored image and text would never be shown.
                view = it

                it.setBackgroundColor(context.resources.getColor(R.color.funny_color_empty_background))

                // Re-apply the stored values now that the view exists
                emptyImage = emptyImage
                emptyText = emptyText
            }
    }
}
