/*
 * Shows one chat message as a temporary bubble. setup adds the view to a parent, sizes it from the
 * message length, slides it just below a reference view, and fades it in. It then fades it out
 * and, in the completion callback, hides it and removes it from the parent. The layout comes from
 * getLayout, and the logo and label children are looked up lazily.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.AConstraintLayout
import com.ixvitec.app.seeker.ui.extensions.animateFadeIn
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateTranslationY
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth

open class SessionChatBubbleView : AConstraintLayout {
    //<editor-fold desc="Constructor">
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    //</editor-fold>

    val logo: ImageView by lazy { findViewById<ImageView>(R.id.part_session_chatbubble_logo) }
    val label: TextView by lazy { findViewById<TextView>(R.id.part_session_chatbubble_label) }

    fun setup(superview: ViewGroup, bottomView: View, message: String) {
        superview.addView(this)

        // One line per 30 characters plus a fixed base height
        val height = (message.length / 30) * HEIGHT_PER_LINE + 60
        setLayoutWidth(superview.width)
        // Integer division truncates. A 75-character message gives 75 / 30 = 2, so the height is 2
        // * 20 + 60 = 100, which is multiplied by App.DP and then cut to Int.
        setLayoutHeight((height * App.DP).toInt())
        animateTranslationY(300, bottomView.bottom + (5 * App.DP))
        animateFadeIn(300)
        label.text = message
        // The callback detaches the bubble from superview, so each bubble removes itself with no
        // outside bookkeeping.
        animateFadeOut(300, 4000) {
            changeVisibility(false)
            superview.removeView(this)
        }
        super.setup()
    }

    override fun getLayout(): Int {
        return R.layout.part_session_chatbubble
    }

    companion object {
        val HEIGHT_PER_LINE = 20
    }
}
