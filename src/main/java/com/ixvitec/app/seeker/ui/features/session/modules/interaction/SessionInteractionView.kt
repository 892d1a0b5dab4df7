/*
 * Shows touch-driven session annotations, freehand lines and tapped symbols, over a frame layout.
 * Each touch is converted to a scale position, reported to the delegate, then passed through the
 * public processLine and processSymbolShow, the same entry points other callers use, so all
 * drawings render the same way. One point list per user type is painted in dispatchDraw and
 * cleared by a Timer task FADE_OUT_TIME after the line ends. Symbol views sit in a map keyed by
 * symbol id under symbolLock, and enumeration symbols take numbers from a pool that is refilled
 * when they are removed.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.extensions.toFramePosition
import com.ixvitec.app.seeker.model.extensions.toPointF
import com.ixvitec.app.seeker.model.extensions.toScalePosition
import com.ixvitec.app.seeker.ui.common.animations.AnimationPulse
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.clearFocus

import java.util.PriorityQueue
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock

import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionPosition
import org.openapitools.client.model.SessionScreenType
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

class SessionInteractionView : FrameLayout {

    var delegate: SessionInteractionViewDelegate? = null
    var screenType: SessionScreenType = SessionScreenType.SEEKER

    /**
     * A touch traces a line when this is draw; any other type places a symbol on ACTION_DOWN via
     * toSymbolType.
     */
    var selectedInteraction = SessionInteractionActionType.arrow
    /**
     * When true, touches are refused and the current activity loses focus.
     */
    var interactionsBlocked = false;
    /**
     * Persistent symbols are reported with onSymbolAdd and stay until clicked; others are reported
     * with onSymbolShow and fade after FADE_OUT_TIME.
     */
    var isPersistent = false;

    /**
     * Keyed by symbol id, so a second symbol with the same id replaces the entry and only the
     * newest view is reachable through the map.
     */
    private val symbolViews = mutableMapOf<String, SessionInteractionSymbolView>()
    /**
     * Held around reads and changes of symbolViews in getSymbols, clear, processSymbolShow and
     * fadeOutSymbol.
     */
    private val symbolLock = ReentrantLock()
    /**
     * Seeker points in frame pixels; the line is drawn only once it holds two or more points.
     */
    private val linePoints = mutableListOf<PointF>()
    /**
     * Pending task that clears the seeker line; set by endLine, cancelled and nulled by
     * removeLine.
     */
    private var lineFadeOutTimer: Timer? = null
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 4 * App.DP
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.secondaryLight, context.theme)
    }

    /**
     * Helper counterpart of linePoints, drawn with paintHelper instead of paint.
     */
    private val linePointsHelper = mutableListOf<PointF>()
    private var lineFadeOutTimerHelper: Timer? = null
    private val paintHelper: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 4 * App.DP
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        color = resources.getColor(R.color.primaryLight, context.theme)
    }

    /**
     * Pool of free enumeration numbers; poll returns the smallest, so after taking 1, 2 and 3 and
     * returning 2, the next symbol gets 2 again.
     */
    private val enumerationQueue: PriorityQueue<Int> = PriorityQueue(ENUMERATION_VALUES)

    constructor(
        context: Context,
    ) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Lines are painted after the children, so they appear over symbol views, with the helper line
     * drawn above the seeker line.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)

        canvas?.let { cvs ->
            if (linePoints.size > 1) {
                drawLine(cvs, linePoints, UserAccountType.SEEKER)
            }
        }
        canvas?.let { cvs ->
            if (linePointsHelper.size > 1) {
                drawLine(cvs, linePointsHelper, UserAccountType.HELPER)
            }
        }
    }

    /**
     * Once enabled and unblocked, every action returns true, so this view keeps receiving the
     * later events of the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.i(
            "LELELE",
            "SessionInteractionView onTouchEvent event: $event isEnabled: $isEnabled interactionsBlocked: $interactionsBlocked"
        )

        if (event == null) return false
        if (!isEnabled) return false

        if (interactionsBlocked) {
            App.currentActivity?.let {
                it.clearFocus()
            }
            return false
        }

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val pos = PointF(event.x, event.y)
                if (selectedInteraction == SessionInteractionActionType.draw) {
                    processLineTracking(SessionDrawLineType.START, pos)
                } else {
                    processSymbolTracking(pos)
                }
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val pos = PointF(event.x, event.y)
                if (selectedInteraction == SessionInteractionActionType.draw) {
                    processLineTracking(SessionDrawLineType.ADVANCE, pos)
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                if (selectedInteraction == SessionInteractionActionType.draw) {
                    // END carries an empty point because endLine ignores the position; the
                    // delegate still receives it.
                    processLineTracking(SessionDrawLineType.END, PointF())
                }
                true
            }

            else -> {
                true
            }
        }
    }

    fun hasSymbols() : Boolean {
        return symbolViews.isNotEmpty()
    }

    fun getSymbols(): List<SessionInteractionSymbol> {
        symbolLock.lock()
        val result: List<SessionInteractionSymbol> = symbolViews.values.map { it.symbol!! }
        symbolLock.unlock()
        return result
    }

    fun clear() {
        removeLine(UserAccountType.SEEKER)
        removeLine(UserAccountType.HELPER)

        symbolLock.lock()
        // Iterates a copy because removeSymbol deletes from symbolViews inside the loop; views are
        // detached at once without fading, and seeker enumeration numbers go back to the pool.
        for (view: SessionInteractionSymbolView in symbolViews.values.toList()) {
            val symbol = view.symbol!!
            removeSymbol(symbol)
        }
        symbolLock.unlock()
    }

    /**
     * Replays a batch of scale positions in order, all with the same line type.
     */
    fun processLine(type: SessionDrawLineType, userType: UserAccountType, positions: List<SessionPosition>) {
        positions.forEach {
            processLine(type, userType, it.toPointF())
        }
    }

    /**
     * Positions arrive in scale space and are mapped to this view's pixels with toFramePosition
     * before being stored.
     */
    fun processLine(type: SessionDrawLineType, userType: UserAccountType, scalePosition: PointF) {
        when (type) {
            SessionDrawLineType.START -> startLine(userType, scalePosition.toFramePosition(this))
            SessionDrawLineType.ADVANCE -> advanceLine(userType, scalePosition.toFramePosition(this))
            SessionDrawLineType.END -> endLine(userType)
        }
    }

    /**
     * Non-persistent symbols are dropped from the map as soon as fadeOutSymbol runs, so hasSymbols
     * and getSymbols no longer see them while they are still visible.
     */
    fun processSymbolShow(symbol: SessionInteractionSymbol, animate: Boolean) {
        val symbolView = SessionInteractionSymbolView(context)

        symbolLock.lock()
        symbolViews[symbol.id] = symbolView
        symbolLock.unlock()

        addView(symbolView)
        symbolView.setupSymbol(symbol)

        if (animate) {
            symbolView.AnimationPulse(this, 3, 600L, 200L, 10F)
        }

        if (isPersistent) {
            symbolView.setupClick(::processSymbolRemoveClick)
        } else {
            fadeOutSymbol(symbol, FADE_OUT_TIME)
        }
    }

    /**
     * Takes the symbol out of the map and fades its view with no delay.
     */
    fun processSymbolRemove(symbol: SessionInteractionSymbol) {
        fadeOutSymbol(symbol, 0L)
    }

    /**
     * The delegate gets both the pixel and scale positions first, then the line is drawn locally
     * as the seeker from the scale position.
     */
    private fun processLineTracking(type: SessionDrawLineType, position: PointF) {
        val scalePosition = position.toScalePosition(this)
        delegate?.onLineAction(
            screenType,
            type,
            position,
            scalePosition
        )
        processLine(type, UserAccountType.SEEKER, scalePosition)
    }

    private fun processSymbolTracking(position: PointF) {
        val symbol = SessionInteractionSymbol(
            selectedInteraction.toSymbolType(),
            UserAccountType.SEEKER,
            position.toScalePosition(this),
            position,
        )

        // When the pool is empty, the tap is dropped with no delegate call and no view.
        if (symbol.type == SessionSymbolType.ENUMERATION) {
            symbol.enumerationNumber = getNextEnumeration() ?: return
        }

        if (isPersistent) {
            delegate?.onSymbolAdd(screenType, symbol)
        } else {
            delegate?.onSymbolShow(screenType, symbol)
        }
        processSymbolShow(symbol, true)
    }

    private fun processSymbolRemoveClick(symbol: SessionInteractionSymbol) {
        delegate?.onSymbolRemove(screenType, symbol)
        processSymbolRemove(symbol)
    }

    /**
     * The view leaves the map immediately but is detached only after the 300 ms fade; clicks are
     * disabled so the remove handler cannot run on a fading view.
     */
    private fun fadeOutSymbol(symbol: SessionInteractionSymbol, delay: Long) {
        symbolLock.lock()
        val symbolView = removeSymbol(symbol, false)
        symbolLock.unlock()
        symbolView?.isClickable = false
        symbolView?.animateFadeOut(300L, delay, doAfter = {
            removeView(symbolView)
        })
    }

    private fun removeSymbol(symbol: SessionInteractionSymbol, shouldRemoveView: Boolean = true): View? {
        val symbolView = symbolViews.remove(symbol.id)

        // Only seeker enumeration numbers come from this pool, so helper ones are never added to
        // it.
        if (symbol.type == SessionSymbolType.ENUMERATION && symbol.userType == UserAccountType.SEEKER) {
            returnEnumeration(symbol)
        }
        if (shouldRemoveView) {
            symbolView?.let {
                removeView(it)
            }
        }

        return symbolView
    }

    private fun getNextEnumeration(): Int? {
        return enumerationQueue.poll()
    }

    private fun returnEnumeration(symbol: SessionInteractionSymbol) {
        enumerationQueue.add(symbol.enumerationNumber!!)
    }

    /**
     * Starting a line clears that user's previous line and cancels its pending fade timer.
     */
    private fun startLine(userType: UserAccountType, position: PointF) {
        removeLine(userType)
        advanceLine(userType, position)
    }

    private fun advanceLine(userType: UserAccountType, position: PointF) {
        if (userType == UserAccountType.SEEKER) {
            synchronized(linePoints) { linePoints.add(position) }
        } else {
            synchronized(linePointsHelper) { linePointsHelper.add(position) }
        }

        // postInvalidate is used because removeLine also runs on Timer threads, so each list is
        // changed and drawn only while holding its lock.
        postInvalidate()
    }

    /**
     * The line stays visible for FADE_OUT_TIME, then a Timer thread clears it; a startLine before
     * then cancels this timer.
     */
    private fun endLine(userType: UserAccountType) {
        if (userType == UserAccountType.SEEKER) {
            lineFadeOutTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        removeLine(userType)
                    }
                }, FADE_OUT_TIME)
            }
        } else {
            lineFadeOutTimerHelper = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        removeLine(userType)
                    }
                }, FADE_OUT_TIME)
            }
        }
    }

    /**
     * Holds the list's lock for the whole loop so a Timer-thread clear cannot change the list
     * between segments.
     */
    private fun drawLine(canvas: Canvas, points: List<PointF>, userType: UserAccountType) {
        val p = if (userType == UserAccountType.SEEKER) paint else paintHelper
        synchronized(points) {
            for (i in 0 until points.size - 1) {
                val start = points[i]
                val end = points[i + 1]
                canvas.drawLine(start.x, start.y, end.x, end.y, p)
            }
        }
    }

    /**
     * Called from the UI thread or from a Timer thread; purge drops the cancelled tasks from the
     * timer.
     */
    private fun removeLine(userType: UserAccountType) {
        if (userType == UserAccountType.SEEKER) {
            synchronized(linePoints) { linePoints.clear() }
            lineFadeOutTimer?.let {
                it.cancel()
                it.purge()
            }
            lineFadeOutTimer = null
        } else {
            synchronized(linePointsHelper) { linePointsHelper.clear() }
            lineFadeOutTimerHelper?.let {
                it.cancel()
                it.purge()
            }
            lineFadeOutTimerHelper = null
        }

        postInvalidate()
    }

    companion object {
        /**
         * Milliseconds before a non-persistent symbol starts fading and before a finished line is
         * cleared.
         */
        val FADE_OUT_TIME = 2000L
        val ENUMERATION_VALUES = listOf(1, 2, 3, 4, 5)
    }
}
