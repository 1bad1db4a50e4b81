package policy

/** The policy pages shipped in the app's assets, opened in PolicyToolsSetActivity's WebView. */
object PolicyUrls {
    const val PRIVACY = "file:///android_asset/privacy.html"
    const val USER_AGREEMENT = "file:///android_asset/user_agreement.html"
}
