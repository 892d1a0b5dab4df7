/*
 * A labelled text field built from an inflated layout: attributes read in setupOwnAttributes fill
 * protected fields, and setup turns them into colours, icons, the IME action and listeners on the
 * inner AppCompatAutoCompleteTextView. Focus drives the flow. Gaining focus slides the title up
 * into its editing position. Losing focus trims the text, validates it, drops the title back when
 * the text is blank and fires textInputDidEndEditingCallback. Validation shows requiredMessage in
 * requiredLabel when a required field is blank or fails regexValidation, and an editor action
 * moves focus to nextInput or, without one, clears focus through App.nav.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.AConstraintLayout
import com.ixvitec.app.seeker.ui.extensions.animateBottomMargin
import com.ixvitec.app.seeker.ui.extensions.animateLeftMargin
import com.ixvitec.app.seeker.ui.extensions.animateTopMargin
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.changeVisibilityGone
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.ui.extensions.getBottomMargin
import com.ixvitec.app.seeker.ui.extensions.getLeftMargin
import com.ixvitec.app.seeker.ui.extensions.getTopMargin
import com.ixvitec.app.seeker.ui.extensions.setBottomMargin
import com.ixvitec.app.seeker.ui.extensions.setLeftMargin
import com.ixvitec.app.seeker.ui.extensions.setRightMargin
import com.ixvitec.app.seeker.ui.extensions.setTopMargin

/**
 * Open so subclasses can override the protected hooks; both constructors pass straight to
 * AConstraintLayout, whose getLayout, setupOwnAttributes and setup callbacks are overridden below.
 */
