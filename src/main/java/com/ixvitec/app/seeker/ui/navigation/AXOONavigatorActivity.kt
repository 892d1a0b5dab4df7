/*
 * Keeps a stack of APage fragments in step with the support FragmentManager back stack, so the top
 * page can be read without querying fragments. show rebuilds a whole chain from a page's backPage
 * links: pushAsFirst places the root and push adds each later page. pushAsFirst clears the back
 * stack and places its page without a back-stack entry, while push adds one, so pop can undo
 * pushes but not the root. A separate over container holds one fragment through showOver and
 * hideOver. Touch events go first to the last added fragment.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.os.Bundle
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.XOOToolbar
import com.ixvitec.app.seeker.ui.extensions.ViewUtils
import java.util.Stack

/**
 * Base class which includes all required controller-navigation functionality for an AXOO app.
 */
abstract class AXOONavigatorActivity : AXOOActivity() {

    /**
     * Toolbar of the navigation layout.
     */
    val toolbar: XOOToolbar
        get() = findViewById(R.id.nav_toolbar)

    /**
     * Container View for fragments, which will be navigated in Activity
     */
    val fragmentsContainer: ConstraintLayout
        get() = findViewById(R.id.nav_fragments)

    /**
     * Fragment currently shown above the navigated pages via showOver().
     */
    var overFragment: AFragment? = null
        /**
         * Only showOver and hideOver change it, so it names the fragment they last added, or null.
         */
        private set

    /**
     * Managing Pager like FragmentManager.
     */
    private val pages = Stack<APage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The most recently added fragment gets the event first; the default handling runs only
        // when it is not an APage or returns false.
        val lastPage = supportFragmentManager.fragments.lastOrNull() as? APage
        if (lastPage != null) {
            return lastPage.onTouchEvent(event) || super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Tell top page to reload data. If top page is not found, does nothing.
     */
    fun reloadTop() {
        topPage?.reloadData()
    }

    fun show(
        page: APage,
        animated: Boolean = false
    ) {
        //Get full stack of pages
        val pagesList = ArrayList<APage>()
        // Walks backPage links towards the root. For C whose back page is B, whose back page is A,
        // pagesList ends as [B, A]. Each link must be an APage or the cast throws.
        var prevPage = page.backPage
        while (prevPage != null) {
            pagesList.add(prevPage as APage)
            prevPage = prevPage.backPage
        }

        if (pagesList.size > 0) {
            // Continuing the example, A becomes the root, then B is pushed, then C; only the final
            // push uses the requested animation.
            pushAsFirst(pagesList.last(), false)
            // push the intermediate pages between the root and the page
            for (i in pagesList.size - 2 downTo 0) {
                push(pagesList[i], false)
            }
            push(page, animated)
        } else {
            //Insert only single object
            pushAsFirst(page, animated)
        }
    }

    fun push(
        page: APage,
        animated: Boolean = true,
        bundle: Bundle? = null,
        completion: (() -> Unit)? = null
    ) {
        if (bundle != null) page.arguments = bundle

        val t = supportFragmentManager.beginTransaction()
        if (!ViewUtils.disableAnimation && animated) {
            t.setCustomAnimations(
                R.anim.xoo_slide_in_animation,
                R.anim.xoo_slide_out_animation,
                R.anim.xoo_pop_in_animation,
                R.anim.xoo_pop_out_animation
            )
        }
        t.replace(fragmentsContainer.id, page)
        t.addToBackStack(null)
        // The transaction runs later on the main thread, so completion below runs before the page
        // is actually shown.
        t.commitAllowingStateLoss()
        pages.push(page)
        completion?.let { it() }
    }

    fun pushAsFirst(
        page: APage,
        animated: Boolean = true
    ) {
        // Clearing every back-stack entry first gives the new page a fresh history; an
        // IllegalStateException from the pop is swallowed.
        try {
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } catch (e: IllegalStateException) {

        }
        val t = supportFragmentManager.beginTransaction()
        if (!ViewUtils.disableAnimation && animated) {
            t.setCustomAnimations(
                R.anim.xoo_slide_in_animation,
                R.anim.xoo_slide_out_animation,
                R.anim.xoo_pop_in_animation,
                R.anim.xoo_pop_out_animation
            )
        }
        t.replace(fragmentsContainer.id, page)
        // No addToBackStack here, so the FragmentManager cannot pop the root page.
        t.commitAllowingStateLoss()
        pages.clear()
        pages.push(page)
    }

    fun pushAsFirst(
        page: APage,
        rootView: APage,
        animated: Boolean = true
    ) {
        pushAsFirst(rootView, false)
        push(page, animated)
    }

    fun pop(animated: Boolean = true, completion: (() -> Unit)? = null) {
        // The global disableAnimation flag overrides the argument, and the result also decides
        // whether completion runs now or after the pop.
        val anim = if (ViewUtils.disableAnimation) false else animated
        try {
            if (!anim) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                supportFragmentManager.popBackStack()
            }
        } catch (e: IllegalStateException) {

        }
        // At least one page must be tracked, since Stack.pop throws EmptyStackException on an
        // empty stack.
        pages.pop()
        if (completion != null) {
            if (!anim) {
                completion()
            } else {
                // popBackStack is asynchronous, so completion waits for the next back-stack
                // change, and the listener removes itself so that it fires once.
                val callback = object : FragmentManager.OnBackStackChangedListener {
                    override fun onBackStackChanged() {
                        completion()
                        supportFragmentManager.removeOnBackStackChangedListener(this)
                    }
                }
                supportFragmentManager.addOnBackStackChangedListener(callback)
            }
        }
    }

    val topPage: APage?
        get() = if (pages.empty()) {
            null
        } else {
            pages.peek()
        }

    fun showOver(fragment: AFragment) {
        // Showing the same fragment again does nothing; a different one replaces the previous over
        // fragment in the same transaction.
        if (overFragment == fragment) return
        val t = supportFragmentManager.beginTransaction()
        overFragment?.let {
            t.remove(it)
        }
        val view: ConstraintLayout = findViewById(R.id.nav_fragments_over)
        t.add(view.id, fragment)
        // Commits synchronously so that overFragment matches the FragmentManager state when this
        // returns.
        t.commitNowAllowingStateLoss()
        overFragment = fragment
    }

    fun hideOver(fragment: AFragment) {
        // Only the fragment currently shown over can hide it; any other argument is ignored.
        if (overFragment != fragment) return
        val t = supportFragmentManager.beginTransaction()
        t.remove(overFragment!!)
        t.commitNowAllowingStateLoss()
        overFragment = null
    }

    fun refresh(fragment: AFragment) {
        val t = supportFragmentManager.beginTransaction()
        // Detaching and then attaching in one transaction makes the fragment destroy and recreate
        // its view while keeping the same instance.
        t.detach(fragment)
        t.attach(fragment)
        t.commitAllowingStateLoss()
    }

}
