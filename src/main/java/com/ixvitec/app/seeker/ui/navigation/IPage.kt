package com.ixvitec.app.seeker.ui.navigation

/**
 * Interface for all Fragments to inherit from, to adopt to AXOO Navigator.
 *
 * This type of Page is managed in AXOONavigatorActivity
 */
interface IPage {

    /**
     * Tells NavigatorActivity what the back page before current page is.
     */
    val backPage: IPage?
        get() = null

    /**
     * The back action that occurs when this page is poped.
     */
    fun backAction()

    /**
     * Function that controls how the data is reloaded.
     * Here you can define how and if should be the actions, when page is returned as top page in the Stack.
     */
    fun reloadData() {}
}
