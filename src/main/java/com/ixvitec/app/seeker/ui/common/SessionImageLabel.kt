package com.ixvitec.app.seeker.ui.common

import android.content.Context
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.extensions.storePosition
import com.ixvitec.app.seeker.model.extensions.storeText

import org.openapitools.client.model.Textblock

import kotlin.math.abs

/**
 * A text label on an image. Its centre sits at the relative position "x;y" kept in
 * textblock.attributes (fractions of the holder's size). A tap edits the text, a drag moves it,
 * and while editing a remove button shows. Own edits, moves and removals fire the callbacks; the
 * update* functions apply the peer's changes silently.
 */
class SessionImageLabel(context: Context) : LinearLayout(context) {

    var textblock: Textblock? = null

    private val input: EditText by lazy { findViewById<EditText>(R.id.view_sessionimagelabel_input) }
    private val removeButton: ImageView by lazy { findViewById<ImageView>(R.id.view_sessionimagelabel_button_remove) }

    private var onRemove: ((SessionImageLabel) -> Unit)? = null
    private var onFocus: ((SessionImageLabel, Boolean) -> Unit)? = null
    private var onMove: ((SessionImageLabel, PointF) -> Unit)? = null
    private var onUpdate: ((SessionImageLabel, String) -> Unit)? = null
    private var onInteractionStarted: ((SessionImageLabel) -> Unit)? = null

    private var position = PointF(0.5f, 0.5f)
    private var isEditing = false
    private var isDragging = false
    private val touchStart = PointF()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val inputMethodManager get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sessionimagelabel, this, true)
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.shape_rectangle_round_black)

        input.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) endEditing() }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) resignFocus()
            actionId == EditorInfo.IME_ACTION_DONE
        }
        removeButton.setOnClickListener { remove() }
    }

    fun setup(
        holder: ViewGroup,
        textblock: Textblock,
        onRemove: (SessionImageLabel) -> Unit,
        onFocus: (SessionImageLabel, Boolean) -> Unit,
        onMove: (SessionImageLabel, PointF) -> Unit,
        onUpdate: (SessionImageLabel, String) -> Unit,
        onInteractionStarted: (SessionImageLabel) -> Unit
    ) {
        this.textblock = textblock
        this.onRemove = onRemove
        this.onFocus = onFocus
        this.onMove = onMove
        this.onUpdate = onUpdate
        this.onInteractionStarted = onInteractionStarted

        input.setText(textblock.text ?: "")
        val parts = textblock.attributes?.split(";")
        position = PointF(parts?.getOrNull(0)?.toFloatOrNull() ?: 0.5f, parts?.getOrNull(1)?.toFloatOrNull() ?: 0.5f)

        holder.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Starts editing, with the keyboard shown.
     */
    fun clickFocus() {
        if (isEditing) return
        isEditing = true
        removeButton.visibility = View.VISIBLE
        input.isFocusableInTouchMode = true
        input.requestFocus()
        input.setSelection(input.text.length)
        input.post { inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT) }
        onInteractionStarted?.invoke(this)
        onFocus?.invoke(this, true)
    }

    fun resignFocus() {
        endEditing()
        input.clearFocus()
    }

    fun updateText(newText: String) {
        input.setText(newText)
    }

    fun updatePosition(p: PointF) {
        position = PointF(p.x, p.y)
        applyPosition()
    }

    // While not editing, every touch belongs to the label itself: a drag moves it, a tap edits it.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !isEditing

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEditing) return super.onTouchEvent(event)
        val holder = parent as? View ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStart.set(event.rawX, event.rawY)
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging && (abs(event.rawX - touchStart.x) > touchSlop || abs(event.rawY - touchStart.y) > touchSlop)) {
                    isDragging = true
                    onInteractionStarted?.invoke(this)
                }
                if (isDragging && holder.width > 0 && holder.height > 0) {
                    position.x += (event.rawX - touchStart.x) / holder.width
                    position.y += (event.rawY - touchStart.y) / holder.height
                    touchStart.set(event.rawX, event.rawY)
                    applyPosition()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    textblock!!.storePosition(position.x, position.y)
                    onMove?.invoke(this, PointF(position.x, position.y))
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    clickFocus()
                }
            }
        }
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        applyPosition()
    }

    private fun applyPosition() {
        val holder = parent as? View ?: return
        translationX = position.x * holder.width - width / 2f - left
        translationY = position.y * holder.height - height / 2f - top
    }

    private fun endEditing() {
        if (!isEditing) return
        isEditing = false
        removeButton.visibility = View.GONE
        input.isFocusable = false
        inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
        val text = input.text.toString()
        textblock!!.storeText(text)
        onUpdate?.invoke(this, text)
        onFocus?.invoke(this, false)
    }

    /**
     * The label takes itself off the holder; the callback only drops its data.
     */
    private fun remove() {
        isEditing = false
        inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
        (parent as? ViewGroup)?.removeView(this)
        onFocus?.invoke(this, false)
        onRemove?.invoke(this)
    }
}
