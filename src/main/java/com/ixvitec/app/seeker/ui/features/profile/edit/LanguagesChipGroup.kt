/*
 * Keeps a list of Language objects in step with its TextView chip children, one chip per distinct
 * code, and lays the chips out in wrapped rows. setup replaces both the list and the chips and
 * snapshots their codes for hasInputChangedSinceSetup. addChip and a chip tap change the list and
 * the children together. onMeasure and onLayout apply the same wrapping rule, so the laid-out rows
 * match the measured size.
 */
package com.ixvitec.app.seeker.ui.features.profile.edit

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.ixvitec.app.seeker.R
import org.openapitools.client.model.Language
import kotlin.math.max

/**
 * The user's languages as removable chips, wrapped into rows. A tap on a chip removes it.
 */
class LanguagesChipGroup : ViewGroup {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val density = resources.displayMetrics.density
    /**
     * The gap between chips and between rows is 8 dp in px, e.g. 16 px at density 2.
     */
    private val gap = (8 * density).toInt()
    private val languages = mutableListOf<Language>()
    private var codesAtSetup: List<String> = emptyList()

    /**
     * Language codes in chip order.
     */
    val inputs: List<String>
        get() = languages.map { it.code }

    fun setup(languages: List<Language>?) {
        this.languages.clear()
        removeAllViews()
        // Chips go through addChip, so a duplicate code in the argument shows once, and a null
        // list leaves the group empty.
        languages?.forEach { addChip(it) }
        // The snapshot is taken after adding, so right after setup no change is reported.
        codesAtSetup = inputs
    }

    /**
     * A language already shown (same code) is not added again.
     */
    fun addChip(language: Language) {
        // Languages are matched by code only, so the first one added keeps its name.
        if (languages.any { it.code == language.code }) return
        languages.add(language)

        val padding = (12 * density).toInt()
        addView(TextView(context).apply {
            // The multiplication sign marks the chip as removable.
            text = "${language.name}  \u00D7"
            setTextColor(resources.getColor(R.color.primary, null))
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                cornerRadius = 16 * density
                setColor(resources.getColor(R.color.primaryVeryLight, null))
            }
            setOnClickListener {
                // List and view are removed together, so inputs keeps matching the shown chips.
                languages.remove(language)
                removeView(this)
            }
        })
    }

    /**
     * The comparison is order-sensitive: removing a language and adding it again moves it to the
     * end and counts as a change.
     */
    fun hasInputChangedSinceSetup(): Boolean = inputs != codesAtSetup

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A chip only wraps when it is not first in its row, so a chip wider than the row
            // still gets a row of its own rather than leaving an empty one. With maxWidth 300, a
            // gap of 16 and three 120 px chips, x goes 0, 136, 272, and 272 + 120 > 300 moves the
            // third chip to a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            // Computed before the gap is added, so the trailing gap is never counted in the width.
            usedWidth = max(usedWidth, x + child.measuredWidth)
            x += child.measuredWidth + gap
            rowHeight = max(rowHeight, child.measuredHeight)
        }
        // The height is the offset of the last row plus that row's tallest chip.
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The row width comes from the final bounds rather than the measure spec, with the same
        // wrapping rule as onMeasure.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = max(rowHeight, child.measuredHeight)
        }
    }
}
