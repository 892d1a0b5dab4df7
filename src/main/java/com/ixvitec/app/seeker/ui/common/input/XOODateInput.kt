/*
 * Date field that replaces typing with a DatePickerDialog. Starting to edit clears focus from the
 * navigation activity and shows the dialog, and the picked date is written into the field as a
 * formatted string. The dialog is built in setup() at today's date, so setupDate and the editing
 * hooks need setup to have run first. Both the selected date and the initial date are kept as
 * (year, month, day) triples with months 1–12, which lets hasInputChangedSinceSetup compare them
 * directly.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.DatePicker
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.utility.DateUtils
import com.ixvitec.app.seeker.utility.getDateString
import org.threeten.bp.OffsetDateTime

class XOODateInput : XOOTextInput, DatePickerDialog.OnDateSetListener {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var picker: DatePickerDialog? = null

    private var dateSelected: Triple<Int, Int, Int>? = null
    private var dateSetup: Triple<Int, Int, Int>? = null

    override fun setupAttributes(a: TypedArray) {
        super.setupAttributes(a)
        this.requiredMessage = this.context.getString(R.string.input_date_required)
    }

    override fun setup() {
        super.setup()

        val time = DateUtils.Now()
        // DatePickerDialog counts months from 0, so monthValue (1–12) is lowered by one; March
        // becomes 2.
        this.picker = DatePickerDialog(
            this.context, android.R.style.Theme_Material_Light_Dialog, this, time.year,
            time.monthValue - 1, time.dayOfMonth
        )
    }

    override fun onEditTextBeginEditing() {
        val nav = App.nav
        if(nav != null) nav.clearFocus()
        this.picker!!.show()
    }

    /**
     * Overridden empty, so the base class's end-of-editing handling does not run for this
     * picker-driven field.
     */
    override fun onEditTextEndEditing() {
        // Do nothing
    }

    override fun hasInputChangedSinceSetup(): Boolean {
        return this.dateSelected != this.dateSetup
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Converts the picker's 0-based month back, e.g. 2 becomes 3 for March, to match the
        // format of dateSetup.
        val m = monthOfYear + 1
        this.dateSelected = Triple(year, m, dayOfMonth)
        this.setupInput(getDateString(DateUtils.GetDate(year, m, dayOfMonth), true))
    }

    fun setupDate(startDate: OffsetDateTime, minDate: OffsetDateTime? = null, maxDate: OffsetDateTime? = null, show: Boolean = false) {
        this.dateSetup = Triple(startDate.year, startDate.monthValue, startDate.dayOfMonth)
        this.dateSelected = this.dateSetup
        this.picker!!.updateDate(startDate.year, startDate.monthValue - 1, startDate.dayOfMonth)

        if(minDate != null) {
            // Bounds are the epoch milliseconds of the given instant; a null bound leaves any
            // bound set earlier in place.
            this.picker!!.datePicker.minDate = minDate.toInstant().toEpochMilli()
        }

        if(maxDate != null) {
            this.picker!!.datePicker.maxDate = maxDate.toInstant().toEpochMilli()
        }

        // Without show, the picker and the stored triples are set but the field's text stays as it
        // was.
        if(show) {
            this.setupInput(getDateString(startDate, true))
        }
    }



    fun getDateTriple() = this.dateSelected

    fun getDate(): OffsetDateTime? {
        // Returns null until setupDate or a picker selection has stored a triple.
        val triple = this.dateSelected ?: return null

        return DateUtils.GetDate(triple.first, triple.second, triple.third, 12, 0)
    }
}
