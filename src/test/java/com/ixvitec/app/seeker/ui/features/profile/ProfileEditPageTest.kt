/*
 * Walks one profile through edit, save and reopen. It covers refused empty names, languages picked
 * from suggestions or typed, a photo from the gallery, the values the backend stores, and the
 * unsaved-changes prompt on leaving. openEdit reaches the editor through the profile page's
 * toolbar, opening the profile from the menu only when it is not already on top.
 */
package com.ixvitec.app.seeker.ui.features.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.features.profile.edit.ProfileEditPage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.api.UsersApi
import org.robolectric.Shadows.shadowOf

class ProfileEditPageTest : AppTest() {
    private fun openEdit(): ProfileEditPage {
        if (nav.topPage !is ProfilePage) openMenu().profileButton.performClick()
        waitForPage<ProfilePage>()
        idle()
        // The right toolbar button on the profile page opens the editor; the final idle lets
        // pending work finish before the page is used.
        nav.toolbar.findViewById<View>(R.id.view_xootoolbar_button_right).performClick()
        return waitForPage<ProfileEditPage>().also { idle() }
    }

    @Test fun editNamesLanguagesAndPhoto() {
        startLoggedIn()
        val id = DatabaseService.singleton.activeProfile!!.user.id
        val edit = openEdit()

        // Empty names are refused.
        edit.updateButton.performClick()
        idle()
        assertEquals(nav.getString(R.string.common_alert_inputserror), shownAlertText())
        pressAlert()
        assertEquals(View.VISIBLE, edit.firstnameInput.requiredLabel.visibility)

        edit.firstnameInput.editText.setText("Anna")
        edit.surnameInput.editText.setText("Schulz")
        edit.locationInput.editText.setText("Kiel")
        controller.windowFocusChanged(true)
        edit.languageInput.requestFocus()
        edit.languageInput.setText("Fren")
        // Robolectric's window reports itself GONE to the autocomplete, so its list is opened here.
        waitFor("suggestions") { edit.languageInput.adapter.count == 1 }
        edit.languageInput.showDropDown()
        idle()
        // Picks the single suggestion for "Fren", which is added as fr.
        edit.languageInput.listSelection = 0
        edit.languageInput.performCompletion()
        // Typed names confirmed with Done are added by their code. An unknown name adds nothing,
        // so three of the four names end up in the list.
        edit.languageInput.setText("German")
        edit.languageInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        edit.languageInput.setText("Portuguese")
        edit.languageInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        edit.languageInput.setText("Klingon")
        edit.languageInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("fr", "de", "pt"), edit.languagesList.inputs)
        // Clicking a language chip removes it.
        edit.languagesList.getChildAt(0).performClick()
        assertEquals(listOf("de", "pt"), edit.languagesList.inputs)

        // A new photo, picked from the gallery.
        val picked = File(nav.cacheDir, "picked.png").writePicture(400, 300)
        edit.profileImage.performClick()
        // The neutral button of the photo dialog opens the content picker.
        pressAlert(DialogInterface.BUTTON_NEUTRAL)
        val request = shadowOf(nav).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(nav).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        assertTrue(edit.profileImage.customFile != null)

        edit.updateButton.performClick()
        val profile = waitForPage<ProfilePage>()
        val user = backend.users.single { it.id == id }
        // Only the remaining languages, de and pt, are saved, in the order they were added.
        assertEquals(listOf("Anna", "Schulz", "Kiel", listOf("de", "pt")), listOf(user.firstname, user.surname, user.location, user.languages!!.map { it.code }))
        idle()
        assertEquals("Anna Schulz", profile.nameLabel.text.toString())
        // The uploaded 400 by 300 picture is stored 200 pixels wide.
        assertEquals(200, BitmapFactory.decodeFile(UsersApi().getProfileImage(id, APIKeys.HTTP_API_VERSION).path).width)

        // Reopened: prefilled; back with a change asks first, and "No" leaves without saving.
        val again = openEdit()
        // The profile page is already on top, so openEdit skips the menu this time.
        assertEquals(listOf("Anna", "Schulz", "Kiel"), listOf(again.firstnameInput, again.surnameInput, again.locationInput).map { it.getInput() })
        // The saved languages come back by name.
        assertEquals(listOf("German  \u00D7", "Portuguese  \u00D7"), (0 until again.languagesList.childCount).map { (again.languagesList.getChildAt(it) as TextView).text.toString() })
        again.locationInput.editText.setText("Lübeck")
        // The left toolbar button leaves the editor.
        nav.toolbar.findViewById<View>(R.id.view_xootoolbar_button_left).performClick()
        idle()
        assertEquals(nav.getString(R.string.edit_unsavedchanges), shownAlertText())
        assertEquals(listOf("Save", "No"), listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { shownAlert()!!.getButton(it).text.toString() })
        pressAlert(DialogInterface.BUTTON_NEGATIVE)
        waitForPage<ProfilePage>()
        assertEquals("Kiel", backend.users.single { it.id == id }.location)
    }
}
