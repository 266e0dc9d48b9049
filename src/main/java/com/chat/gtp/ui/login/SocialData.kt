/*
 * Plain holder for social sign-in profile fields, all defaulting to empty strings.
 */
package com.chat.gtp.ui.login

class SocialData(
        var firstName: String = "",
        var lastName: String = "",
        var email: String = "",
        var socialID: String = "",
        var profilePicURL: String = "")
