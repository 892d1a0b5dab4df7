/*
 * Classifies a deep-link Uri by searching its whole string for each CodeType keyword; it returns
 * the first keyword found and Invalid when none appear.
 */
package com.ixvitec.app.seeker.model

import android.net.Uri

class URLShortcuts {
    enum class CodeType(val value: String?) {
        Token("token"),
        ProductInfo("product"),
        HelpDescription("help"),
        AR("ar"),
        Invalid(null)
    }
    companion object{
        val IXVITEC_PATH = "ixvitec"
        val APP_STORE = "play.google"

        fun GetCode(url: Uri): CodeType{
            try{
                val pathStr = url.toString()
                // Declaration order breaks ties, so a link containing both "token" and "help"
                // yields Token.
                for(type in CodeType.values()){
                    if(type.value != null){
                        if(pathStr.contains(type.value))
                            return type
                    }
                }
            }catch (ignored: Error){ }
            return CodeType.Invalid
        }
    }
}
