/*
 * Binds a UserViewModel into a list row for a helper. The row's child views are looked up once,
 * lazily, and setup fills them again each time the row is bound. setup calls the base ACell setup
 * first, then writes text, rating, overlay visibility and the enabled flag, so a reused row
 * carries no leftovers from its previous item. Create inflates the row layout and wraps it, and
 * CreateFakeItem builds a fixed helper model.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.model.extensions.languagesCodesString
import com.ixvitec.app.seeker.ui.common.XOOProfileImageView
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import org.openapitools.client.model.Language
import org.openapitools.client.model.Skill
import org.openapitools.client.model.SkillsType
import org.openapitools.client.model.UserAccountStatus
import org.openapitools.client.model.UserAccountType
import org.openapitools.client.model.UserViewModel

class HelperCell(activity: Activity, itemView: View)
    : ACell<UserViewModel>(activity, itemView) {

    /**
     * Each lookup runs on first access and is then cached for the life of this cell, so repeated
     * binds do not search the view tree again.
     */
    val profileImage: XOOProfileImageView by lazy { itemView.findViewById(R.id.cell_helper_profileimageview) }
    val nameLabel: TextView by lazy { itemView.findViewById(R.id.cell_helper_label_name) }
    val locationLabel: TextView by lazy { itemView.findViewById(R.id.cell_helper_label_location) }
    val languagesLabel: TextView by lazy { itemView.findViewById(R.id.cell_helper_label_languages) }
    val starRating: RatingBar by lazy { itemView.findViewById(R.id.cell_helper_rating) }
    val adminOverlay: View by lazy { itemView.findViewById(R.id.cell_helper_adminoverlay) }

    /**
     * Returns a new array on each read holding the four text and rating views; the profile image
     * and admin overlay are not included.
     */
    override val loadingViews: Array<View> get() {
        return arrayOf(nameLabel, locationLabel, languagesLabel, starRating)
    }

    override fun setup(section: Int, row: Int, item: UserViewModel) {
        super.setup(section, row, item)

        // The photo is requested by user id only, so two users with the same id get the same
        // image.
        profileImage.showPhoto(item.id)
        nameLabel.text = item.displayName
        locationLabel.text = item.location
        languagesLabel.text = item.languagesCodesString
        // The model's rating is converted to Float for RatingBar, so 5.0 becomes 5.0f and fills
        // all stars only if the bar has five.
        starRating.rating = item.rating.toFloat()
        // The overlay is visible only for ADMIN accounts and hidden for every other type,
        // including helpers.
        adminOverlay.changeVisibility(item.type == UserAccountType.ADMIN)

        // Admin rows are shown disabled, and a recycled row is enabled again for any other type.
        itemView.isEnabled = item.type != UserAccountType.ADMIN
    }

    companion object {
        fun Create(activity: Activity, parent: ViewGroup): HelperCell {
            // attachToRoot is false, so the parent supplies layout params but the row is not added
            // to it here.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_helper, parent, false)

            return HelperCell(activity, view)
        }

        /**
         * Builds a HELPER with id 0, one English language, a rating of 5.0, an ACTIVE status and
         * two skills, one of type CERTIFICATE and one of type PRODUCT with a help description.
         */
        fun CreateFakeItem(): UserViewModel {
            return UserViewModel()
                    .id(0)
                    .type(UserAccountType.HELPER)
                    .firstname("Firstname")
                    .surname("Lastname")
                    .location("Some")
                    .addSkillsItem(Skill()
                            .id(0)
                            .name("Some")
                            .type(SkillsType.CERTIFICATE))
                    .addSkillsItem(Skill()
                            .id(0)
                            .name("Some")
                            .type(SkillsType.PRODUCT)
                            .helpDescription("Some"))
                    .addLanguagesItem(Language()
                        .id(0)
                        .code("en")
                        .name("English"))
                    .rating(5.0)
                    .accountStatus(UserAccountStatus.ACTIVE)
        }
    }
}