open class XOOTextInput :
    AConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Invoked last in onEditTextEndEditing with this input, after trimming and validation, so the
     * listener sees the final text and error state.
     */
    var textInputDidEndEditingCallback: ((XOOTextInput) -> Unit)? = null
    /**
     * Read in setup to choose IME_ACTION_NEXT or IME_ACTION_DONE, so assign it before setup runs;
     * it is read again at each editor action to move focus.
     */
    var nextInput: XOOTextInput? = null

    /**
     * Views are looked up lazily on first access, so they resolve only once the layout from
     * getLayout has been inflated into this view.
     */
    val dummyFocus by lazy {
        findViewById<LinearLayout>(R.id.xoo_textinput_dummyfocus)
    }

    val iconLeft by lazy {
        findViewById<ImageView>(R.id.xoo_textinput_icon_left)
    }

    val iconRight by lazy {
        findViewById<ImageView>(R.id.xoo_textinput_icon_right)
    }

    val titleTextView by lazy {
        findViewById<TextView>(R.id.xoo_textinput_label_title)
    }

    val editText by lazy {
        findViewById<AppCompatAutoCompleteTextView>(R.id.xoo_textinput_edittext)
    }

    val requiredLabel by lazy {
        findViewById<TextView>(R.id.xoo_textinput_label_required)
    }

    protected var title: String? = null

    protected var isRequired: Boolean = false

    protected var isLight: Boolean = false

    protected var isNumeric: Boolean = false

    /**
     * When true, the error label is re-evaluated on every text change and made visible as soon as
     * editing starts, not only when focus is lost.
     */
    protected var isErrorAlwaysOnEdit: Boolean = false

    /**
     * Makes the inner field unfocusable in setup, so the focus-driven editing and validation path
     * never starts from it.
     */
    protected var inputDisabled: Boolean = false

    protected var regexValidation: String? = null

    protected var requiredMessage: String? = null

    protected var leftIconDrawable: Drawable? = null

    var iconLeftAction: (() -> Unit)? = null

    protected var rightIconDrawable: Drawable? = null

    var iconRightAction: (() -> Unit)? = null

    /**
     * Null until the first showTextFieldEditing records the title's resting margins;
     * hideTextFieldEditing depends on them being set.
     */
    private var titleTextViewStartingLeftMargin: Int? = null
    private var titleTextViewStartingTopMargin: Int? = null
    private var titleTextViewStartingBottomMargin: Int? = null

    /**
     * Concatenation turns the Editable into a plain String, untrimmed while the field still has
     * focus.
     */
    open fun getInput(): String {
        return "" + editText.text
    }

    /**
     * Starts empty, so before setupInput any non-empty text counts as changed.
     */
    var inputAtSetup: String = ""
        private set

    /**
     * A non-empty value moves the title to its editing position without animation. setText also
     * fires the text watcher, so fields with isErrorAlwaysOnEdit validate at once.
     */
    open fun setupInput(input: String) {
        inputAtSetup = input
        editText.setText(input, TextView.BufferType.EDITABLE)
        if (input.isNotEmpty())
            showTextFieldEditing(true)
    }

    open fun hasInputChangedSinceSetup(): Boolean {
        return getInput() != inputAtSetup
    }

    /**
     * @param allowed
     * True: is enabled and shown with the regular background
     * False: is disabled and shown with a gray background
     */
    open fun changeInputAllowed(allowed: Boolean) {
        // Background choice: allowed and light gives whiteTransparent, allowed and not light gives
        // primaryVeryLight, and not allowed gives grayLight whatever isLight is.
        isEnabled = allowed
        val backgroundColor = if (allowed) {
            if (isLight) R.color.whiteTransparent else R.color.primaryVeryLight
        } else {
            R.color.grayLight
        }
        setBackgroundColor(resources.getColor(backgroundColor, null))
    }

    /**
     * Returns null for any field that is not required, even when a regex is set, so
     * regexValidation only applies to required fields. A failed regex and blank input yield the
     * same requiredMessage, which is null when no message attribute was given, and then that case
     * passes.
     */
    open fun getValidationError(): String? {
        if(!isRequired)
            return null

        return if(isRegexInvalid() || getInput().isBlank())
            requiredMessage
        else
            null
    }

    /**
     * Returns true when valid. The label text is set even when the label is hidden, which clears
     * any earlier message.
     */
    open fun validateAndShow(): Boolean {
        val validationError = getValidationError()
        val showError = validationError != null

        requiredLabel.changeVisibility(showError)
        requiredLabel.text = validationError

        return !showError
    }

    /**
     * containsMatchIn accepts a match anywhere, so the pattern [0-9] passes for "ab1" and fails
     * for "abc"; anchor the pattern to check the whole input. The pattern is compiled again on
     * each call.
     */
    protected open fun isRegexInvalid(): Boolean {
        val regex = regexValidation ?: return false
        val input = getInput()
        return !(regex.toRegex().containsMatchIn(input))
    }

    protected open fun onEditTextBeginEditing(){
        showTextFieldEditing()
    }

    /**
     * Trimming rewrites the text, which fires afterTextChanged before the explicit validateAndShow
     * below. The title returns to rest only when nothing but whitespace was entered.
     */
    protected open fun onEditTextEndEditing(){
        editText.setText(("" + editText.text).trim())
        validateAndShow()
        if (editText.text.isBlank())
            hideTextFieldEditing()
        textInputDidEndEditingCallback?.invoke(this)
    }

    protected open fun onEditTextFocusChanged(view: View, hasFocus: Boolean) {
        if(hasFocus)
            onEditTextBeginEditing()
        else
            onEditTextEndEditing()
    }

    protected open fun onEditTextChanged() {
        if(isErrorAlwaysOnEdit)
            validateAndShow()
    }

    /**
     * A null keyEvent counts as enter whatever the actionId is, so any IME action sent without a
     * key event moves focus. Returning true consumes the action.
     */
    protected open fun onEditTextEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?) : Boolean {
        val actionEnter = actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                keyEvent == null || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
        if(actionEnter) {
            nextInput?.let {
                editText.clearFocus()
                it.requestFocus()
            } ?: App.nav?.clearFocus()
            return true
        }
        return false
    }

    override fun getLayout() = R.layout.xoo_textinput

    override fun setupOwnAttributes(context: Context, attrs: AttributeSet) {
        // The TypedArray is recycled right after setupAttributes, so overrides must copy values
        // out rather than keep the array.
        context.obtainStyledAttributes(attrs, R.styleable.XOOTextInput).apply {
            setupAttributes(this)
            recycle()
        }
    }

    open fun setupAttributes(a: TypedArray){
        isRequired = a.getBoolean(R.styleable.XOOTextInput_ti08_required, false)
        isLight = a.getBoolean(R.styleable.XOOTextInput_ti04_light, false)
        isNumeric = a.getBoolean(R.styleable.XOOTextInput_ti05_numeric, false)
        isErrorAlwaysOnEdit = a.getBoolean(R.styleable.XOOTextInput_ti03_errorAlwaysOnEdit, false)
        title = a.getString(R.styleable.XOOTextInput_ti09_title)
        regexValidation = a.getString(R.styleable.XOOTextInput_ti06_regex)
        // Keeps the existing requiredMessage when the attribute is absent.
        requiredMessage = a.getString(R.styleable.XOOTextInput_ti12_requiredMessage) ?: requiredMessage
        leftIconDrawable = a.getDrawable(R.styleable.XOOTextInput_ti10_iconLeft)
        rightIconDrawable = a.getDrawable(R.styleable.XOOTextInput_ti11_iconRight)
        inputDisabled = a.getBoolean(R.styleable.XOOTextInput_ti07_inputDisabled, false)
    }

    override fun setup() {
        // Both branches set the same text colours; only the background differs.
        if (isLight) {
            setBackgroundColor(resources.getColor(R.color.whiteTransparent, null))
            titleTextView.setTextColor(resources.getColor(R.color.gray, null))
            editText.setTextColor(resources.getColor(R.color.primary, null))
        } else {
            setBackgroundColor(resources.getColor(R.color.primaryVeryLight, null))
            titleTextView.setTextColor(resources.getColor(R.color.gray, null))
            editText.setTextColor(resources.getColor(R.color.primary, null))
        }
        when(nextInput){
            null -> editText.imeOptions = EditorInfo.IME_ACTION_DONE
            else -> editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        }
        // Applied only when true; otherwise the layout's own inputType stays.
        if (isNumeric) editText.inputType = InputType.TYPE_CLASS_NUMBER
        if(inputDisabled) editText.isFocusable = false
        if(leftIconDrawable != null) {
            iconLeft.setImageDrawable(leftIconDrawable)
            iconLeft.setOnClickListener { iconLeftAction?.invoke() }
            iconLeft.changeVisibility(visible = true)
            // Title and text shift by 10 to clear the visible icon; with no icon they keep the
            // layout's margins.
            titleTextView.setLeftMargin(10)
            editText.setLeftMargin(10)
        } else {
            iconLeft.changeVisibilityGone()
        }
        if(rightIconDrawable != null) {
            iconRight.setImageDrawable(rightIconDrawable)
            iconRight.setOnClickListener { iconRightAction?.invoke() }
            iconRight.changeVisibility(visible = true)
            titleTextView.setRightMargin(10)
            editText.setRightMargin(10)
        } else {
            iconRight.changeVisibilityGone()
        }

        titleTextView.text = title
        requiredLabel.text = requiredMessage
        requiredLabel.changeVisibility(false)

        // Focus is cleared before the listeners are attached, so this change does not run the
        // end-editing path.
        editText.clearFocus()

        editText.setOnFocusChangeListener { view, hasFocus -> onEditTextFocusChanged(view, hasFocus) }
        editText.setOnEditorActionListener { view: TextView, actionId: Int, keyEvent: KeyEvent? ->
            onEditTextEditorAction(view, actionId, keyEvent)
        }
        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onEditTextChanged()
        })
    }

    /**
     * Margins are captured only while the top margin is still null, so repeated shows keep the
     * original resting position. The targets are left 0, top 5 and bottom 25, each times App.DP;
     * with App.DP of 2 the top becomes 10. The move is animated with 400 unless instant.
     */
    private fun showTextFieldEditing(instant: Boolean = false) {
        requiredLabel.changeVisibility(isErrorAlwaysOnEdit)
        if (titleTextViewStartingTopMargin == null) {
            titleTextViewStartingLeftMargin = titleTextView.getLeftMargin()
            titleTextViewStartingTopMargin = titleTextView.getTopMargin()
            titleTextViewStartingBottomMargin = titleTextView.getBottomMargin()
        }
        if (instant) {
            titleTextView.setLeftMargin(0)
            titleTextView.setTopMargin((5 * App.DP).toInt())
            titleTextView.setBottomMargin((25 * App.DP).toInt())
        } else {
            titleTextView.animateLeftMargin(400, 0)
            titleTextView.animateTopMargin(400, (5 * App.DP).toInt())
            titleTextView.animateBottomMargin(400, (25 * App.DP).toInt())
        }
    }

    /**
     * Moves back with 300 to the margins captured by showTextFieldEditing; calling it before any
     * show throws on the !!.
     */
    private fun hideTextFieldEditing(instant: Boolean = false) {
        if (instant) {
            titleTextView.setLeftMargin(titleTextViewStartingLeftMargin!!)
            titleTextView.setTopMargin(titleTextViewStartingTopMargin!!)
            titleTextView.setBottomMargin(titleTextViewStartingBottomMargin!!)
        } else {
            titleTextView.animateLeftMargin(300, titleTextViewStartingLeftMargin!!)
            titleTextView.animateTopMargin(300, titleTextViewStartingTopMargin!!)
            titleTextView.animateBottomMargin(300, titleTextViewStartingBottomMargin!!)
        }
    }

    /**
     * The two flags make the haptic feedback play even when it is turned off for the view or in
     * the system settings.
     */
    override fun performClick(): Boolean {
        performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        return super.performClick()
    }

}
