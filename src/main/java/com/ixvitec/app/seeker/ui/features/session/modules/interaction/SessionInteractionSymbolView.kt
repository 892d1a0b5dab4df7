/*
 * Shows one SessionInteractionSymbol as a 40dp square view centred on the symbol's screen
 * position, with an icon chosen by symbol type and user type. setupSymbol must run before a click
 * or getImageId, because both read symbol with a non-null assertion. Clicks stay disabled after
 * setup and are enabled only by setupClick, which stores the callback that receives the bound
 * symbol. Arrows near the top are rotated, and enumeration symbols show their number in a colour
 * chosen by user type.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.AConstraintLayout
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.getLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.getLayoutWidth
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth
import java.util.Locale
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

open class SessionInteractionSymbolView : AConstraintLayout {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    val image by lazy { findViewById<ImageView>(R.id.part_session_interactionsymbol_image) }

    val label by lazy { findViewById<TextView>(R.id.part_session_interactionsymbol_label) }

    var symbol: SessionInteractionSymbol? = null

    var clickCallback: ((interactionSymbol: SessionInteractionSymbol) -> Unit)? = null

    override fun getLayout(): Int
        = R.layout.part_session_interactionsymbol

    override fun setup() {
        super.setup()
        // The size is converted from dp with App.DP, and setupSymbol subtracts half of it to
        // centre the view.
        setLayoutWidth((40 * App.DP).toInt())
        setLayoutHeight((40 * App.DP).toInt())
        // Registering a listener makes the view clickable, so clickability is switched off again
        // right after and stays off until setupClick.
        this.setOnClickListener(::click)
        isClickable = false
    }

    fun setupSymbol(symbol: SessionInteractionSymbol) {
        this.symbol = symbol

        // Half the layout size is subtracted to centre the view on the point; for example, a
        // screen x of 200 with a width of 40 pixels gives x = 180.
        this.x = symbol.screenPosition.x - getLayoutWidth() / 2f
        this.y = symbol.screenPosition.y - getLayoutHeight() / 2f

        this.image.setImageResource(getImageId())
        label.changeVisibility(false)
        // An arrow whose scaled y is at or below ARROW_FLIP_OFFSET is turned 180 degrees; for
        // example, y 0.15 flips and y 0.3 does not.
        if (symbol.type == SessionSymbolType.ARROW && symbol.scalePosition.y <= ARROW_FLIP_OFFSET) this.image.rotation = 180f
        else if (symbol.type == SessionSymbolType.ENUMERATION) {
            label.changeVisibility(true)
            label.text = symbol.enumerationNumber.toString()
            // Seeker numbers use secondaryLight, and every other user type uses primaryLight.
            if (symbol.userType == UserAccountType.SEEKER) label.setTextColor(resources.getColor(R.color.secondaryLight, context.theme))
            else label.setTextColor(resources.getColor(R.color.primaryLight, context.theme))
        }
    }

    fun setupClick(clickCallback: (interactionSymbol: SessionInteractionSymbol) -> Unit) {
        this.clickCallback = clickCallback
        isClickable = true
    }

    private fun click(view: View? = null) {
        // Does nothing while no callback has been set.
        this.clickCallback?.invoke(this.symbol!!)
    }

    private fun getImageId(): Int {
        // Builds a drawable name from the lowercased type and user type with Locale.ROOT, so the
        // name does not depend on the device locale; enumeration symbols add the _base suffix.
        if (this.symbol!!.type == SessionSymbolType.ENUMERATION) return App.getDrawableId("icon_interaction_" + this.symbol!!.type.value.lowercase(Locale.ROOT) + "_" + this.symbol!!.userType.value.lowercase(Locale.ROOT) + "_base")
        else return App.getDrawableId("icon_interaction_" + this.symbol!!.type.value.lowercase(Locale.ROOT) + "_" + this.symbol!!.userType.value.lowercase(Locale.ROOT))
    }

    companion object {

        /**
         * The scaled y value at or below which an arrow is drawn upside down.
         */
        val ARROW_FLIP_OFFSET = .2f

    }

}
