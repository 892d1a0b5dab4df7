/*
 * Lets the user edit their first name, surname, location, spoken languages and profile photo,
 * starting from the user cached on the active profile in DatabaseService. Saving validates the
 * three text inputs, sends a UserUpdateModel through UsersApi, writes the returned user back onto
 * the active profile, uploads a resized photo only when one was picked, and then navigates back. A
 * wait alert covers that whole chain, and `always` dismisses it at the end. Going back with
 * nothing changed leaves at once; otherwise a dialog offers to save or discard.
 */
package com.ixvitec.app.seeker.ui.features.profile.edit

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.LanguageService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.XOOProfileImageView
import com.ixvitec.app.seeker.ui.common.input.XOOAutocompleteTextInput
import com.ixvitec.app.seeker.ui.common.input.XOOTextInput
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.ui.extensions.toBitmap
import com.ixvitec.app.seeker.ui.extensions.writeResizedImageToFile
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.PromiseUtils
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenPromise
import com.ixvitec.app.seeker.utility.thenUI
import com.ixvitec.app.seeker.utility.thenVoid
import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.UserUpdateModel
import org.openapitools.client.model.UserViewModel
import java.util.concurrent.CompletableFuture

class ProfileEditPage : APage() {
    val databaseService by lazy { DatabaseService.singleton }
    val languageService by lazy { LanguageService.singleton }

    /**
     * Each view getter calls requireView on every access, so these are usable only while the
     * page's view exists.
     */
    val scrollViewContentHolder: ConstraintLayout
        get() = requireView().findViewById(R.id.page_profileedit_scrollviewcontentholder)
    val profileImage: XOOProfileImageView
        get() = requireView().findViewById(R.id.page_profileedit_profileimageview)
    val firstnameInput: XOOTextInput
        get() = requireView().findViewById(R.id.page_profileedit_input_firstname)
    val surnameInput: XOOTextInput
        get() = requireView().findViewById(R.id.page_profileedit_input_surname)
    val locationInput: XOOTextInput
        get() = requireView().findViewById(R.id.page_profileedit_input_location)
    val languageInput: XOOAutocompleteTextInput
        get() = requireView().findViewById(R.id.page_profileedit_input_language)
    val languagesList: LanguagesChipGroup
        get() = requireView().findViewById(R.id.page_profileedit_view_languages)
    val updateButton: XOOButton
        get() = requireView().findViewById(R.id.page_profileedit_button_update)

    override fun commonInit() {
        super.commonInit()

        scrollViewContentHolder.setOnClickListener { clearFocus() }

        updateButton.setOnClickListener { clickUpdate(it) }

        firstnameInput.nextInput = surnameInput
        surnameInput.nextInput = locationInput

        // Typed text reaches clickAddLanguage, which adds a chip only for names known to
        // LanguageService.
        languageInput.textInputActionCallback = { clickAddLanguage(it) }
        languageInput.setupAutocompleteList(languageService.getLanguageNames())

        // setupUser records each input's starting value, which hasAnyInputChanged later compares
        // against.
        setupUser()
    }

    public override val layout: Int get() {
        return R.layout.page_profileedit
    }

    /**
     * Choosing save in the dialog goes back only when clickUpdate's chain succeeds; failed
     * validation or a failed request keeps the user on the page.
     */
    override fun clickBack(view: View?) {
        // Nothing to save if nothing changed
        if (!hasAnyInputChanged() && profileImage.customFile == null) {
            backAction()
            return
        }

        // Show unsaved changes dialog
        Alert.Choice(message = getString(R.string.edit_unsavedchanges),
            positiveButtonText = getString(R.string.save),
            positiveCallback = { clickUpdate() },
            negativeCallback = { backAction() })
    }

    fun clickUpdate(view: View? = null) {
        // If validation of any inputs went wrong
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }

        // Values are read before the wait alert starts, so the request sends what was on screen
        // when save was tapped.
        val userId = this.user.id
        val firstname = firstnameInput.getInput()
        val surname = surnameInput.getInput()
        val location = locationInput.getInput()
        val languages = languagesList.inputs

        Alert.Wait(
            message = resources.getString(R.string.profileedit_alert)
        ) { alert ->
            updateUser(userId, firstname, surname, location, languages)
                .thenUI {
                    // Replaces the cached user with the server's response; the !! throws if there
                    // is no active profile.
                    this.databaseService.activeProfile!!.user = it
                }
                .thenPromise { this.updateProfilePhoto() }
                .thenUI { backAction() }
                .always { alert.dismiss() }
                .catchXOOError(true)
        }
    }

    fun clickAddLanguage(value: String) {
        // Names that match no known language are ignored without feedback.
        languageService.languagesByName[value]?.let {
            languagesList.addChip(it)
        }
    }

    private fun setupUser() {
        val user = this.user

        profileImage.showPhoto(user.id)
        firstnameInput.setupInput(user.firstname ?: "")
        surnameInput.setupInput(user.surname ?: "")
        locationInput.setupInput(user.location ?: "")
        languagesList.setup(user.languages)
    }

    private fun validateAndShow(): Boolean {
        // The non-short-circuit `and` makes every input validate and show its error, so a bad
        // first name still lets surname and location show theirs.
        return firstnameInput.validateAndShow() and
                surnameInput.validateAndShow() and
                locationInput.validateAndShow()
    }

    private fun updateUser(
        userId: Long,
        firstname: String?,
        surname: String?,
        location: String?,
        languages: List<String>
    ): CompletableFuture<UserViewModel> {
        val model = UserUpdateModel()
            .firstname(firstname)
            .surname(surname)
            .location(location)
            .languages(languages)

        // promise runs the API call and exposes its result as a future for the chain in
        // clickUpdate.
        return promise { UsersApi().userUpdate(userId, APIKeys.HTTP_API_VERSION, model) }
    }

    private fun updateProfilePhoto(): CompletableFuture<Void> {
        // No custom picture
        if (profileImage.customFile == null) return PromiseUtils.VOID_PROMISE

        val userId = this.user.id
        val image = profileImage.image
        // The picked image is turned into a bitmap and written to a resized file under the name
        // "profile" before upload.
        val imageFile = toBitmap(image).writeResizedImageToFile(nav, "profile", 200)

        return promise { UsersApi().profileImageUpload(userId, APIKeys.HTTP_API_VERSION, imageFile) }
            .thenVoid {
                // Only after a successful upload is the in-memory image stored locally under this
                // user id, wrapped as a completed promise.
                this.databaseService.storeProfileImage(userId, PromiseUtils.CreateSuccess(image))
            }
    }

    /**
     * Reads through the active profile on every access, so after a save it returns the updated
     * user; throws if there is no active profile.
     */
    private val user: UserViewModel
        get() {
            return this.databaseService.activeProfile!!.user
        }

    /**
     * Covers the text inputs and language chips only; clickBack checks a picked photo separately.
     */
    private fun hasAnyInputChanged(): Boolean {
        return firstnameInput.hasInputChangedSinceSetup()
                || surnameInput.hasInputChangedSinceSetup()
                || locationInput.hasInputChangedSinceSetup()
                || languagesList.hasInputChangedSinceSetup()
    }
}
