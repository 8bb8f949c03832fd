/*
 * A LinearLayout that inflates a titled row with an editable content field, a separate hint label,
 * a unit label, a divider and an optional right icon. It is configured once from CommonItemView
 * XML attributes in init, and afterwards by chainable setters that return the view itself. Edits
 * flow from the EditText's watcher to the stored onChange callback and switch the hint label,
 * which shows only while the field is empty. Focus changes are forwarded to onFocusChange in the
 * same way. Both listeners read the fields when an event fires, so callbacks supplied later by the
 * setters take effect without registering anything again.
 */
package com.Raldetix.ITZ.module.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Raldetix.ITZ.core.extensions.addTextChangedListener
import com.Raldetix.ITZ.core.extensions.setLastSelection
import com.Raldetix.ITZ.module.R

class CommonListInputView(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {
    private val view = LayoutInflater.from(context).inflate(R.layout.view_common_item, this)
    /**
     * A no-op default lets the watcher call onChange before any listener has been supplied.
     */
    private var onChange: (String) -> Unit = {}

    private var onFocusChange: (View, Boolean) -> Unit = { _, _ -> }
    /**
     * Read only by isValid.
     */
    private var isMust = false
    /**
     * The true initial value never survives init, because the attribute read below defaults to
     * false.
     */
    private var isBold = true

    init {
        // Every attribute must be read before recycle() at the end of init; the array must not be
        // touched after that.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView)
        view.findViewById<TextView>(R.id.tv_title).text = typedArray.getString(R.styleable.CommonItemView_itemTitle)
        // getDimension returns pixels, so the 16sp fallback is converted to pixels as well, and
        // both are applied as COMPLEX_UNIT_PX. For example, a scaled density of 2 gives 32px.
        view.findViewById<TextView>(R.id.tv_title)
            .setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(
                    R.styleable.CommonItemView_titleTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
                )
            )

        view.findViewById<TextView>(R.id.tv_title).setTextColor(
            typedArray.getColor(
                R.styleable.CommonItemView_titleTextColor,
                Color.WHITE
            )
        )
        isMust = typedArray.getBoolean(R.styleable.CommonItemView_isMust, false)
        isBold = typedArray.getBoolean(R.styleable.CommonItemView_isTitleBold, false)
        view.findViewById<TextView>(R.id.tv_title).typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)

        view.findViewById<ImageView>(R.id.img_right_icon).visibility =
            if (typedArray.getBoolean(R.styleable.CommonItemView_itemShowRightArrow, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // INVISIBLE keeps the divider's space in the layout, whereas the hidden icon uses GONE and
        // collapses.
        view.findViewById<View>(R.id.view_divider).visibility =
            if (typedArray.getBoolean(R.styleable.CommonItemView_itemHideDivider, false)) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        // A resource id of 0 means no icon was set. A non-zero id makes the icon visible even if
        // itemShowRightArrow was false.
        val rightIconId = typedArray.getResourceId(R.styleable.CommonItemView_itemRightIconRes, 0)
        if (rightIconId != 0) {
            setRightImg(rightIconId)
        }
        // A size of 0 keeps the width and height from the layout XML.
        val rightIconW = typedArray.getDimension(R.styleable.CommonItemView_itemRightIconWidth, 0f)
        if (rightIconW != 0f) {
            view.findViewById<ImageView>(R.id.img_right_icon).layoutParams.width = rightIconW.toInt()
        }
        val rightIconH = typedArray.getDimension(R.styleable.CommonItemView_itemRightIconHeight, 0f)
        if (rightIconH != 0f) {
            view.findViewById<ImageView>(R.id.img_right_icon).layoutParams.height = rightIconH.toInt()
        }

        view.findViewById<TextView>(R.id.tv_content_hint).text = typedArray.getString(R.styleable.CommonItemView_itemHint)
        view.findViewById<TextView>(R.id.tv_content_hint).setTextColor(
            typedArray.getColor(
                R.styleable.CommonItemView_itemHintColor,
                Color.WHITE,
            ),
        )
        // This text is set before the watcher is attached further down, so the initial content
        // neither reaches onChange nor changes the hint's visibility.
        view.findViewById<EditText>(R.id.tv_content).setText(typedArray.getString(R.styleable.CommonItemView_itemContent))

        view.findViewById<TextView>(R.id.tv_unit_text).text = typedArray.getString(R.styleable.CommonItemView_itemUnitText)
        val type = typedArray.getInt(R.styleable.CommonItemView_itemType, 0)
        // An itemType of 0 means editable. Any other value makes the field unfocusable, so it acts
        // as display text whose taps reach setOnClickListener.
        view.findViewById<EditText>(R.id.tv_content).isFocusable = type == 0
        // The value is used as a maximum length. setInputMaxLength replaces the whole filter
        // array, so a later setInputMoney call drops this limit.
        val maxLength = typedArray.getInt(R.styleable.CommonItemView_itemMustLength, 0)
        if (maxLength > 0) {
            setInputMaxLength(maxLength)
        }

        view.findViewById<EditText>(R.id.tv_content).setLastSelection()

        // The field is single-line by default; setContentLines raises the limit.
        view.findViewById<EditText>(R.id.tv_content).maxLines = 1

        view.findViewById<EditText>(R.id.tv_content).addTextChangedListener {
            val value = it.toString()
            onChange(value)
            view.findViewById<TextView>(R.id.tv_content_hint)
                .visibility = if (value.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        view.findViewById<EditText>(R.id.tv_content).setOnFocusChangeListener { v, hasFocus ->
            onFocusChange(v, hasFocus)
        }

        typedArray.recycle()
    }

    /**
     * The listener is set on both the inner EditText and the layout, so taps on the field also
     * reach it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        view.findViewById<EditText>(R.id.tv_content).setOnClickListener(l)
        super.setOnClickListener(l)
    }

    fun setTitle(title: String): CommonListInputView {
        view.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    fun getTitle(): String {
        return view.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    fun setContentChangeListener(onChange: (String) -> Unit): CommonListInputView {
        onChange.also { this.onChange = it }
        return this
    }

    fun setContentFocusListener(onFocusChange: (View, Boolean) -> Unit): CommonListInputView {
        onFocusChange.also { this.onFocusChange = it }
        return this
    }

    /**
     * Returns true only when isMust is set and the raw, untrimmed text is non-empty, so a field
     * that is not required always returns false.
     */
    fun isValid() : Boolean {
        return isMust && view.findViewById<EditText>(R.id.tv_content).text.toString().isNotEmpty()
    }

    /**
     * A null content leaves the field empty. The cursor is then moved to the end of the new text.
     */
    fun setContent(content: String?): CommonListInputView {
        view.findViewById<EditText>(R.id.tv_content).setText(content)
        view.findViewById<EditText>(R.id.tv_content).setLastSelection()
        return this
    }

    fun setContentLines(lines: Int = 30) {
        view.findViewById<EditText>(R.id.tv_content).maxLines = lines
    }

    fun showHideArrow(show: Boolean): CommonListInputView {
        view.findViewById<ImageView>(R.id.img_right_icon).visibility = if (show) View.VISIBLE else View.GONE
        return this
    }

    /**
     * The check uses the raw text, so a field holding only spaces counts as filled and is left as
     * it is.
     */
    fun setContentOnlyIsEmpty(content: String): CommonListInputView {
        if (view.findViewById<EditText>(R.id.tv_content).text.toString().isEmpty()) {
            view.findViewById<EditText>(R.id.tv_content).setText(content)
            view.findViewById<EditText>(R.id.tv_content).setLastSelection()
        }
        return this
    }

    fun getContent(): String {
        // The text is trimmed, so "  5 " is returned as "5".
        return view.findViewById<EditText>(R.id.tv_content).text.toString().trim()
    }

    fun setHint(hint: String): CommonListInputView {
        view.findViewById<TextView>(R.id.tv_content_hint).text = hint
        return this
    }

    fun setInputType(type: Int): CommonListInputView {
        view.findViewById<EditText>(R.id.tv_content).inputType = type
        return this
    }

    fun getContentET(): EditText {
        return view.findViewById(R.id.tv_content)
    }

    // Decimal input: at most two decimal places, no leading zeros, value below max.
    fun setInputMoney(max: Float = 100000000f) {
        // The filter array assigned below replaces any length filter from setInputMaxLength.
        view.findViewById<EditText>(R.id.tv_content).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        view.findViewById<EditText>(R.id.tv_content).filters = arrayOf(
            InputFilter { source, _, _, dest, dstart, _ ->
                if (source == "." && dest.toString().isEmpty()) {
                    return@InputFilter "0."
                }
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    val maxPlaces = 2
                    val places = dest.toString().substring(index)
                    // places includes the dot, so a length of 3 means two decimals are already
                    // present. In "12.34", typing after the dot is rejected, while inserting
                    // before the dot is still allowed.
                    if (places.length == maxPlaces + 1 && dstart > index) {
                        return@InputFilter ""
                    }
                }
                // Blocks a second leading zero in an integer such as "0", so "00" cannot be
                // formed.
                if (source == "0" && dest.toString().startsWith("0") && !dest.toString().contains(".")) {
                    return@InputFilter ""
                }
                // Builds the text as it would look after the insertion and parses it. For example,
                // "9999999" plus "9" gives 99999999, which is below 1e8 and accepted; another "9"
                // reaches 999999999 and is rejected. Text that fails to parse is rejected as well.
                try {
                    val input = StringBuffer(dest.toString())
                    input.insert(dstart, source.toString())
                    val price = input.toString().toDouble()
                    if (price >= max) {
                        return@InputFilter ""
                    }
                } catch (e: Throwable) {
                    return@InputFilter ""
                }
                // Returning null accepts the source text unchanged.
                null
            },
        )
    }

    fun setInputMaxLength(length: Int): CommonListInputView {
        // Replaces every existing filter, including the money filter.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        view.findViewById<EditText>(R.id.tv_content).filters = filters
        return this
    }

    fun setRightImg(imgId: Int): CommonListInputView {
        val rightIcon = view.findViewById<ImageView>(R.id.img_right_icon)
        if (imgId != 0) {
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageResource(imgId)
        } else {
            rightIcon.visibility = View.GONE
        }
        return this
    }

    fun setRightImgVisible(visible: Boolean): CommonListInputView {
        view.findViewById<ImageView>(R.id.img_right_icon).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun getRightImgVisible(): Boolean {
        return view.findViewById<View>(R.id.img_right_icon).visibility == View.VISIBLE
    }

    /**
     * The width and height are in pixels and are written straight into the existing layout params.
     */
    fun setRightImgSize(width:Int,height:Int): CommonListInputView {
        view.findViewById<ImageView>(R.id.img_right_icon).apply {
            layoutParams.width = width
            layoutParams.height = height
        }
        return this
    }

    // Ignores clicks that come within one second of the last handled one.
    fun setRightImgClickCallback(clickCallback: (() -> Unit)?): CommonListInputView {
        // Each call gets its own time variable captured in a new listener, so calling this again
        // resets the throttle.
        var time:Long = 0
        view.findViewById<View>(R.id.img_right_icon).setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The gap must be strictly greater than 1000 ms. A null callback still updates time.
            if (currentTimeMillis - time > 1000) {
                time = currentTimeMillis
                clickCallback?.invoke()
            }
        }
        return this
    }
}
